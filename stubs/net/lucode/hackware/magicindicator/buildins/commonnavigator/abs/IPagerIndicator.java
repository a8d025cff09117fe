// Stand-in for MagicIndicator (not served): the mark a CommonNavigator draws under its titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** The bounds of each title, in the navigator's content coordinates. */
    void onPositionDataProvide(List<Rect> positions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
