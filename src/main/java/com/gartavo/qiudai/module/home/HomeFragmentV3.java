/*
 * Builds the home screen: a search entry, a three-item quick-play grid, a single-tab category
 * pager and a pull-to-refresh wrapper. A full-screen loading view stays up until the child page
 * reports its first load. The fragment never loads the list itself. It talks to the child pages
 * through EventBus: it posts HomeCategoryRefreshEvent and HomeFilterEvent tagged with the selected
 * tab index, and it receives HomeLoadingEvent back, which closes the loading view and turns the
 * refresh gestures on or off. At start it also fetches the followed-room ids and online-user data
 * into HomeStaticData. A Handler delays a random-room guide dialog by ten seconds for users whose
 * wealth amount is zero or less, and once the dialog is shown it is skipped for the rest of that
 * GMT+08 day.
 */
package com.gartavo.qiudai.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.databinding.TabItemHomePlayerBinding;
import com.gartavo.qiudai.guide.ChatRoomGuideDialog;
import com.gartavo.qiudai.guide.bean.RandomRoomModel;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.activity.RedPacketActivity;
import com.gartavo.qiudai.main.model.Coupon;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.NewBargainBean;
import com.gartavo.qiudai.module.bean.PlayFastBean;
import com.gartavo.qiudai.module.bean.UserOnlineBean;
import com.gartavo.qiudai.module.event.HomeCategoryRefreshEvent;
import com.gartavo.qiudai.module.event.HomeFilterEvent;
import com.gartavo.qiudai.module.event.HomeLoadingEvent;
import com.gartavo.qiudai.module.home.holder.HomePlayFastViewHolder;
import com.gartavo.qiudai.module.search.SearchActivity;
import com.gartavo.qiudai.module.uc.privilege.WealthPrivilegeActivity;
import com.gartavo.qiudai.module.widget.fast.FastMatchingDialog;
import com.gartavo.qiudai.module.widget.fast.HomeFilterDialog;
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nim.uikit.view.LoadingView;
import com.netease.nim.uikit.view.decoration.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragmentV3 extends BaseFragment {
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.tvFilter)
    TextView tvFilter;
    @BindView(R.id.rvPlayFast)
    RecyclerView rvPlayFast;
    @BindView(R.id.vpHomeCate)
    ViewPager vpHomeCate;
    @BindView(R.id.tabHomeCate)
    TabLayout tabHomeCate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_invitation_new)
    ImageView ivInvitationNew;
    @BindView(R.id.appCompatImageView8)
    ImageView appCompatImageView8;
    private MoreAdapter playFastAdapter;
    private UserBean mUserBean;
    private ChatRoomGuideDialog chatRoomGuideDialog;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static HomeFragmentV3 newInstance() {
        Bundle args = new Bundle();
        HomeFragmentV3 fragment = new HomeFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_module_home_v3;
    }

    @Override
    public void initView() {
        // The loading view is closed only by onFilterEvent, when a HomeLoadingEvent arrives.
        loadingView.start();//在整体刷新状态，直到数据返回或超时，故在开始时展示loading。
        refreshLayout.setEnableLoadMore(false);//首次关闭下刷新功能，当第筛选回调或数据加载完成后，再打开。
        refreshLayout.setEnableRefresh(false);//首次关闭上刷新功能，当第筛选回调或数据加载完成后，再打开。
        // getDate must run before the once-a-day check at the end of this method and before
        // onHiddenChanged, because dataTime starts empty and is compared with the saved
        // preference.
        getDate();
        rlSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        appCompatImageView8.setOnClickListener(v -> toTeQuanActivity());

        // The cached user may be null, and then the guide dialog is never scheduled.
        mUserBean = Preferences.getUser();
        myFocusedIds();
        queryUserOnlineData();
        initFast();
        initTabLayout();

        // The dialog's boolean is true only when a tab other than the first is selected; with the
        // single tab added in initTabLayout the position is 0, so it gets false. The chosen filter
        // is not applied here but broadcast as a HomeFilterEvent carrying the tab index.
        tvFilter.setOnClickListener(v -> new HomeFilterDialog(getContext(), tabHomeCate.getSelectedTabPosition() == 0 ? false : true)
                .setFilterCallBack((gameId, minDiamond, maxDiamond, onlyFriend, isRand) ->
                        EventBus.getDefault().post(new HomeFilterEvent(tabHomeCate.getSelectedTabPosition(), gameId, minDiamond, maxDiamond, onlyFriend, isRand))).show());

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Type 2 marks a load-more request and type 1 a refresh, each carrying the
                // selected tab index. finishLoadMore(500) closes the footer after half a second
                // whether or not new data arrived.
                EventBus.getDefault().post(new HomeCategoryRefreshEvent(2, tabHomeCate.getSelectedTabPosition()));
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull also re-queries the invitation status before posting the refresh event.
                getIsNew();
                EventBus.getDefault().post(new HomeCategoryRefreshEvent(1, tabHomeCate.getSelectedTabPosition()));
                // finishRefresh(500) ends the header animation on a timer; the real reload outcome
                // comes back separately as a HomeLoadingEvent.
                refreshLayout.finishRefresh(500);
            }
        });
        getIsNew();
        ivInvitationNew.setOnClickListener(v -> {
            // Opens the shared web activity with the invitation URL from StaticData and a fixed
            // title.
            startActivity(new Intent(getContext(), H5CommonActivity.class).putExtra("url", StaticData.newPullActive).putExtra("title", "邀请好友"));

        });

        // dataTime holds today as yyyy-MM-dd in GMT+08, and the preference holds the day the guide
        // was last shown, so equality means it was already shown today.
        if (!dataTime.equals(Preferences.getString("ChatRoomGuide"))) {//一天只弹一次
            if (mUserBean != null && mUserBean.getWealthAmount() <= 0) {
                //添加10秒自动弹出引导页
                handler.removeCallbacks(mRunnable);
                handler.postDelayed(mRunnable, 10000L);
            }
        }
    }

    private void getIsNew() {

        // Sets the invitation icon's visibility from the bargain request; a failed request hides
        // it.
        RequestClient.getNewBargain(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ivInvitationNew.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    NewBargainBean bean = stResponse.getObject(NewBargainBean.class);
                    if (bean != null && bean.getIsOrder() == 0) {
                        ivInvitationNew.setVisibility(View.GONE);
                    } else {
                        ivInvitationNew.setVisibility(View.GONE);
                    }
                } else {
                    ivInvitationNew.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 用户关注的房间ids
     */
    private void myFocusedIds() {
        // Runs from initView and again from every onResume, so the followed-room ids in
        // HomeStaticData are replaced with the server's list on each resume. A null list, a failed
        // response or a network error leaves the previous data in place.
        RequestClient.myFocusedIds("user", new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    List<String> listId = stResponse.getList(String.class);
                    if (listId != null) {
                        HomeStaticData.setMyFocusedIdData(listId);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void queryUserOnlineData() {
        RequestClient.queryUserOnlineData("", new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows the generic network-error string, while a server-side
                // failure at the else branch shows the server's own message.
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    UserOnlineBean userOnlineBean = stResponse.getObject(UserOnlineBean.class);
                    if (userOnlineBean != null) {
                        HomeStaticData.setUserOnlineData(userOnlineBean);
                    }
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /**
     * 初始化快速游玩
     */
    private void initFast() {
        // Three columns fit the three quick-play entries in one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // The 16 dp spacing is converted to pixels for the decoration, drawn in a transparent
        // color.
        rvPlayFast.addItemDecoration(new SpacesItemDecoration(Tools.dip2px(getContext(), 16), 0, getResources().getColor(R.color.transparent)));
        rvPlayFast.setLayoutManager(manager);
        playFastAdapter = new MoreAdapter();
        // The adapter renders each PlayFastBean through HomePlayFastViewHolder and routes clicks
        // to fastItemClick.
        playFastAdapter.register(HomePlayFastViewHolder.class, fastItemClick, null);
        playFastAdapter.attachTo(rvPlayFast);
        // Each entry carries its type (0, 1, 2), title and subtitle strings, an icon and an SVGA
        // asset path; the type is what the click handler passes to FastMatchingDialog.
        List<PlayFastBean> list = new ArrayList<>();
        list.add(new PlayFastBean(0, getString(R.string.msg_res_home_fast_a), getString(R.string.msg_res_home_fast_b), R.drawable.icon_home_fast_game, "svga/anim_fast_play.svga"));
        list.add(new PlayFastBean(1, getString(R.string.msg_res_home_fast_c), getString(R.string.msg_res_home_fast_d), R.drawable.icon_home_fast_chat, "svga/anim_fast_party.svga"));
        list.add(new PlayFastBean(2, getString(R.string.msg_res_home_fast_e), getString(R.string.msg_res_home_fast_f), R.drawable.icon_home_fast_heart, "svga/anim_fast_heart.svga"));
        playFastAdapter.loadData(list);
    }

    /**
     * 初始化分类标签页
     */
    private void initTabLayout() {
        // titles and fragments must stay the same length and order, because getCount uses titles
        // while getItem indexes fragments.
        final List<String> titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.msg_res_play_home_zrw));
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomePlayerFragment.newInstance());
        // The child fragment manager is used because the pages are nested inside this fragment.
        vpHomeCate.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        // One custom tab view is built per title. The first is styled as selected (16) and
        // selected up front, because the tab-selected listener is attached only afterwards and
        // would not style it.
        for (int i = 0; i < titles.size(); i++) {
            TabItemHomePlayerBinding binding = TabItemHomePlayerBinding.inflate(LayoutInflater.from(getContext()), tabHomeCate, false);
            binding.setTabName(titles.get(i));
            TabLayout.Tab tab = tabHomeCate.newTab().setCustomView(binding.getRoot());
            tabHomeCate.addTab(tab);
            if (i == 0) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(16);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                textView.invalidate();
                tab.select();
            }

        }
        // Keeps the tab indicator in step when the pager is swiped.
        vpHomeCate.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabHomeCate) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
        // Switches the pager when a tab is tapped and resizes labels: 16 for the tab being
        // selected and 14 for the one being left, each followed by the same text appearance and an
        // invalidate.
        tabHomeCate.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpHomeCate) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(16);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                textView.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(14);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                textView.invalidate();
            }
        });
    }

    /**
     * 红包
     */
    private void getPacket() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.getCoupon(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.getCode() == 200) {
                    List<Coupon> coupons = stResponse.getList(Coupon.class);
                    //如果为红包领完返回的列表数为0，则需要获取下信息
                    if (coupons == null || coupons.size() == 0) {
                        getPacketAmount();
                    }
                } else if (stResponse.getCode() == 401) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showUserDisableTips();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 获取红包信息
     */
    private void getPacketAmount() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.getCouponAmount(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.getCode() == 200) {
                    List<Coupon> coupons = stResponse.getList(Coupon.class);
                    if (coupons != null && coupons.size() != 0) {
                        showRedPacket(coupons.get(0));
                    }
                }
            }
        });
    }

    private void showRedPacket(Coupon coupon) {
        if (coupon == null) {
            return;
        }
        if (getContext() != null) {
            startActivity(new Intent(getContext(), RedPacketActivity.class).putExtra("Coupon", coupon));
        }
    }

    private void toTeQuanActivity() {
        //财富特权页面
        startActivity(new Intent(getContext(), WealthPrivilegeActivity.class));
    }

    private void showGuideRechargeDilog() {
        MDialog dialog = new MDialog(getActivity());
        dialog.setMessage(getString(R.string.msg_code_toast_chongzhi_one_diamond));
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.msg_code_chongzhi_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DiamondRechargeActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //快速游玩item的监听，0：游戏陪玩；1：语聊派队；其他：心动速配
    private MoreClickListener fastItemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            String str = "";
            if (position == 0) {
                str = "游戏陪玩";
            } else if (position == 1) {
                str = "语聊派队";
            } else {
                str = "心动速配";
            }

            ValvaviaDataAPI.sharedInstance().onEvent(getActivity(), null, "点击首页功能", "click", str,
                    str);
            // The dialog mode comes from the bean's type, not the click position. With the list
            // built in initFast they match; for example, position 1 holds type 1.
            PlayFastBean playFastBean = (PlayFastBean) playFastAdapter.getData(position);
            FastMatchingDialog fastMatchingDialog = new FastMatchingDialog();
            fastMatchingDialog.setPosition(playFastBean.getType());
            fastMatchingDialog.show(getFragmentManager(), "FastMatchingDialog");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the followed ids on every resume, not only on first creation.
        myFocusedIds();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Despite its name, this method handles HomeLoadingEvent, delivered on the main thread because
     * it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(HomeLoadingEvent event) {
        // Success hides the loading view and unlocks both gestures. Failure shows the empty-data
        // message with a retry that posts a type 1 refresh for the selected tab, and locks the
        // gestures again while the error view is up.
        if (event.isSuccess()) {
            loadingView.finished("", false, null);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
        } else {
            loadingView.finished(getString(R.string.msg_res_data_empty), true, new LoadingView.OnReTryForLoadingView() {
                @Override
                public void reload() {
                    EventBus.getDefault().post(new HomeCategoryRefreshEvent(1, tabHomeCate.getSelectedTabPosition()));
                }
            });
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * The runnable and handler are created in the instance initializer below, so they exist before
     * initView schedules them; onDestroy nulls both.
     */
    private Runnable mRunnable;
    private Handler handler;
    /**
     * Empty until getDate runs in initView.
     */
    private String dataTime = "";

    {
        // The runnable only starts the random-room request; the dialog itself is shown later from
        // the network callback.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                loadRoomInfo();
            }
        };
        handler = new Handler();
    }

    private void loadRoomInfo() {

        RequestClient.getRandomRoom(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    // Needs non-empty data and a parsed model. Any failure or empty result shows
                    // nothing and leaves the preference unchanged, so the guide is tried again the
                    // next time the fragment is shown that day.
                    if (!TextUtils.isEmpty(stResponse.getData())) {
                        RandomRoomModel model = stResponse.getObject(RandomRoomModel.class);
                        if (model != null) {
                            chatRoomGuideDialog = ChatRoomGuideDialog.Companion.newInstance(model);
                            // The getFragmentManager null check covers a response arriving after
                            // the fragment is detached. The preference is written only after show
                            // is called, which marks today as done.
                            if (!chatRoomGuideDialog.isAdded() && getFragmentManager() != null) {
                                chatRoomGuideDialog.show(getFragmentManager().beginTransaction(), "chatRoomGuideDialog");
                                Preferences.saveString("ChatRoomGuide", dataTime);
                            }

                        }
                    }
                }

            }
        });


    }

    private void getDate() {
        // 这个是你要转成后的时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Fixing the zone to GMT+08 makes the day boundary the same on every device, whatever its
        // local zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // 把时间转换成中国方所在时区的时间
        dataTime = sdf.format(new Date());

    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-runs the same once-a-day and wealth checks as initView and
        // restarts the ten-second countdown. Hiding it cancels any pending countdown, so the
        // dialog does not appear while the fragment is hidden.
        if (!hidden) {
            if (!dataTime.equals(Preferences.getString("ChatRoomGuide"))) {//一天只弹一次
                if (mUserBean != null && mUserBean.getWealthAmount() <= 0) {//裸用户
                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 10000L);
                }
            }
        } else {
            handler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops a delayed loadRoomInfo from starting after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
            //防止内存泄漏，将handler清空。
            handler = null;
            mRunnable = null;
        }
    }
}
