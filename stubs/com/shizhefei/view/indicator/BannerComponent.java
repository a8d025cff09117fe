// Stand-in for shizhefei ViewPagerIndicator (not served): an IndicatorViewPager that, while auto-playing,
// moves to the next page (after the last, the first) every few seconds.
package com.shizhefei.view.indicator;

import androidx.viewpager.widget.ViewPager;

public class BannerComponent extends IndicatorViewPager {
    private static final long AUTO_PLAY_TIME = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            viewPager.postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        super(indicator, viewPager);
        this.indicatorClickable = indicatorClickable;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        viewPager.postDelayed(next, AUTO_PLAY_TIME);
    }

    public void stopAutoPlay() {
        viewPager.removeCallbacks(next);
    }
}
