/*
 * Hosts a three-page ViewPager with a tab strip: a GirlRankingListFragment followed by two
 * NearSquareFragment pages, which are told apart by an integer "type" argument. onCreate registers
 * a broadcast receiver that refreshes the nearby page. onActivityCreated wires the views before it
 * builds or reuses the pages. Selecting a page shows or hides the filter button and the game-role
 * bar, and a game-role click pushes currentGame into the same-server page. onDestroy drops the
 * page references and unregisters the receiver.
 */
package com.valvavia.tita.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.adapter.MFragmentAdapter;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.PagerSlidingTabStrip;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class NearFragmentV2 extends GameRoleFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, GameRoleFragment.OnGameRoleClickListener {

    

    private GirlRankingListFragment mGirlRankingListFragment;
    private NearSquareFragment nearSquareFragment = null;
    private NearSquareFragment sameServerFragment = null;
    private NearSquareFreshReceiver mNearSquareFreshReceiver;
    private List<Fragment> fragments = null;
    private List<String> tabs = null;
    private ViewPager fragmentContainer;
    private PagerSlidingTabStrip pagerTabStrip;
    private TextView titleView, filterBtn;
    private MFragmentAdapter fragmentAdapter = null;
    private View mRootView;
    /**
     * Last position reported by onPageSelected, starting at 0; getTabIndex exposes it.
     */
    private int mIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    /**
     * A broadcast with this action makes NearSquareFreshReceiver call onRefresh on the nearby
     * page.
     */
    public static final String ACTION_NEAR_FRESH = "action_near_fresh";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNearSquareFreshReceiver = new NearSquareFreshReceiver();
        // The receiver is registered on the hosting activity, so onDestroy unregisters it from
        // that same activity.
        getActivity().registerReceiver(mNearSquareFreshReceiver,  new IntentFilter(ACTION_NEAR_FRESH));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run first, because initData attaches the adapter to fragmentContainer and
        // pagerTabStrip, which initUI looks up.
        initUI();
        initData();
    }

    private void initUI() {
        fragmentContainer = (ViewPager) getView().findViewById(R.id.viewpager);
        pagerTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.pagertab);
        titleView = (TextView) getView().findViewById(R.id.title);
        filterBtn = (TextView) getView().findViewById(R.id.group_filter);

        filterBtn.setOnClickListener(this);

        // A limit of 3 covers both neighbours of any of the three pages, so switching tabs never
        // destroys a page's view.
        fragmentContainer.setOffscreenPageLimit(3);
        pagerTabStrip.setOnPageChangeListener(this);
        titleView.setText("交朋友");
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.white));

        // These game-role views are fields inherited from GameRoleFragment; they are looked up
        // here so that initGameRole can fill them.
        gameContanerLayout = (RelativeLayout) getView().findViewById(R.id.game_container);
        gameIconView = (MImageView) getView().findViewById(R.id.game_icon);
        gameRoleNameView = (TextView) getView().findViewById(R.id.game_role_name);
        gameServerNameView = (TextView) getView().findViewById(R.id.game_server_name);
        gameContanerLayout.setOnClickListener(this);
        initGameRole(false);
        // The bar starts hidden because only page 2 shows it; onPageSelected makes it visible
        // there and calls initGameRole(true).
        gameContanerLayout.setVisibility(View.GONE);
        setOnGameRoleClickListener(this);
    }

    private void initData() {
        // fragments is null on the first call and again after onDestroy; otherwise the existing
        // pages are kept and only the adapter is reattached.
        if (fragments == null) {

            fragments = new ArrayList<Fragment>();

            // Pages restored by the child fragment manager are reused instead of replaced.
            List<Fragment> restored = getChildFragmentManager().getFragments();
            if (restored != null) {
                for (Fragment f : restored) {
                    if (f instanceof GirlRankingListFragment) {
                        mGirlRankingListFragment = (GirlRankingListFragment) f;
                    } else if (f instanceof NearSquareFragment && f.getArguments() != null) {
                        int type = f.getArguments().getInt("type");
                        if (type == 4368) {
                            nearSquareFragment = (NearSquareFragment) f;
                        } else if (type == 4369) {
                            sameServerFragment = (NearSquareFragment) f;
                        }
                    }
                }
            }

            if (nearSquareFragment == null) {
                nearSquareFragment = new NearSquareFragment();
                Bundle bundle_near = new Bundle();
                bundle_near.putInt("type", 4368);
                nearSquareFragment.setArguments(bundle_near);
            }

            if (mGirlRankingListFragment == null) {
                mGirlRankingListFragment = new GirlRankingListFragment();
            }

            if (sameServerFragment == null) {
                sameServerFragment = new NearSquareFragment();
                Bundle bundle_same_server = new Bundle();
                bundle_same_server.putInt("type", 4369);
                sameServerFragment.setArguments(bundle_same_server);
            }

            // This order fixes the positions 0, 1 and 2, and it must match the tab titles below
            // and the cases in onPageSelected.
            fragments.add(mGirlRankingListFragment);
            fragments.add(nearSquareFragment);
            fragments.add(sameServerFragment);
            // Seeds the same-server page with the current role; onGameRoleClick updates it later.
            sameServerFragment.setGameRole(currentGame);
        }

        if (tabs == null) {
            tabs = new ArrayList<String>();
            tabs.add("带女神");
            tabs.add("附近");
            tabs.add("同游");
        }
        if (fragmentAdapter == null) {
            // The adapter uses the child fragment manager, so the pages are nested in this
            // fragment and come back through getFragments after a restore.
            fragmentAdapter = new MFragmentAdapter(getChildFragmentManager(), fragments, tabs);
        }
        fragmentContainer.setAdapter(fragmentAdapter);
        pagerTabStrip.setViewPager(fragmentContainer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_filter:
                // The filter acts only on the nearby page; onPageSelected shows the button only at
                // position 1.
                if (nearSquareFragment != null)
                    nearSquareFragment.showNearSexFilterDialog();
                break;
            case R.id.game_container:
                // Each role is mapped through its gid to a GameBean, in role order, and the popup
                // opens anchored at the tapped bar; with no roles the tap does nothing.
                if (gameRoles != null && gameRoles.size() > 0) {
                    List<GameBean> games = new ArrayList<GameBean>();
                    for (GameRoleBeanV2 role : gameRoles) {
                        games.add(GameManager.getInstance().getGameById(role.getGid()));
                    }
                    showPopUpWindow(v, games);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, position 2 hides the filter, shows the game bar and reloads the role with
        // initGameRole(true); positions outside 0 to 2 only update mIndex.
        mIndex = position;
        switch (position) {
            case 0:
                filterBtn.setVisibility(View.GONE);
                gameContanerLayout.setVisibility(View.GONE);
                break;
            case 1:
                filterBtn.setVisibility(View.VISIBLE);
                gameContanerLayout.setVisibility(View.GONE);
                break;
            case 2:
                filterBtn.setVisibility(View.GONE);
                gameContanerLayout.setVisibility(View.VISIBLE);
                initGameRole(true);
                break;
            default:
                break;
        }
    }

    public int getTabIndex() {
        return mIndex;
    }

    @Override
    public void onDestroy() {
        // Clearing these lets a later initData call on this instance rebuild the pages and the
        // adapter from scratch.
        fragments = null;
        tabs = null;
        fragmentAdapter = null;
        nearSquareFragment = null;
        sameServerFragment = null;
        mGirlRankingListFragment = null;
        try {
            // Any exception from unregistering is swallowed, so super.onDestroy still runs.
            getActivity().unregisterReceiver(mNearSquareFreshReceiver);
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public void onGameRoleClick() {
        // This listener was set in initUI, and it relies on initData having already created
        // sameServerFragment.
        sameServerFragment.setGameRole(currentGame);
    }

    private class NearSquareFreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check skips the refresh once onDestroy has cleared the page reference.
            if (nearSquareFragment != null)
                nearSquareFragment.onRefresh();
        }
    }
}
