/*
 * Shows one topic's title, text and image above a two-tab pager of dynamic lists, "热门" (hot) and
 * "最新" (new), and keeps those lists in step with change broadcasts. onActivityCreated binds the
 * views and then requests the topic. Only a successful response builds the tab fragments and fills
 * the header, because each tab's arguments need the topic id. A receiver registered in onCreate
 * marks both tabs stale on every ACTION_DYNAMIC_FRESH broadcast. A tab is refreshed only while it
 * is the selected one, either at once or when the user later switches to it.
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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.LoginActivity;
import com.valvavia.tita.android.activity.PublishDynamicActivity;
import com.valvavia.tita.android.adapter.MFragmentAdapter;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.Response;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.net.RequestClient;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.PagerSlidingTabStrip;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题 Fragment
 *
 */
public class TopicFragmentV2 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView mTopicTitle;
    private TextView mTopicContent;
    private MImageView mTopicImage;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private List<Fragment> mFragments;
    private List<String> mTabStrings;
    private MFragmentAdapter mFragmentAdapter;
    private DynamicFreshReceiver mDynamicFreshReceiver;
    /**
     * Action of the broadcast this fragment listens for. The receiver is registered with
     * DynamicFragmentV2.BROADCAST_PERMISSION, so only senders holding that permission reach it.
     */
    public static final String ACTION_DYNAMIC_FRESH = "action_dynamic_fresh";
    public static final String ACTION_COMMENT_FRESH = "action_comment_fresh";
    /**
     * Values of the broadcast's "option" extra. freshDynamicItem reads it to choose between
     * removing one item, reloading the list or replacing a changed item.
     */
    public static final int DYNAMIC_OPTION_DELETE = 0x1101;
    public static final int DYNAMIC_OPTION_ADD = 0x1102;
    public static final int DYNAMIC_OPTION_CHANGE = 0x1103;
    /**
     * Hot and new tab fragments. They stay null until the topic request succeeds, and
     * freshDynamicItem returns early while they are null.
     */
    private DynamicFragment mHotDynamic;
    private DynamicFragment mNewDynamic;
    /**
     * Index of the selected tab, 0 for hot and 1 for new, matching the order in which initData
     * adds fragments and titles.
     */
    private int mCurrentTabPosition = 0;
    /**
     * Stale flags: each broadcast sets both, and each is cleared only when its own tab is actually
     * refreshed.
     */
    private boolean mHotNeedFresh = false;
    private boolean mNewNeedFresh = false;

    private TopicBean mTopicBean;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_detial, container, false);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDynamicFreshReceiver = new DynamicFreshReceiver();
        // Registered here and unregistered in onDestroy, so broadcasts are heard for the whole
        // fragment lifetime, not only while the fragment is visible.
        getActivity().registerReceiver(mDynamicFreshReceiver, new IntentFilter(ACTION_DYNAMIC_FRESH),
                DynamicFragmentV2.BROADCAST_PERMISSION, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is valid here because onCreateView has already returned the inflated layout.
        // initUI must run before the request so the header views exist when the response arrives.
        initUI();
        getTopicDetail();
    }

    private void initUI() {
        mTopicTitle = (TextView) getView().findViewById(R.id.tv_topic_title);
        mTopicContent = (TextView) getView().findViewById(R.id.tv_topic_content);
        mTopicImage = (MImageView) getView().findViewById(R.id.iv_topic_detail);
        getView().findViewById(R.id.btn_back).setOnClickListener(this);
        mViewPager = (ViewPager) getView().findViewById(R.id.vp_dynamic);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs_dynamic);
        mPagerSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        // The tab strip forwards page changes to this fragment, which drives onPageSelected and so
        // the deferred refresh of a stale tab.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    /**
     * Called from the topic request's success handler, so mTopicBean is set here. Each collection
     * is created only once, so a repeat call reuses the same fragments and adapter instead of
     * adding duplicate tabs.
     */
    private void initData() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mHotDynamic = new DynamicFragment();
            Bundle bundle_hot = new Bundle();
            // Each list fragment gets its list type and the topic id as arguments.
            bundle_hot.putInt("type", StaticData.DYNAMIC_TYPE_HOT);
            bundle_hot.putString("topicId", mTopicBean.getId());
            mHotDynamic.setArguments(bundle_hot);
            mNewDynamic = new DynamicFragment();
            Bundle bundle_new = new Bundle();
            bundle_new.putInt("type", StaticData.DYNAMIC_TYPE_NEW);
            bundle_new.putString("topicId", mTopicBean.getId());
            mNewDynamic.setArguments(bundle_new);

            mFragments.add(mHotDynamic);
            mFragments.add(mNewDynamic);
        }
        if (mTabStrings == null) {
            mTabStrings = new ArrayList<>();
            mTabStrings.add("热门");
            mTabStrings.add("最新");
        }
        if (mFragmentAdapter == null) {
            mFragmentAdapter = new MFragmentAdapter(getChildFragmentManager(), mFragments, mTabStrings);
        }
        mViewPager.setAdapter(mFragmentAdapter);
        // Converts 3dp to pixels for the current screen, e.g. 6px on a display with density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        // A limit of 3 covers both pages, so neither tab fragment is destroyed while off screen
        // and both keep their state for later partial refreshes.
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.btn_ahead:
                UserBean userBean = MApplication.getInstance().getUser_2();
                // Without a logged-in user the publish screen is not opened; toLogin sends the
                // user to log in instead.
                if (userBean == null) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), PublishDynamicActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void toLogin() {
        Toast.makeText(getActivity(), getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // The host activity is closed, so returning from login does not land back on this screen.
        getActivity().finish();
    }


    /**
     * @see ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * @see ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * @see ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageSelected(int position) {
        // A null intent makes freshDynamicItem reload the whole list. For example, a broadcast
        // received on tab 0 refreshes hot and leaves mNewNeedFresh true, so selecting tab 1
        // reloads the new list once and clears its flag.
        mCurrentTabPosition = position;
        freshDynamic(null);
    }

    @Override
    public void onDestroy() {
        System.out.println("dynamic ondestory");
        // Unregistering throws if the receiver is not registered. The exception is ignored so that
        // super.onDestroy still runs.
        try {
            getActivity().unregisterReceiver(mDynamicFreshReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    private class DynamicFreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // isAdded keeps the receiver from touching child fragments once this fragment has left
            // its activity. A null intent is ignored.
            if (intent != null && isAdded()) {
                mHotNeedFresh = true;
                mNewNeedFresh = true;
                freshDynamic(intent);
            }
        }
    }

    /**
     * 刷新动态列表
     *
     * @param intent
     */
    private void freshDynamicItem(Intent intent, DynamicFragment mDynamic) {
        // Does nothing before the tabs exist. With no intent, as after a tab switch, the whole
        // list reloads because the specific change is unknown.
        if (mDynamic == null) {
            return;
        }
        if (intent == null) {
            mDynamic.onRefresh();
            return;
        }
        // A missing or unknown option falls through to default and reloads the whole list.
        int option = intent.getIntExtra("option", -1);
        switch (option) {
            case DYNAMIC_OPTION_DELETE:
                // The "delete" extra holds the item position. Without it (-1) the list is reloaded
                // instead of removing a single row.
                int deletePosition = intent.getIntExtra("delete", -1);
                if (deletePosition == -1) {
                    mDynamic.onRefresh();
                } else {
                    mDynamic.deleteDynamicItem(deletePosition);
                }
                break;
            case DYNAMIC_OPTION_ADD:
                mDynamic.onRefresh();
                break;
            case DYNAMIC_OPTION_CHANGE:
                // The changed item arrives as a serialized DynamicBean2 under "DynamicBean" and
                // replaces the matching item in place.
                DynamicBean2 data = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
                mDynamic.reFreshDynamicItem(data);
                break;
            default:
                if (mDynamic != null) {
                    mDynamic.onRefresh();
                }
                break;
        }
    }

    private void freshDynamic(Intent intent) {
        // Only the visible tab is refreshed; the other tab keeps its flag set until it is
        // selected.
        switch (mCurrentTabPosition) {
            case 0:// 热门
                if (mHotNeedFresh) {
                    freshDynamicItem(intent, mHotDynamic);
                    // The flag is cleared after the refresh, so switching back and forth between
                    // tabs does not reload again until a new broadcast arrives.
                    mHotNeedFresh = false;
                }
                break;
            case 1:// 最新
                if (mNewNeedFresh) {
                    freshDynamicItem(intent, mNewDynamic);
                    mNewNeedFresh = false;
                }
                break;
        }
    }

    /**
     * 获取推荐话题
     */
    private void getTopicDetail() {
        // A progress dialog covers the request from onStart to onFinish. On failure, or on a code
        // other than 200, the header stays empty and no tabs are built.
        RequestClient.getRecommendTopic(new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                Tools.showProgressDialog(getActivity());
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Tools.dissProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Response response = Response.init(content);
                if (response.getCode() == 200) {
                    TopicBean topic = response.getObject(TopicBean.class);
                    if (topic != null) {
                        mTopicBean = topic;
                        // initData must run before the header is filled, and both depend on
                        // mTopicBean having been set first.
                        initData();
                        setTopicToUi(topic);
                    }
                }
            }
        });
    }

    /**
     * 设置推荐话题数据到UI
     *
     * @param topicBean
     */
    private void setTopicToUi(TopicBean topicBean) {
        if (topicBean != null) {
            // An empty title leaves the title view unchanged; otherwise the title is shown wrapped
            // in '#', e.g. "abc" becomes "#abc#".
            if (!TextUtils.isEmpty(topicBean.getTitle())) {
                mTopicTitle.setText("#" + topicBean.getTitle() + "#");
            }
            mTopicContent.setText(topicBean.getContent());
            // The image is requested at full screen width and at 130dp height converted to pixels.
            mTopicImage.setImageUrl(topicBean.getImg(),
                    Tools.getScreenWidth(getActivity()), Tools.dip2px(getActivity(), 130));
        }
    }

}
