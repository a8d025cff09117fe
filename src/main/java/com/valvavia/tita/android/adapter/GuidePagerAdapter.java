/*
 * Pages a fixed list of prebuilt views in a ViewPager. The object for each page is the view
 * itself: it is added to the container when the page is created and removed when the page is
 * destroyed.
 */
package com.valvavia.tita.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The first-run guide's pages: one view each. */
public class GuidePagerAdapter extends PagerAdapter {

	private final List<View> pages;

	public GuidePagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same View instance is added each time its page is created, so destroyItem must
		// remove it first.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
