// Stand-in for shizhefei ViewPagerIndicator (not served): pages a ViewPager with the adapter's page views and
// keeps the Indicator's tabs in step with it.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Builds the tabs once, in setAdapter, and has no notifyDataSetChanged or setCurrentItem, unlike
 * the library, so a later change to the adapter's count is not shown in the tabs.
 */
public class IndicatorViewPager {
    protected final Indicator indicator;
    protected final ViewPager viewPager;
    protected IndicatorViewPagerAdapter adapter;
    /** Whether tapping a tab shows its page. */
    protected boolean indicatorClickable = true;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }
        });
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        this.adapter = adapter;
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, (ViewGroup) indicator);
            int page = i;
            if (indicatorClickable) {
                tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            }
            tabs.add(tab);
        }
        indicator.setTabs(tabs);
        viewPager.setAdapter(new PagerAdapter() {
            private final Deque<View> recycled = new ArrayDeque<>();

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = adapter.getViewForPage(position, recycled.poll(), container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                recycled.push((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        indicator.onPageScrolled(viewPager.getCurrentItem(), 0);
    }

    public abstract static class IndicatorViewPagerAdapter {
        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);
    }
}
