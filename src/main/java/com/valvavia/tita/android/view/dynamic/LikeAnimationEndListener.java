/*
 * Hides the item view's like overlay when its animation ends, so the overlay is visible only while
 * the animation plays.
 */
package com.valvavia.tita.android.view.dynamic;

import android.view.View;
import android.view.animation.Animation;

import com.valvavia.tita.android.photoselector.util.AnimationBuilder;

class LikeAnimationEndListener implements AnimationBuilder.AnimationEndListener {

    final DynamicItemView outer;

    LikeAnimationEndListener(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        outer.mLikeAnim.setVisibility(View.GONE);
    }

}
