/*
 * Wallet screen that shows diamond detail in three swipeable pages: all, income and payment.
 * onCreate sets the layout and a translucent status bar, binds the annotated views with
 * ButterKnife, then sets the title and builds the pages. initData creates the fragments in a fixed
 * order and hands them to DiamondFragmentAdapter. It passes tab titles in the same order to
 * initMagicIndicator, which builds the title strip and ties it to the ViewPager so that taps and
 * swipes stay in step.
 */
package com.gartavo.qiudai.wallet.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.wallet.adapter.DiamondFragmentAdapter;
import com.gartavo.qiudai.wallet.fragment.DiamondDetailFragmentAll;
import com.gartavo.qiudai.wallet.fragment.DiamondDetailFragmentIncom;
import com.gartavo.qiudai.wallet.fragment.DiamondDetailFragmentPay;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 钻石明细
 */
public class DiamondDetailActivity extends WalletBaseActivity implements View.OnClickListener {

    DiamondFragmentAdapter fragmentAdapter;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(com.gartavo.qiudai.R.id.layout_topbar)
    LinearLayout mTopBarLayout;

    List<TextView> tabList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window and throws if a required one is absent.
        setContentView(com.gartavo.qiudai.R.layout.activity_diamond_detail);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle(mTopBar, mTopBarLayout, getString(com.gartavo.qiudai.R.string.msg_code_title_diamond_detail));
        initData();
    }

    private void initData() {
        // List order is page order: 0 all, 1 income, 2 payment. The title array below must follow
        // the same order.
        List<Fragment> fragmentList = new ArrayList<>();
        DiamondDetailFragmentAll fragmentAll = new DiamondDetailFragmentAll();
        DiamondDetailFragmentIncom fragmentIncom = new DiamondDetailFragmentIncom();
        DiamondDetailFragmentPay fragmentPay = new DiamondDetailFragmentPay();
        fragmentList.add(fragmentAll);
        fragmentList.add(fragmentIncom);
        fragmentList.add(fragmentPay);

        fragmentAdapter = new DiamondFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Titles are indexed by page position, so the array needs at least as many entries as
        // fragments, or getTitleView throws ArrayIndexOutOfBoundsException.
        initMagicIndicator(fragmentList, new String[]{getString(com.gartavo.qiudai.R.string.all), getString(com.gartavo.qiudai.R.string.get), getString(com.gartavo.qiudai.R.string.payment)});
    }

    private void initMagicIndicator(List<Fragment> fragments, final String[] tabStr) {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(com.gartavo.qiudai.R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);//平分坑位
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragment list; a null list gives no tabs.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from grey #666666 to purple #8564f2 as a
                // page scrolls in, rather than switching at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#8564f2"));
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setText(tabStr[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only changes the pager page; the indicator follows through the
                        // ViewPagerHelper binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 15dp line under the selected title instead of
                // spanning the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#8564f2"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An uncoloured drawable whose only job is its 15dp width, shown between titles but not at
        // the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(DiamondDetailActivity.this, 15);
            }
        });

        // Sets up a FragmentContainerHelper on the indicator with a 300 ms overshoot animation of
        // tension 2.0.
        FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        mFragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        mFragmentContainerHelper.setDuration(300);
        // Forwards pager scroll and selection events to the indicator so the line and title
        // colours track swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Marks the tab at position i selected and every other tab unselected; an i outside the list
     * selects none.
     */
    private void selectTab(int i) {
        for (int index = 0; index < tabList.size(); index++) {
            if (index == i) {
                tabList.get(index).setSelected(true);
            } else {
                tabList.get(index).setSelected(false);
            }
        }
    }
}
