/*
 * Animates views across the area from right to left, placing them in three lanes in turn. prepare
 * clears the area and sets the lane height; before it runs, laneHeight is 0 and every item sits at
 * the top. Each item is removed once its animation ends.
 */
package com.gartavo.qiudai.widget.danmuku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/** The room's danmaku area: each item flies from the right edge to the left in the next of its lanes. */
public class DanMuView extends FrameLayout {
    private static final int LANES = 3;
    private static final long DURATION = 8000;
    private int laneHeight;
    private int nextLane;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the area and sets the lane height. */
    public void prepare() {
        removeAllViews();
        // The lane is 36 dp converted to pixels; at density 2 that is 72 px.
        laneHeight = (int) (36 * getResources().getDisplayMetrics().density);
        nextLane = 0;
    }

    public void show(View item) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = laneHeight * nextLane;
        // Lanes cycle 0, 1, 2, 0, so the fourth item reuses the first lane. With 72 px lanes, the
        // top margins are 0, 72 and 144 px.
        nextLane = (nextLane + 1) % LANES;
        addView(item, params);
        // measure(0, 0) is an unspecified measure. It gives the item's natural width before
        // layout, which the end point of the animation needs.
        item.measure(0, 0);
        // Before this view has been laid out its width is 0, so the screen width is used as the
        // starting x.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Moves from x = width to x = minus the item width, so the item starts just past the right
        // edge and ends fully off the left. For example, with width 1080 and an item of 300, it
        // travels 1380 px in 8 s at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", width, -item.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each item when its run ends keeps finished items from piling up in the
                // layout.
                removeView(item);
            }
        });
        animator.start();
    }
}
