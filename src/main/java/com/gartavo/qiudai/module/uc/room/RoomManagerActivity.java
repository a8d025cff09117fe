/*
 * Hosts two tabs in a ViewPager backed by a FragmentPagerAdapter; each page is a
 * RoomManagerFragment built from its position. The TabLayout takes its titles from getPageTitle.
 * layoutId supplies the layout that initView's findViewById calls search, and initData has nothing
 * to do here.
 */
package com.gartavo.qiudai.module.uc.room;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * 房间管理: the two lists of RoomManagerFragment side by side, the rooms the user manages (type 0)
 * and the user's own room (type 1); both stay alive, so each reloads on its own refresh event.
 */
public class RoomManagerActivity extends BaseActivity {
    /**
     * The array order sets both the tab order and the position given to newInstance: 0 is the
     * managed rooms and 1 is the user's own room. Its length is the page count.
     */
    private static final int[] TITLES = {R.string.room_manager_managed, R.string.room_manager_mine};

    @Override
    public int layoutId() {
        return R.layout.activity_room_manager;
    }

    @Override
    public void initView() {
        initTopBarHeight();
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.setTitle(R.string.mine_room_manager);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.vpRoomManager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager adapter asks for a fragment only when none exists for that position,
                // so newInstance runs once per page while the activity's fragments live.
                return RoomManagerFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title comes from the same index as the fragment, which keeps each tab label
                // matched to its page.
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabRoomManager)).setupWithViewPager(pager);
    }

    @Override
    public void initData() {
    }
}
