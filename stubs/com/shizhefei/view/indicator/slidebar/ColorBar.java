// Stand-in for shizhefei ViewPagerIndicator (not served): a ScrollBar of one colour and height.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * Has no width setting, unlike the library's ColorBar; FixedIndicatorView gives the bar the tab's
 * width.
 */
public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        view = new View(context);
        view.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public View getSlideView() {
        return view;
    }
}
