/*
 * Builds the coupon screen: a top bar with a back button and an exchange button that opens
 * ExchangeCouponDialog, above two tabs backed by a ViewPager. initView sets up the bar, then
 * initTabLayout creates one CouponFragment for type "0" and one for type "1". It adds a tab with a
 * custom data-bound view for each title. Two listeners keep the pager and the tab strip in step: a
 * swipe selects the tab, and a tap on a tab moves the pager.
 */
package com.gartavo.qiudai.module.coupon;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.databinding.TabItemCouponBinding;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.widget.ExchangeCouponDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.tabCoupon)
    TabLayout tabCoupon;
    @BindView(com.gartavo.qiudai.R.id.vpCoupon)
    ViewPager vpCoupon;

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_coupon_my;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        mTopBar.setTitle(com.gartavo.qiudai.R.string.msg_code_title_coupon);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // topbar_right_btn is given as the id of the new button.
        Button btn = mTopBar.addRightTextButton(com.gartavo.qiudai.R.string.msg_code_exchange_coupon, com.gartavo.qiudai.R.id.topbar_right_btn);
        //获取颜色
        btn.setTextColor(ContextCompat.getColor(this, com.gartavo.qiudai.R.color.color_999999));
        btn.setOnClickListener(v -> new ExchangeCouponDialog(this).show());

        initTabLayout();
    }

    @Override
    public void initData() {
    }

    private void initTabLayout() {
        List<Fragment> fragments = new ArrayList<>();
        CouponFragment couponFragment = CouponFragment.newInstance("0");
        CouponFragment couponUninsueFragment = CouponFragment.newInstance("1");
        fragments.clear();
        fragments.add(couponFragment);
        fragments.add(couponUninsueFragment);

        List<String> tabs = new ArrayList<>();
        tabs.add(getString(com.gartavo.qiudai.R.string.msg_code_use_coupon));
        tabs.add(getString(com.gartavo.qiudai.R.string.msg_code_nouse_coupon));
        // With only two pages, a limit of 2 keeps both fragments created, so each loads its list
        // without waiting to be shown.
        vpCoupon.setOffscreenPageLimit(2);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The page count comes from the titles list, so titles and fragments must stay the
                // same length; a longer titles list makes getItem fail on the missing index.
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // The empty body skips the base class's detach, so a page scrolled away keeps its
            // fragment and list.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        };
        vpCoupon.setAdapter(adapter);

        // Tabs are added by hand rather than linked to the adapter, so their text comes only from
        // the titles list set on each binding.
        for (int i = 0, count = tabs.size(); i < count; i++) {
            TabItemCouponBinding tabCouponBinding = TabItemCouponBinding.inflate(LayoutInflater.from(this), tabCoupon, false);
            tabCouponBinding.setTabName(tabs.get(i));
            TabLayout.Tab tab = tabCoupon.newTab().setCustomView(tabCouponBinding.getRoot());
            tabCoupon.addTab(tab);
        }
        vpCoupon.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCoupon));
        tabCoupon.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpCoupon));
    }
}
