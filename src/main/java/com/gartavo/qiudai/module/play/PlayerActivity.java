/*
 * Shows a three-tab category screen: a ViewPager of HomeCategoryFragment pages kept in step with a
 * TabLayout whose custom tab views carry a name and an optional badge. initView reads the starting
 * tab from the intent. getIsNew then asks the server whether the badge should show, and on every
 * outcome it calls initTabLayout once to build the tabs and pages and select the starting tab. The
 * shared pull-to-refresh layout loads nothing itself; it posts a HomeCategoryRefreshEvent with the
 * selected tab index so the pages can react over EventBus. selectBg swaps the header image and tip
 * text whenever a tab is selected.
 */
package com.gartavo.qiudai.module.play;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.databinding.TabItemPlayCategoryBinding;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.HomeCategoryTabBean;
import com.gartavo.qiudai.module.bean.NewBargainBean;
import com.gartavo.qiudai.module.event.HomeCategoryRefreshEvent;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.gartavo.qiudai.module.home.HomeCategoryFragment;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PlayerActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tabCategory)
    TabLayout tabCategory;
    @BindView(R.id.vpCate)
    ViewPager vpCate;
    @BindView(R.id.appCompatImageView11)
    ImageView appCompatImageView11;
    @BindView(R.id.ivAll)
    ImageView ivAll;
    @BindView(com.valvavia.tita.daidai.R.id.tvTip)
    TextView tvTip;

    /**
     * Tab models in display order, filled only by initTabLayout and read by the adapter's getCount
     * and by the tab-building loop, so an index here is both the page index and the tab index.
     */
    private List<HomeCategoryTabBean> mCategory = new ArrayList<>();
    @Override
    public int layoutId() {
        return R.layout.activity_play_category;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setBlackSystemUI(false);
        ivBack.setOnClickListener(view -> {
            finish();
        });
        int position = 0;
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
        }

        // An extra of 3 is folded onto the last tab, index 2. Other values pass through unchanged
        // and become the tab selected at the end of initTabLayout, with 0 used when the intent has
        // no position extra.
        getIsNew(position == 3 ? 2 : position);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Action 2 means load more and action 1 means refresh, and both send the currently
                // selected tab index. The spinner is closed after 500 ms whether or not any page
                // has finished loading.
                EventBus.getDefault().post(new HomeCategoryRefreshEvent(2, tabCategory.getSelectedTabPosition()));
                mRefreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new HomeCategoryRefreshEvent(1, tabCategory.getSelectedTabPosition()));
                mRefreshLayout.finishRefresh(500);
            }
        });

        // Posts MainTabEvent(1) before closing, so a listener elsewhere can switch tabs while this
        // screen goes away.
        ivAll.setOnClickListener(view -> {
            EventBus.getDefault().post(new MainTabEvent(1));
            finish();
        });
    }

    @Override
    public void initData() {

    }


    /**
     * Every branch, including the network error, ends in exactly one initTabLayout call, so the
     * tabs are built even when the request fails; only the badge flag differs.
     */
    private void getIsNew(int position) {
        RequestClient.getNewBargain(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                initTabLayout(position, false);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse data = STResponse.init(response);
                if (data.isSuccess()) {
                    NewBargainBean bargain = data.getObject(NewBargainBean.class);
                    if (bargain != null) {
                        // The badge is on only for a successful response whose bean has isOrder 0
                        // and pullNum of at least 2. For example, isOrder 0 with pullNum 2 gives
                        // true, while pullNum 1 or isOrder 1 gives false.
                        if (bargain.getIsOrder() == 0 && bargain.getPullNum() >= 2) {
                            initTabLayout(position, true);
                        } else {
                            initTabLayout(position, false);
                        }
                    } else {
                        initTabLayout(position, false);
                    }
                } else {
                    initTabLayout(position, false);
                }
            }
        });
    }

    /**
     * Builds the three tabs. showBga switches the badge on the second tab and is also passed to every
     * fragment.
     */
    private void initTabLayout(int position, boolean showBga) {
        mCategory.add(new HomeCategoryTabBean(getString(R.string.msg_code_category_pwzq)));
        // Only this tab can take the badge flag; the third tab is created with false, so its type
        // 3 never reaches the icon branch below.
        mCategory.add(new HomeCategoryTabBean(getString(R.string.msg_code_category_byzq), showBga, 4));
        mCategory.add(new HomeCategoryTabBean(getString(R.string.msg_code_category_mesy), false, 3));

        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mCategory.size(); i++) {
            fragments.add(HomeCategoryFragment.newInstance(i, showBga));
        }

        vpCate.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mCategory.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        });

        for (int i = 0; i < mCategory.size(); i++) {
            TabItemPlayCategoryBinding binding = TabItemPlayCategoryBinding.inflate(LayoutInflater.from(this), tabCategory, false);
            binding.setCategoryName(mCategory.get(i).getName());
            // An icon is set only when the badge is on and the type is 4; every other case clears
            // the image with resource 0.
            if (mCategory.get(i).isShowBga()) {
                binding.setShowBga(mCategory.get(i).isShowBga());
                if (mCategory.get(i).getBgaType() == 4) {
                    binding.ivBga.setImageResource(R.mipmap.icon_module_home_tab_one_new);
                } else {
                    binding.ivBga.setImageResource(0);
                }
            } else {
                binding.setShowBga(false);
                binding.ivBga.setImageResource(0);
            }
            TabLayout.Tab tab = tabCategory.newTab().setCustomView(binding.getRoot());
            tabCategory.addTab(tab);
            // The first tab is styled as selected by hand because the selection listener is added
            // only after this loop and would not restyle it.
            if (i == 0) {
                final TextView textView = tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(16);
                textView.setTextAppearance(this, R.style.TabLayoutTextStyle);
                textView.invalidate();
                tab.select();
            }
        }
        tabCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Page swipes move the tab indicator, and the ViewPagerOnTabSelectedListener below turns
        // tab taps into page changes, so the pager and the tabs stay in step.
        final TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabCategory);
        vpCate.addOnPageChangeListener(tabLayoutOnPageChangeListener);

        tabCategory.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpCate) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                final TextView textView = tab.getCustomView().findViewById(R.id.tvCategory);
                // Selected tab text is 16 and unselected text is 14, so only the current tab looks
                // enlarged.
                textView.setTextSize(16);
                textView.setTextAppearance(PlayerActivity.this, R.style.TabLayoutTextStyle);
                textView.invalidate();
                selectBg(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                final TextView textView = tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(14);
                textView.setTextAppearance(PlayerActivity.this, R.style.TabLayoutTextStyle);
                textView.invalidate();
            }
        });
        // selectBg is called directly because, for position 0, the tab is already selected:
        // select() then fires a reselect rather than onTabSelected, and the header would keep its
        // layout default. For position 2, select() fires onTabSelected for tab 2 and
        // onTabUnselected for tab 0, which shrinks tab 0's text back to 14.
        selectBg(position);
        tabCategory.getTabAt(position).select();
    }

    private void selectBg(int position) {
        // Indices 0 to 2 match the three tabs; any other value leaves the header image and tip as
        // they were.
        switch (position) {
            case 0:
                appCompatImageView11.setImageResource(R.mipmap.bg_play_renqi);
                tvTip.setText(getString(R.string.msg_res_play_tip_a));
                break;
            case 1:
                appCompatImageView11.setImageResource(R.mipmap.bg_play_eight);
                tvTip.setText(getString(R.string.msg_res_play_tip_e));
                break;
            case 2:
                appCompatImageView11.setImageResource(R.mipmap.bg_play_mai2song1);
                tvTip.setText(getString(R.string.msg_res_play_tip_d));
                break;
            default:
                break;
        }
    }
}
