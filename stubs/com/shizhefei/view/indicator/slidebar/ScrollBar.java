// Stand-in for shizhefei ViewPagerIndicator (not served): the bar an Indicator slides under its current tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT
    }

    Gravity getGravity();

    int getHeight(int tabHeight);

    View getSlideView();
}
