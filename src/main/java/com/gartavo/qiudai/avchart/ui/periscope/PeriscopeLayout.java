/*
 * Each addHeart call adds a heart at the bottom centre and animates it upward by the view's
 * current height. It also drifts sideways by up to a quarter of the width either way and fades
 * over 2 s, then removes itself.
 */
package com.gartavo.qiudai.avchart.ui.periscope;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Hearts that float up and fade out, one per like. */
public class PeriscopeLayout extends FrameLayout {
    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        // Green is 80 plus 0 to 149, so between 80 and 229.
        heart.setTextColor(Color.rgb(255, 80 + (int) (Math.random() * 150), 120));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.animate().translationY(-getHeight()).translationX((float) (Math.random() - 0.5) * getWidth() / 2).alpha(0f)
                .setDuration(2000).withEndAction(() -> removeView(heart)).start();
    }
}
