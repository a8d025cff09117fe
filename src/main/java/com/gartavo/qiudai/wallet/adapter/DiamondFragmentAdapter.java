/*
 * Supplies a view pager with fragments from a list the caller passes in. Position i shows
 * fragments.get(i), and the page count is the list's size. Both calls read that same list each
 * time.
 */
package com.gartavo.qiudai.wallet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of a wallet detail screen, one fragment per tab. */
public class DiamondFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public DiamondFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to resumed while the
        // others stay started, so each page's onResume work runs when its tab becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
