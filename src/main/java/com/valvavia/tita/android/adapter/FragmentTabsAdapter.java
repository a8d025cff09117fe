/*
 * Pager adapter that returns the fragment and the title at the same position from two parallel
 * lists. The page count comes from the fragment list alone, so the titles list needs at least as
 * many entries as the fragments list.
 */
package com.valvavia.tita.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments, each titled by the string at the same position. */
public class FragmentTabsAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;
	private final List<String> titles;

	public FragmentTabsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
