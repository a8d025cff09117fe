// Stand-in for shizhefei ViewPagerIndicator (not served): a row of tabs, one per page, that marks the current
// one (FixedIndicatorView is the view that implements it).
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

public interface Indicator {
    void setScrollBar(ScrollBar scrollBar);

    void setTabs(List<View> tabs);

    /** Moves the mark to position + offset; the nearest tab is the selected one. */
    void onPageScrolled(int position, float positionOffset);
}
