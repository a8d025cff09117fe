/*
 * Shows one category's paged list of items in a pull-to-refresh RecyclerView and runs a once-a-day
 * recommendation popup timer. Pages are fetched by getRecommend, which filters by rank type,
 * level, city code and category; refresh, load-more and matching AccompanyFilterEvent posts set
 * pageIndex and then call it. While the fragment is visible, and today's date differs from the
 * date stored under "ManitoMessage", mRunnable is posted with a 10 s delay. It asks the server
 * whether a recommendation exists, then fetches and shows ManitoMessageDialog and stores today's
 * date so the popup is not offered again that day. AccompanyShowEvent pauses and resumes that
 * countdown.
 */
package com.gartavo.qiudai.module.accompany;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.guide.ManitoMessageDialog;
import com.gartavo.qiudai.guide.bean.RecommendGodModel;
import com.gartavo.qiudai.main.activity.GodQualificationDetailActivity;
import com.gartavo.qiudai.module.accompany.holder.AccompanyItemViewHolder;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.HomeCategoryBean;
import com.gartavo.qiudai.module.event.AccompanyFilterEvent;
import com.gartavo.qiudai.module.event.AccompanyShowEvent;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccompanyItemFragment extends BaseFragment {
    @BindView(R.id.rvAccompany)
    RecyclerView rvAccompany;
    @BindView(R.id.srlAccompany)
    SmartRefreshLayout srlAccompany;
    @BindView(R.id.clEmpty)
    View clEmpty;

    /**
     * Read from the arguments in initView; together with categoryType it decides which
     * AccompanyFilterEvent posts this fragment reacts to.
     */
    private String categoryId = "";
    private int categoryType = 0;

    /**
     * One-based page number sent with each request. Load-more raises it before requesting, refresh
     * and filter events reset it to 1, and failed requests roll it back.
     */
    private int pageIndex = 1;
    private final int pageSize = 15;
    private MoreAdapter mAdapter;
    /**
     * Rank filter sent to the server; the value "city" also marks each loaded item with
     * setMyCity(true).
     */
    private String mRankType = "all";
    /**
     * Level filter; empty means no level filter, and the localized "all category" label is turned
     * into empty before sending.
     */
    private String mLevel = "";
    private ManitoMessageDialog manitoMessageDialog;
    /**
     * Delayed popup check. It does nothing while isShow is true, so a show event that arrives
     * after posting still suppresses the request.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isShow) {
                isRecommend();
            }
        }
    };
    private boolean isShow;
    private Handler handler = new Handler();
    /**
     * Today's date as yyyy-MM-dd in GMT+08, set by getDate and compared with the stored
     * "ManitoMessage" date to tell whether the popup already ran today.
     */
    private String dataTime = "";

    /**
     * Stores the category in the arguments bundle under the keys that initView reads back.
     */
    public static AccompanyItemFragment newInstance(String categoryId, int categoryType) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putInt("categoryType", categoryType);
        AccompanyItemFragment fragment = new AccompanyItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_module_accompany_item;
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvAccompany.setLayoutManager(manager);

        mAdapter = new MoreAdapter();
        mAdapter.register(AccompanyItemViewHolder.class, itemClick, null);
        mAdapter.attachTo(rvAccompany);
        // Sets dataTime before any visibility or show event can compare it with the stored date.
        getDate();
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId", "");
            categoryType = getArguments().getInt("categoryType", 0);
        }
        srlAccompany.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the load-more indicator after 500 ms whatever the request outcome; the
                // list is updated separately when the response arrives.
                srlAccompany.finishLoadMore(500);
                pageIndex += 1;
                getRecommend();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srlAccompany.finishRefresh(500);
                pageIndex = 1;
                getRecommend();
            }
        });

    }


    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 判断是否有推荐
     */
    private void isRecommend() {
        // Errors are ignored and the popup is silently skipped. A data value of "1" is the only
        // reply that leads on to getGodData.
        RequestClient.getIsRecommend(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    if ("1".equals(stResponse.getData())) {
                        getGodData();
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog only when the reply carries a parsable model and a fragment manager is
     * available. The date is saved only after showing, so if nothing is shown the check can run
     * again on the next visibility change.
     */
    private void getGodData() {
        RequestClient.getGodData(categoryId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    if (!TextUtils.isEmpty(stResponse.getData())) {
                        RecommendGodModel model = stResponse.getObject(RecommendGodModel.class);
                        if (model != null) {
                            manitoMessageDialog = ManitoMessageDialog.Companion.newInstance(model);
                            if (!manitoMessageDialog.isAdded()) {
                                if (getFragmentManager() != null) {
                                    manitoMessageDialog.show(getFragmentManager().beginTransaction(), "manitoMessageDialog");
                                    Preferences.saveString("ManitoMessage", dataTime);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        dataTime = sdf.format(new Date());//当前日期
    }

    /**
     * Runs the timer logic only if the popup has not been shown today. Becoming visible removes
     * any pending run before posting, so there is never more than one 10 s countdown, and becoming
     * hidden cancels it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!dataTime.equals(Preferences.getString("ManitoMessage"))) {
            if (getUserVisibleHint()) {
                handler.removeCallbacks(mRunnable);
                handler.postDelayed(mRunnable, 10000);
            } else {
                handler.removeCallbacks(mRunnable);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the handler and runnable are null; onAccompanyShowEvent checks the handler
        // for null so late events do nothing.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
            handler = null;
            mRunnable = null;
        }
    }

    @Override
    public void lazyLoad() {
        getRecommend();
    }

    /**
     * The city code comes from the stored user if one exists, otherwise from the cached location.
     * The reply clears the adapter for page 1 and appends for later pages.
     */
    private void getRecommend() {
        String cityCode = "";
        UserBean userBean = Preferences.getUser();
        if (userBean != null) {
            cityCode = userBean.getCityCode();
        } else if (!TextUtils.isEmpty(DemoCache.getLocationBean().getCityCode())) {
            cityCode = DemoCache.getLocationBean().getCityCode();
        }

        if (!TextUtils.isEmpty(mLevel)) {
            if (mLevel.equals(getString(R.string.msg_title_all_category))) {
                mLevel = "";
            }
        }
        // Captured so the callbacks can tell whether pageIndex has moved on since this request
        // started.
        final int requestedPage = pageIndex;
        RequestClient.getNewRecommendById(pageIndex, pageSize, categoryId, mRankType, mLevel == null ? "" : mLevel, cityCode, categoryType,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                        // Rolls back only if no other paging happened meanwhile, so the next
                        // load-more asks for the same page again. For example, if page 3 fails
                        // while pageIndex is still 3, it returns to 2 and the next load-more
                        // requests 3.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply for a page beyond the current one is stale after a refresh.
                        if (requestedPage > pageIndex) {
                            return;
                        }
                        STResponse res = STResponse.init(response);
                        if (res.isSuccess()) {
                            List<HomeCategoryBean> homeCategoryBeans = res.getList(HomeCategoryBean.class);
                            if (requestedPage == 1) {
                                mAdapter.removeAllData();
                            }

                            // The empty view appears for a null list, an empty first page, or an
                            // empty page when nothing is loaded yet. An empty later page after
                            // existing items falls through to else and just appends nothing.
                            if (homeCategoryBeans == null || requestedPage == 1 && homeCategoryBeans.size() == 0 || homeCategoryBeans.size() == 0 && mAdapter.getList().size() == 0) {
                                clEmpty.setVisibility(View.VISIBLE);
                            } else {
                                clEmpty.setVisibility(View.GONE);
                                if ("city".equals(mRankType)) {
                                    for (int i = 0; i < homeCategoryBeans.size(); i++) {
                                        homeCategoryBeans.get(i).setMyCity(true);
                                    }
                                }
                                mAdapter.loadData(homeCategoryBeans);
                            }
                        } else {
                            showToast("" + res.getMessage());
                            if (requestedPage > 1 && pageIndex == requestedPage) {
                                pageIndex = requestedPage - 1;
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(AccompanyFilterEvent event) {
        // Both id and type must match, so only the fragment for the filtered tab resets to page 1
        // and reloads.
        if (categoryId.equals(event.getCategoryId()) && categoryType == event.getCategoryType()) {
            pageIndex = 1;
            mLevel = event.getLevel();
            mRankType = event.getRankName();
            getRecommend();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccompanyShowEvent(AccompanyShowEvent event) {
        // true cancels the pending popup check; false restarts the full 10 s countdown. Both only
        // apply while today's popup is still pending.
        isShow = event.isShow();
        if (!dataTime.equals(Preferences.getString("ManitoMessage"))) {
            if (handler != null) {
                if (event.isShow()) {
                    handler.removeCallbacks(mRunnable);
                } else {
                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 10000);
                }
            }
        }
    }

    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The click position indexes the adapter's list. The root view opens the detail screen
            // for that uid, and the status view enters the item's chat room only when it has a
            // room id.
            HomeCategoryBean bean = (HomeCategoryBean) mAdapter.getList().get(position);
            if (bean == null) {
                return;
            }

            int viewId = view.getId();
            if (viewId == com.valvavia.tita.daidai.R.id.clRoot) {
                startActivity(new Intent(getContext(), GodQualificationDetailActivity.class)
                        .putExtra("uid", bean.getUid())
                        .putExtra("categoryId", categoryId)
                        .putExtra("isEightEnter", false));
            } else if (viewId == com.valvavia.tita.daidai.R.id.rlStatus) {
                if (!TextUtils.isEmpty(bean.getRoomid())) {
                    ChatRoomEnterUtils.getInstance().enterRoomByGame(getContext(), bean.getRoomid());
                }
            }
        }
    };
}
