/*
 * Shows a medal page for the signed-in user, or for another user when an "otherUid" extra is
 * given: a header with avatar, name, medal counts and up to three worn medals, plus a pager of
 * medal categories. initView reads the extra and the stored user, fills the header locally or
 * fetches the other user's profile through getGodDetail, and builds the tabs. initData then calls
 * medalView, which fills the counters, the three medal slots and mMedalData. A click on flMedal
 * reads that list to open MedalShowDialog. Each MedalRefreshEvent runs medalView again. initData
 * and initTabLayout decide between own and other page from uid and otherUid, which initView sets.
 */
package com.gartavo.qiudai.module.medal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.databinding.TabItemMedalBinding;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.MedalBean;
import com.gartavo.qiudai.module.bean.MedalViewBean;
import com.gartavo.qiudai.module.event.MedalRefreshEvent;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.GodDetailBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @deprecated 已弃用
 */
@Deprecated
public class MedalActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvLight)
    TextView tvLight;
    @BindView(R.id.tvPrestige)
    TextView tvPrestige;
    @BindView(R.id.view12)
    View view12;
    @BindView(R.id.tabMedal)
    TabLayout tabMedal;
    @BindView(R.id.vpMedal)
    ViewPager vpMedal;
    @BindView(com.valvavia.tita.daidai.R.id.tvName)
    TextView tvName;
    @BindView(com.valvavia.tita.daidai.R.id.ivAvatar)
    RoundedImageView ivAvatar;
    @BindView(com.valvavia.tita.daidai.R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.ivPrestige1)
    ImageView ivPrestige1;
    @BindView(R.id.ivPrestige2)
    ImageView ivPrestige2;
    @BindView(R.id.ivPrestige3)
    ImageView ivPrestige3;
    @BindView(R.id.flMedal)
    FrameLayout flMedal;
    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;
    /**
     * Signed-in user's id. It stays empty when no user is stored, and then any non-empty otherUid
     * counts as another user.
     */
    private String uid = "";
    /**
     * Id of the user whose medals are shown. An empty value means the signed-in user's own page,
     * and medalView passes it to the request unchanged.
     */
    private String otherUid = "";
    /**
     * Holds at most the first three worn medals for the detail dialog. It starts empty and is
     * created again when a user is signed in.
     */
    private List<MedalBean> mMedalData = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_medal;
    }

    /**
     * Returns true; onFilterEvent below depends on MedalRefreshEvent being delivered to this
     * activity.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setBlackSystemUI(false);
        ivBack.setOnClickListener(v -> finish());
        // Without the extra, otherUid keeps its empty default and the page treats itself as the
        // signed-in user's.
        if (getIntent().hasExtra("otherUid")) {
            otherUid = getIntent().getStringExtra("otherUid");
        }
        UserBean user = Preferences.getUser();
        // With no stored user the header stays blank and uid stays empty, but the help link and
        // tabs are still set up below.
        if (user != null) {
            mMedalData = new ArrayList<>();
            uid = user.getUid();
            // Two outcomes: an empty otherUid, or one equal to the own uid, shows the stored
            // avatar and nickname at once. Any other id loads the header asynchronously through
            // getGodDetail.
            if (!TextUtils.isEmpty(otherUid)) {
                if (uid.equals(otherUid)) {
                    ivAvatar.setImageUrl(user.getAvatar(), R.mipmap.nim_avatar_default);
                    tvName.setText(user.getNickname());
                } else {
                    // 获取对方资料
                    getGodDetail();
                }
            } else {
                ivAvatar.setImageUrl(user.getAvatar(), R.mipmap.nim_avatar_default);
                tvName.setText(user.getNickname());
            }
        }
        // Opens the medal rules page in H5CommonActivity, passing the rules URL and a localized
        // title as extras.
        ivQuestion.setOnClickListener(v -> startActivity(new Intent(this, H5CommonActivity.class)
                .putExtra("url", StaticData.medalRulesUrl).putExtra("title", DemoCache.getContext().getString(R.string.msg_code_title_medal_rule))));
        // Runs last so that uid and otherUid are already settled, since the tab set depends on
        // them.
        initTabLayout();
    }

    @Override
    public void initData() {
        // The request is asynchronous. Until it succeeds mMedalData is empty and clicks on flMedal
        // do nothing.
        medalView();
        flMedal.setOnClickListener(v -> {
            // A click with no worn medals is ignored. setMe marks the beans in mMedalData in
            // place: true on the own page (empty otherUid or otherUid equal to uid), false
            // otherwise. The dialog always opens at index 0.
            if (mMedalData.size() > 0) {
                if (!TextUtils.isEmpty(otherUid)) {
                    if (uid.equals(otherUid)) {
                        for (MedalBean bean : mMedalData) {
                            bean.setMe(true);
                        }
                        new MedalShowDialog().setData(0, mMedalData).show(getSupportFragmentManager(), "mMedalShowDialog");
                    } else {
                        for (MedalBean bean : mMedalData) {
                            bean.setMe(false);
                        }
                        new MedalShowDialog().setData(0, mMedalData).show(getSupportFragmentManager(), "mMedalShowDialog");
                    }
                } else {
                    for (MedalBean bean : mMedalData) {
                        bean.setMe(true);
                    }
                    new MedalShowDialog().setData(0, mMedalData).show(getSupportFragmentManager(), "mMedalShowDialog");
                }
            }
        });
    }

    /**
     * 获取对方资料
     */
    private void getGodDetail() {
        // On code 200 with a body, the other user's avatar and nickname fill the header. A 200
        // without a body, or any other code, closes the activity. A network error only shows a
        // toast and leaves the page open.
        RequestClient.getGodDetailV4(otherUid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.getCode() == 200) {
                    GodDetailBean bean = resp.getObject(GodDetailBean.class);
                    if (bean != null) {
                        ivAvatar.setImageUrl(bean.getHeadPic(), R.mipmap.nim_avatar_default);
                        tvName.setText(bean.getNickName());
                    } else {
                        finish();
                    }

                } else {
                    showToast(resp.getMessage());
                    finish();
                }
            }

            // Adds nothing beyond the superclass behaviour.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }


    /**
     * 查看勋章页面
     */
    private void medalView() {
        // On success the three counters are set when info is present. The three slots are reset to
        // the default icon and mMedalData is cleared before up to three dressList entries are
        // loaded in order. For example, a dressList of two fills slots 1 and 2, leaves slot 3 on
        // the default icon and gives mMedalData two items. Resetting first stops a refresh with
        // fewer medals from leaving stale images.
        RequestClient.medalView(otherUid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    MedalViewBean info = resp.getObject(MedalViewBean.class);
                    if (info != null && info.getInfo() != null) {
                        // Appending "" turns each number into a String, so the CharSequence form
                        // of setText is used and the value is shown as text.
                        tvLight.setText(info.getInfo().getMedalNum() + "");
                        tvCount.setText(info.getInfo().getMedalCount() + "");
                        tvPrestige.setText(info.getInfo().getRenown() + "");
                    }
                    ivPrestige1.setImageResource(R.mipmap.icon_medal_default);
                    ivPrestige2.setImageResource(R.mipmap.icon_medal_default);
                    ivPrestige3.setImageResource(R.mipmap.icon_medal_default);
                    // The list is cleared even when info is null, so a success response without
                    // data leaves the medal dialog disabled.
                    mMedalData.clear();
                    if (info != null && info.getDressList() != null && info.getDressList().size() > 0) {
                        GlideApp.with(ivPrestige1).load(StaticData.formatImageUrl(info.getDressList().get(0).getStaticPicLuxury())).into(ivPrestige1);
                        mMedalData.add(info.getDressList().get(0));
                        if (info.getDressList().size() > 1) {
                            GlideApp.with(ivPrestige2).load(StaticData.formatImageUrl(info.getDressList().get(1).getStaticPicLuxury())).into(ivPrestige2);
                            mMedalData.add(info.getDressList().get(1));
                        }
                        if (info.getDressList().size() > 2) {
                            GlideApp.with(ivPrestige3).load(StaticData.formatImageUrl(info.getDressList().get(2).getStaticPicLuxury())).into(ivPrestige3);
                            mMedalData.add(info.getDressList().get(2));
                        }
                    }
                } else {
                    // On a failure code only a toast is shown, and the previous counters, slots
                    // and list stay as they were.
                    showToast(resp.getMessage());
                }
            }
        });
    }

    /**
     * On the own page three tabs map one-to-one to fragments with category indices 0, 1 and 2. For
     * another user the tab bar and view12 are hidden, and the single page at position 0 uses the
     * third tab's title and category index 2.
     */
    private void initTabLayout() {
        final List<String> tabs = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        if (!TextUtils.isEmpty(otherUid)) {
            if (uid.equals(otherUid)) {
                tabMedal.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                tabs.add(getString(R.string.msg_res_medal_tab_1));
                tabs.add(getString(R.string.msg_res_medal_tab_2));
                tabs.add(getString(R.string.msg_res_medal_tab_3));

                for (int i = 0; i < tabs.size(); i++) {
                    fragments.add(MedalItemFragment.newInstance(i, uid, otherUid));
                }
            } else {
                tabMedal.setVisibility(View.GONE);
                view12.setVisibility(View.GONE);
                tabs.add(getString(R.string.msg_res_medal_tab_3));
                fragments.add(MedalItemFragment.newInstance(2, uid, otherUid));
            }
        } else {
            tabMedal.setVisibility(View.VISIBLE);
            view12.setVisibility(View.VISIBLE);
            tabs.add(getString(R.string.msg_res_medal_tab_1));
            tabs.add(getString(R.string.msg_res_medal_tab_2));
            tabs.add(getString(R.string.msg_res_medal_tab_3));

            for (int i = 0; i < tabs.size(); i++) {
                fragments.add(MedalItemFragment.newInstance(i, uid, otherUid));
            }
        }

        // Keeps one page on each side of the current page alive.
        vpMedal.setOffscreenPageLimit(1);
        vpMedal.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Left empty so pages that move out of range are not torn down. getItem returns the
            // same prebuilt fragment instances from the list.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 页面不销毁，保留已创建的 Fragment
            }
        });
        // Each tab gets a custom view inflated from TabItemMedalBinding with its title. In the
        // other-user case one tab is still added even though the bar is hidden.
        for (int i = 0; i < tabs.size(); i++) {
            TabItemMedalBinding binding = TabItemMedalBinding.inflate(LayoutInflater.from(this), tabMedal, false);
            binding.setTitle(tabs.get(i));
            TabLayout.Tab tab = tabMedal.newTab().setCustomView(binding.getRoot());
            tabMedal.addTab(tab);
        }

        // The two listeners keep pager and tabs in sync both ways: swiping selects the tab, and
        // tapping a tab moves the pager.
        vpMedal.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabMedal));
        tabMedal.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpMedal) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Relies on each custom tab view containing tvCategory. The selected title gets
                // size 16 and an unselected one gets 15, each followed by the shared text style.
                View customView = tab.getCustomView();
                TextView tvCategory = customView.findViewById(R.id.tvCategory);
                tvCategory.setTextSize(16);
                tvCategory.setTextAppearance(MedalActivity.this, R.style.TabLayoutTextStyle);
                tvCategory.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View customView = tab.getCustomView();
                TextView tvCategory = customView.findViewById(R.id.tvCategory);
                tvCategory.setTextSize(15);
                tvCategory.setTextAppearance(MedalActivity.this, R.style.TabLayoutTextStyle);
                tvCategory.invalidate();
            }
        });
    }

    /**
     * Delivered on the main thread, so medalView can be called directly. Each MedalRefreshEvent
     * reloads the counters and worn medals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(MedalRefreshEvent event) {
        medalView();
    }

}
