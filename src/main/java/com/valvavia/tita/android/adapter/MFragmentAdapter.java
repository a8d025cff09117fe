/*
 * Pages a list of fragments in a ViewPager, with tab titles taken from a parallel list of strings
 * at the same position.
 */
package com.valvavia.tita.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * fragment适配器
 */

public class MFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	/**
	 * Read by position, so it needs at least as many entries as there are fragments when titles
	 * are shown.
	 */
	private List<String> tabTexts;

	public MFragmentAdapter(FragmentManager fm, List<Fragment> datas, List<String> tabs) {
		super(fm);
		this.fragments = datas;
		this.tabTexts = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// An empty or null list gives null; getCount is 0 then.
		return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
	}

	@Override
	public int getCount() {
		return  fragments == null ? 0 : fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return tabTexts == null ? null : tabTexts.get(position);
	}
	
}
