/*
 * Runs the props mall screen: an activity banner, a list of hot props grouped in sections, and a
 * horizontal category strip whose rows open each category's page. initData starts three
 * independent requests, for the banner, the hot props and the categories, and each callback
 * updates only its own part of the screen. Pull-to-refresh repeats all three requests, but only
 * the category request ends the refresh animation. One click listener is registered with both
 * adapters yet reacts only to category rows, while banner taps go to OnBannerClick, which reads
 * mActivitys.
 */
package com.gartavo.qiudai.module.props;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.avchart.helper.GlideImageLoader;
import com.gartavo.qiudai.avchart.model.ActivityBean;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.base.EmptyViewHolder;
import com.gartavo.qiudai.module.bean.EmptyBean;
import com.gartavo.qiudai.module.bean.PropsListBean;
import com.gartavo.qiudai.module.bean.PropsListItemBean;
import com.gartavo.qiudai.module.props.holder.PropsCateViewHolder;
import com.gartavo.qiudai.module.props.holder.PropsHotViewHolder;
import com.gartavo.qiudai.module.utils.AdJumpUtil;
import com.gartavo.qiudai.module.widget.SimpleScrollbar;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.valvavia.tita.daidai.R;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PropsMallActivity extends BaseActivity implements OnBannerListener {

    @BindView(com.gartavo.qiudai.R.id.cardView2)
    CardView cardView2;
    @BindView(com.gartavo.qiudai.R.id.iv_shadow)
    ImageView ivShadow;
    @BindView(com.gartavo.qiudai.R.id.iv_banner)
    Banner banner;
    @BindView(com.gartavo.qiudai.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.gartavo.qiudai.R.id.tv_my)
    TextView tvMy;
    @BindView(com.gartavo.qiudai.R.id.scroll_bar)
    SimpleScrollbar scrollBar;
    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.gartavo.qiudai.R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(com.gartavo.qiudai.R.id.rv_props)
    RecyclerView rvProps;

    /**
     * Holds the getPic value of each ActivityBean in the same order as mActivitys, so one banner
     * position indexes both lists.
     */
    private List<String> bannerImgs = new ArrayList<>();
    /**
     * Replaced by each successful banner response; OnBannerClick reads it by banner position.
     */
    List<ActivityBean> mActivitys = new ArrayList<>();

    private MoreAdapter mCateAdapter;
    private MoreAdapter mPropsAdapter;
    private List<PropsListBean> mCateData;
    /**
     * The category list from the last response, kept after its first element has been removed.
     */
    private List<PropsListBean> mData;
    /**
     * Hot-prop sections shown in rvProps; each entry carries its own nested list of items.
     */
    private List<PropsListItemBean> mPropsData;


    @Override
    public void initView() {
        ivBack.setOnClickListener(v -> finish());
        tvMy.setOnClickListener(v -> startActivity(new Intent(this, MyPropsActivity.class)));
        // Runs all three requests again; the header is closed in queryPropsList's onAfter.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        mData = new ArrayList<>();

        initCategory();

        mPropsAdapter = new MoreAdapter();
        mPropsData = new ArrayList<>();
        mPropsAdapter.register(PropsHotViewHolder.class, itemClick, null);
        // EmptyViewHolder lets showEmptyView put a single EmptyBean message row into the same
        // list.
        mPropsAdapter.register(EmptyViewHolder.class, itemClick, null);
        mPropsAdapter.attachTo(rvProps);
    }

    private void initCategory() {
        mCateAdapter = new MoreAdapter();
        mCateData = new ArrayList<>();
        mCateAdapter.register(PropsCateViewHolder.class, itemClick, null);
        mCateAdapter.attachTo(rvCategory);
        // Makes the category strip scroll horizontally; scrollBar then follows rvCategory's scroll
        // position.
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setHasFixedSize(true);
        scrollBar.bindRecyclerView(rvCategory);
    }

    @Override
    public void initData() {
        getBanner();
        queryAllHotPropList();
        queryPropsList();
    }

    private void getBanner() {
        UserBean user = Preferences.getUser();
        // With no stored user or an empty uid no request is made, and the banner keeps its current
        // visibility.
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            RequestClient.getHomeConfig(user.getUid(), user.getAccessToken(), 8, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cardView2.setVisibility(View.GONE);
                    ivShadow.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String resultInfo, int statusCode) {
                    STResponse response = STResponse.init(resultInfo);
                    if (response.isSuccess()) {
                        bannerImgs.clear();
                        mActivitys = response.getList(ActivityBean.class);
                        // With no entries, the banner card and its shadow are hidden rather than
                        // left empty.
                        if (mActivitys == null || mActivitys.size() <= 0) {
                            cardView2.setVisibility(View.GONE);
                            ivShadow.setVisibility(View.GONE);
                        } else {
                            for (ActivityBean bean : mActivitys) {
                                bannerImgs.add(bean.getPic());
                            }
                            cardView2.setVisibility(View.VISIBLE);
                            ivShadow.setVisibility(View.VISIBLE);
                            // The listener is this activity, so taps reach OnBannerClick with the
                            // page index.
                            banner.setImages(bannerImgs)
                                    .setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(BannerConfig.CENTER)
                                    .setOnBannerListener(PropsMallActivity.this)
                                    .start();
                        }
                    } else {
                        cardView2.setVisibility(View.GONE);
                        ivShadow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    private void queryPropsList() {
        RequestClient.queryPropsList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse data = STResponse.init(response);
                if (data.isSuccess()) {
                    mData = data.getList(PropsListBean.class);
                    // The first entry is dropped before display, and the strip is updated only
                    // when at least one entry remains. For example, 4 categories returned show 3,
                    // while a single category leaves the previous strip untouched.
                    if (mData != null && mData.size() > 1) {
                        mData.remove(0);
                        mCateData.clear();
                        mCateAdapter.removeAllData();
                        mCateData.addAll(mData);
                        mCateAdapter.loadData(mCateData);
                    }
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void queryAllHotPropList() {
        RequestClient.queryAllHotPropList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse data = STResponse.init(response);
                // Skips all view updates once the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }
                if (data.isSuccess()) {
                    List<PropsListItemBean> propsList = data.getList(PropsListItemBean.class);
                    // Counts items across all sections, not the sections themselves. For example,
                    // sections holding 2 and 0 items give a count of 2 and both sections are
                    // loaded, while sections that are all empty give 0 and show the empty row.
                    int count = 0;
                    if (propsList != null && propsList.size() > 0) {
                        for (PropsListItemBean bean : propsList) {
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                count += bean.getList().size();
                            }
                        }
                    }
                    if (count == 0) {
                        showEmptyView(getString(com.gartavo.qiudai.R.string.msg_code_empty_data));
                    } else {
                        mPropsData.clear();
                        mPropsData.addAll(propsList);
                        mPropsAdapter.removeAllData();
                        mPropsAdapter.loadData(mPropsData);
                    }
                } else {
                    // On failure only a toast appears, and the previous sections stay on screen.
                    showToast(data.getMessage());
                }
            }
        });
    }


    private void showEmptyView(String message) {
        // Clears the hot list so the message row is its only item.
        mPropsAdapter.removeAllData();
        EmptyBean bean = new EmptyBean(message);
        mPropsAdapter.loadData(bean);
    }


    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (v.getId() == R.id.cl_cate) {
                PropsListBean bean = mCateData.get(position);
                // Stores the category's newDate under a key built from its id, then rebinds every
                // category row. It then opens the category page with the bean passed as the "item"
                // extra.
                Preferences.saveString("props_cate_id_"+bean.getId(), String.valueOf(bean.getNewDate()));
                mCateAdapter.notifyDataSetChanged();
                Intent intent = new Intent(PropsMallActivity.this, ProsMallCateActivity.class);
                intent.putExtra("item", bean);
                startActivity(intent);
            }
        }
    };

    @Override
    public void OnBannerClick(int position) {
        // The tap is ignored when the activity has no URL. Otherwise it jumps through AdJumpUtil
        // and records an analytics event carrying the activity id.
        if (mActivitys != null && mActivitys.get(position) != null && !TextUtils.isEmpty(mActivitys.get(position).getUrl())) {
            AdJumpUtil.adJump(this, mActivitys.get(position).getBannerName(),
                    mActivitys.get(position).getUrl(), true, 1, false);
            ValvaviaDataAPI.sharedInstance().onEvent(this, null, "道具商城",
                    "click", "道具商城-点击banner", "" + mActivitys.get(position).getId());
        }
    }

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_props_mall;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }
}
