package com.gartavo.qiudai.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.accompany.AccompanyFragment;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.gartavo.qiudai.module.event.OrderListRefreshEvent;
import com.gartavo.qiudai.module.home.HomeFragmentV3;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.fragment.TFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen's tab host: a page area over a bottom tab bar. A selected tab's page is shown
 * and the others hidden (pages see onHiddenChanged); MainTabEvent switches tabs from elsewhere.
 */
public class HomeFragment extends TFragment {
    /** The tabs, in order; there is no messages tab. */
    public static final int TAB_HOME = 0, TAB_PLAY = 1, TAB_CHAT_ROOM = 2, TAB_MINE = 3;
    private static final int[] TITLES = {R.string.str_tab_home, R.string.str_tab_play, R.string.str_tab_chat_room,
            R.string.str_tab_mine};

    private final Fragment[] pages = new Fragment[TITLES.length];
    private TabLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_home, container, false);
        tabs = root.findViewById(R.id.tabMain);
        for (int title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showPage(tabs.getSelectedTabPosition());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The page of a tab. */
    protected Fragment newPage(int tab) {
        return tab == TAB_HOME ? HomeFragmentV3.newInstance() : tab == TAB_PLAY ? AccompanyFragment.newInstance()
                : tab == TAB_CHAT_ROOM ? ChatRoomHomeFragment.newInstance() : MineFragment.newInstance();
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) {
                pages[i] = getChildFragmentManager().findFragmentByTag("page" + i);
            }
            if (pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        if (pages[index] != null) {
            transaction.show(pages[index]);
        } else if ((pages[index] = newPage(index)) != null) {
            transaction.add(R.id.flMainPage, pages[index], "page" + index);
        }
        transaction.commitAllowingStateLoss();
    }

    public int getCurrentItem() {
        return tabs.getSelectedTabPosition();
    }

    /** {@code isGod} (the taker's orders) is for the order page, not in the build yet. */
    public void setCurrentItem(int index, boolean isGod) {
        tabs.getTabAt(index).select();
    }

    public void refreshOrder(boolean isGod) {
        EventBus.getDefault().post(new OrderListRefreshEvent());
    }

    public Fragment getMineFragment() {
        return pages[TAB_MINE];
    }

    /** Back on another tab returns to the home tab; on the home tab it is not handled here. */
    public boolean onBackPressed() {
        if (getCurrentItem() == TAB_HOME) {
            return false;
        }
        setCurrentItem(TAB_HOME, false);
        return true;
    }

    /** Switches tabs; on the play tab, the event's category (if any) is selected. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        setCurrentItem(event.getTabIndex(), false);
        if (event.getTabIndex() == TAB_PLAY) {
            ((AccompanyFragment) pages[TAB_PLAY]).selectCategory(event.getCategoryId());
        }
    }
}
