package com.gartavo.qiudai.widget.giftlibray;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** The whole-server gift banner's motion: in from the right, a pause, out to the left. */
public class CustormAnim {
    public Animator build(View banner, int width, long showMillis) {
        ObjectAnimator in = ObjectAnimator.ofFloat(banner, "translationX", width, 0);
        in.setDuration(500);
        ObjectAnimator out = ObjectAnimator.ofFloat(banner, "translationX", 0, -width);
        out.setDuration(500);
        out.setStartDelay(showMillis);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, out);
        return set;
    }
}
