/*
 * Hosts four swipeable pages in a ViewPager with a tab strip: three DynamicFragment feeds told
 * apart by a "type" argument, plus a GirlRankingListFragment. It also routes feed-change
 * broadcasts to those pages. onCreate registers two receivers and onDestroy unregisters them;
 * onActivityCreated builds the views and then the pages, reusing any that the child fragment
 * manager restored. A fresh broadcast marks all three feeds stale, but freshDynamic applies the
 * intent only to the feed on the current tab and clears only that feed's flag. Each other feed
 * gets a plain onRefresh when its tab is later selected. Tab changes also drive Umeng page timing
 * and event tracking.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.DynamicDraftBoxActivity;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.PublishDynamicActivity;
import com.valvavia.tita.android.adapter.FragmentTabsAdapter;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.widget.PagerSlidingTabStrip;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表页面
 */
public class DynamicFragmentV2 extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Pages in tab order: recommend, nearby, friends, ranking. Positions must match mTabStrings
     * and the case numbers used in onPageSelected and freshDynamic.
     */
    private List<Fragment> mFragments;
    /**
     * Tab titles, one for each entry of mFragments at the same index.
     */
    private List<String> mTabStrings;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private FragmentTabsAdapter mFragmentAdapter;
    private TextView mStatusBarView;

    /**
     * Starts at 0 because the pager opens on the first page. freshDynamic switches on this value
     * to pick the one feed it updates.
     */
    private int mCurrentTabPosition = 0;
    private DynamicFragment mNearDynamicFragment;
    private DynamicFragment mRecommendDynamicFragment;
    private DynamicFragment mFriendsDynamicFragment;
    private GirlRankingListFragment mGirlRankingListFragment;
    /**
     * These three flags are set together by DynamicFreshReceiver. Each is cleared only after its
     * feed has been updated while its tab was showing.
     */
    private boolean mNearNeedFresh = false;
    private boolean mRecommendNeedFresh = false;
    private boolean mFriendsNeedFresh = false;

    /**
     * Codes read from the "option" extra of a fresh broadcast, which freshDynamicItem switches on;
     * DYNAMIC_OPTION_LOCATION makes the receiver drop the broadcast. PUBLIC_DYNAMIC_REQUEST_CODE
     * is instead the request code used to start the publish screen.
     */
    public static final int DYNAMIC_OPTION_DELETE = 4353;
    public static final int DYNAMIC_OPTION_ADD = 4354;
    public static final int DYNAMIC_OPTION_CHANGE = 4355;
    public static final int PUBLIC_DYNAMIC_REQUEST_CODE = 4356;
    public static final int DYNAMIC_OPTION_SEND_SUCCESS = 4357;
    public static final int DYNAMIC_OPTION_SEND_FAILURE = 4358;
    public static final int DYNAMIC_OPTION_LOCATION = 4359;
    public static final int DYNAMIC_OPTION_LIKE_PAY_CHANGE = 4360;

    /**
     * Actions the two receivers filter on, registered with BROADCAST_PERMISSION as the permission
     * a sender must hold.
     */
    public static final String ACTION_DYNAMIC_FRESH = "action_dynamic_fresh";
    public static final String ACTION_DYNAMIC_TAB_CHANGE = "action_dynamic_tab_change";
    /** The manifest's permission that only this app holds, so other apps can't reach these receivers. */
    public static final String BROADCAST_PERMISSION = "com.gartavo.qiudai.permission.BROADCAST";
    public static final String ACTION_COMMENT_FRESH = "action_comment_fresh";

    /**
     * Kept in fields so onDestroy can unregister the same instances that onCreate registered.
     */
    private DynamicFreshReceiver mDynamicFreshReceiver;
    private DynamicTabChangeBroadcast mDynamicTabChangeBroadcast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_mian, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initUI and initData run, and kept from onCreate to onDestroy whatever
        // happens to the view. The null scheduler makes onReceive run on the main thread.
        mDynamicFreshReceiver = new DynamicFreshReceiver();
        getActivity().registerReceiver(mDynamicFreshReceiver, new IntentFilter(ACTION_DYNAMIC_FRESH), BROADCAST_PERMISSION, null);
        mDynamicTabChangeBroadcast = new DynamicTabChangeBroadcast();
        getActivity().registerReceiver(mDynamicTabChangeBroadcast, new IntentFilter(ACTION_DYNAMIC_TAB_CHANGE), BROADCAST_PERMISSION, null);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must come first, because initData uses mViewPager and mPagerSlidingTabStrip,
        // which initUI looks up.
        initUI();
        initData();
    }

    private void initUI() {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(getString(R.string.dynamic));
        Button btnAhead = ((Button) getView().findViewById(R.id.btn_ahead));
        btnAhead.setVisibility(View.VISIBLE);
        btnAhead.setText(getString(R.string.publish));
        btnAhead.setOnClickListener(this);

        mViewPager = (ViewPager) getView().findViewById(R.id.vp_dynamic);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs_dynamic);
        mPagerSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setOnPageChangeListener(this);

        mStatusBarView = (TextView) getView().findViewById(R.id.tv_status_bar);
        mStatusBarView.setOnClickListener(this);
    }

    private void initData() {
        // Guarded so a later onActivityCreated on the same instance keeps the existing four pages
        // instead of appending four more.
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();

            // Pages restored by the child fragment manager are reused instead of replaced.
            List<Fragment> restored = getChildFragmentManager().getFragments();
            if (restored != null) {
                for (Fragment f : restored) {
                    if (f instanceof GirlRankingListFragment) {
                        mGirlRankingListFragment = (GirlRankingListFragment) f;
                    } else if (f instanceof DynamicFragment && f.getArguments() != null) {
                        // Restored feeds are matched by the same "type" argument key that new
                        // feeds get below. A type that matches none of the three constants is left
                        // unused.
                        int type = f.getArguments().getInt("type");
                        if (type == StaticData.DYNAMIC_TYPE_RECOMMEND) {
                            mRecommendDynamicFragment = (DynamicFragment) f;
                        } else if (type == StaticData.DYNAMIC_TYPE_NEARBY) {
                            mNearDynamicFragment = (DynamicFragment) f;
                        } else if (type == StaticData.DYNAMIC_TYPE_FRIENDS) {
                            mFriendsDynamicFragment = (DynamicFragment) f;
                        }
                    }
                }
            }

            // A page is created only when none was restored. Each new feed gets its "type"
            // argument so the loop above can match it after a later restore.
            if (mRecommendDynamicFragment == null) {
                mRecommendDynamicFragment = new DynamicFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", StaticData.DYNAMIC_TYPE_RECOMMEND);
                mRecommendDynamicFragment.setArguments(bundle);
            }
            if (mNearDynamicFragment == null) {
                mNearDynamicFragment = new DynamicFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", StaticData.DYNAMIC_TYPE_NEARBY);
                mNearDynamicFragment.setArguments(bundle2);
            }
            if (mFriendsDynamicFragment == null) {
                mFriendsDynamicFragment = new DynamicFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", StaticData.DYNAMIC_TYPE_FRIENDS);
                mFriendsDynamicFragment.setArguments(bundle3);
            }
            if (mGirlRankingListFragment == null) {
                mGirlRankingListFragment = new GirlRankingListFragment();
            }
            // The order of these adds fixes the tab positions: 0 recommend, 1 nearby, 2 friends, 3
            // ranking.
            mFragments.add(mRecommendDynamicFragment);
            mFragments.add(mNearDynamicFragment);
            mFragments.add(mFriendsDynamicFragment);
            mFragments.add(mGirlRankingListFragment);
        }

        if (mTabStrings == null) {
            mTabStrings = new ArrayList<String>();
            // Titles follow the same order as mFragments.
            mTabStrings.add("推荐");
            mTabStrings.add("广场");
            mTabStrings.add("关注");
            mTabStrings.add("女神");
        }

        // Built once on the child fragment manager, so the pages are children of this fragment and
        // come back through it on restore.
        if (mFragmentAdapter == null) {
            mFragmentAdapter = new FragmentTabsAdapter(getChildFragmentManager(), mFragments, mTabStrings);
        }

        // Set on every call, because initUI looks up a new mViewPager for each new view.
        mViewPager.setAdapter(mFragmentAdapter);
        // 3 dp converted to pixels for the screen density; at density 2.0 applyDimension gives
        // 6.0, cast to 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        // A limit of three keeps up to three pages on each side of the current one, so with four
        // pages none is destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.refreshTabs();

        // Logs the first tab's event, the same id onPageSelected uses for position 0.
        MobclickAgent.onEvent(getActivity(), "recommend_dynamic_id");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_back:
                getActivity().finish();
                break;

            // Publishing needs a signed-in user from MApplication; without one the login path is
            // taken instead.
            case R.id.btn_ahead:
                if (MApplication.getInstance().getUserV2() == null) {
                    toLogin();
                } else {

                    startActivityForResult(new Intent(getActivity(), PublishDynamicActivity.class), PUBLIC_DYNAMIC_REQUEST_CODE);
                }
                break;

            // A failed send makes this bar visible; tapping it hides the bar and opens the draft
            // box.
            case R.id.tv_status_bar:
                mStatusBarView.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), DynamicDraftBoxActivity.class));
                break;
        }
    }

    private void toLogin() {
    }

    /**
     * 标签滚动监听
     *
     * @param onPageScrollStateChanged
     */
    @Override
    public void onPageScrollStateChanged(int onPageScrollStateChanged) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ends Umeng timing for the tab being left; the new tab's timing starts at the end of this
        // method.
        if (mCurrentTabPosition != position) {
            MobclickAgent.onPageEnd(mTabStrings.get(mCurrentTabPosition));
        }
        mCurrentTabPosition = position;
        // With a null intent, freshDynamic calls onRefresh on the newly shown feed only if a
        // broadcast marked it stale while it was hidden.
        freshDynamic(null);

        String tabId = "";
        switch (position) {
            case 0:
                tabId = "recommend_dynamic_id";
                break;
            case 1:
                tabId = "near_dynamic_id";
                break;
            case 2:
                tabId = "friends_dynamic_id";
                break;
            case 3:
                tabId = "girl_tab_id";
                break;
        }
        MobclickAgent.onEvent(getActivity(), tabId);
        MobclickAgent.onPageStart(mTabStrings.get(mCurrentTabPosition));
    }

    /**
     * 动态变化广播
     */
    private class DynamicFreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // A missing "location" extra counts as true. When the extra is false, the nearby feed
            // is only told its location failed and no flags are set.
            boolean canLocation = intent.getBooleanExtra("location", true);
            if(!canLocation){
                mNearDynamicFragment.setLocationFailed();
                return;
            }

            // Location broadcasts change nothing here. Every other option, including a missing one
            // read as -1, marks all three feeds stale.
            int option = intent.getIntExtra("option", -1);
            if(option==DYNAMIC_OPTION_LOCATION)
                return;

            mNearNeedFresh = true;
            mRecommendNeedFresh = true;
            mFriendsNeedFresh = true;
            // Only the visible feed handles this intent now. Feeds on other tabs keep their flag
            // and later get a full onRefresh rather than this item change.
            freshDynamic(intent);
        }
    }

    /**
     * Switches MainActivity to its first tab and, for a signed-in user, moves this pager to
     * position 1, the nearby feed. The cast requires the host to be MainActivity.
     */
    private class DynamicTabChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((MainActivity) getActivity()).selectTab(0);
            if (MApplication.getInstance().getUserV2() == null) {
                toLogin();
            } else {
                mPagerSlidingTabStrip.setSelectedTab(1);
                mPagerSlidingTabStrip.setCurrentItem(1);
            }
        }
    }

    /**
     * Undoes the two registrations made in onCreate so the receivers do not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        System.out.println("dynamic ondestory");
        try {
            getActivity().unregisterReceiver(mDynamicFreshReceiver);
            getActivity().unregisterReceiver(mDynamicTabChangeBroadcast);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * A null intent means a full onRefresh. Otherwise the "option" extra selects an incremental
     * change that uses the "DynamicBean" extra.
     */
    private void freshDynamicItem(Intent intent, DynamicFragment fragment) {
        if (intent == null) {
            fragment.onRefresh();
            return;
        }
        int option = intent.getIntExtra("option", -1);
        switch (option) {
            case DYNAMIC_OPTION_ADD: {
                DynamicBean2 dynamicBean = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
                fragment.addDynamicItem(dynamicBean);
                break;
            }

            case DYNAMIC_OPTION_CHANGE: {
                DynamicBean2 dynamicBean = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
                fragment.reFreshDynamicItem(dynamicBean);
                break;
            }

            // Delete goes ahead only when both the bean and its id are non-null; otherwise nothing
            // happens.
            case DYNAMIC_OPTION_DELETE: {
                DynamicBean2 dynamicBean = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
                if (dynamicBean != null && dynamicBean.get_id() != null)
                    fragment.deleteDynamicItemById(dynamicBean.get_id());
                break;
            }

            // A successful send inserts the item just as an add does, and also hides the failure
            // bar.
            case DYNAMIC_OPTION_SEND_SUCCESS: {
                DynamicBean2 dynamicBean = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
                fragment.addDynamicItem(dynamicBean);
                mStatusBarView.setVisibility(View.GONE);
                break;
            }

            // Shows the tappable failure bar that leads to the draft box. If the bean is present,
            // its release date is set to the current time in milliseconds.
            case DYNAMIC_OPTION_SEND_FAILURE:
                DynamicBean2 dynamicBean = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
                mStatusBarView.setVisibility(View.VISIBLE);
                mStatusBarView.setText("动态发布失败，点击重新发送");
                if (dynamicBean != null)
                    dynamicBean.setRelease_date(String.valueOf(System.currentTimeMillis()));
                break;

            case DYNAMIC_OPTION_LOCATION:
                break;

            case DYNAMIC_OPTION_LIKE_PAY_CHANGE:
                break;

            // An unknown option, or a missing one read as -1, falls back to a full refresh of the
            // feed.
            default:
                if(fragment!=null) {
                    fragment.onRefresh();
                }
                break;
        }
    }

    /**
     * 刷新各自的动态
     *
     * @param intent
     */
    private void freshDynamic(Intent intent) {
        // Only positions 0 to 2 have feeds. On the ranking tab nothing runs and all flags stay set
        // until a feed tab is selected.
        switch (mCurrentTabPosition) {
            case 1:
                if (mNearNeedFresh) {
                    freshDynamicItem(intent, mNearDynamicFragment);
                    mNearNeedFresh = false;
                }
                break;
            case 0:
                if (mRecommendNeedFresh) {
                    freshDynamicItem(intent, mRecommendDynamicFragment);
                    mRecommendNeedFresh = false;
                }
                break;
            case 2:
                if (mFriendsNeedFresh) {
                    freshDynamicItem(intent, mFriendsDynamicFragment);
                    mFriendsNeedFresh = false;
                }
                break;
        }
    }


    /**
     * 保存各标签页的动态
     */
    public void saveDynamicToDb() {
        // Each feed saves its own items. The null checks cover calls made before initData has
        // created the pages.
        if (mNearDynamicFragment != null)
            mNearDynamicFragment.saveDynamicToDb();
        if (mRecommendDynamicFragment != null)
            mRecommendDynamicFragment.saveDynamicToDb();
        if (mFriendsDynamicFragment != null)
            mFriendsDynamicFragment.saveDynamicToDb();
    }

    private void getPayScoreOptions() {
    }

}
