/*
 * Shows the gift history screen as two swipeable pages under a tab strip: received gifts first,
 * then sent gifts. onCreate inflates the layout, makes the status bar translucent and binds the
 * views before init runs. initData puts both fragments into a DiamondFragmentAdapter on the
 * ViewPager. initMagicIndicator then builds one tab per fragment from a title array in the same
 * order, and links the strip to the pager so taps and swipes stay in step.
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
import com.gartavo.qiudai.wallet.fragment.MyGiveGiftDetailGragment;
import com.gartavo.qiudai.wallet.fragment.MyReceiveGiftDetailGragment;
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
 * 礼物明细页
 */
public class GiftDetailActivity extends WalletBaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.layout_topbar)
    LinearLayout mTopBarLayout;

    @BindView(com.gartavo.qiudai.R.id.contentViewPager)
    ViewPager viewPager;

    List<TextView> tabList = new ArrayList<>();
    DiamondFragmentAdapter fragmentAdapter;

    /**
     * ButterKnife.bind must run after setContentView so the views exist, and before init, which
     * reads mTopBar, mTopBarLayout and viewPager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gartavo.qiudai.R.layout.activity_gift_detail);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Hands the bound top bar, its wrapper layout and the localized title to the base class's
        // initTitle.
        initTitle(mTopBar, mTopBarLayout, getString(com.gartavo.qiudai.R.string.msg_code_title_gift_detail));
        initData();
    }

    /**
     * Page order is tab order: index 0 is received gifts and index 1 is sent gifts. The title
     * array built below must list its titles in that order and hold at least as many entries as
     * there are fragments.
     */
    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        MyReceiveGiftDetailGragment myReceiveGiftDetailGragment = new MyReceiveGiftDetailGragment();//我收到的礼物明细
        MyGiveGiftDetailGragment myGiveGiftDetailGragment = new MyGiveGiftDetailGragment(); //我送出的礼物明细

        fragments.add(myReceiveGiftDetailGragment);
        fragments.add(myGiveGiftDetailGragment);

        fragmentAdapter = new DiamondFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);

        initMagicIndicator(fragments, new String[]{getString(com.gartavo.qiudai.R.string.msg_code_title_gift_detail_a), getString(com.gartavo.qiudai.R.string.msg_code_title_gift_detail_b)});

    }


    private void initMagicIndicator(final List<Fragment> fragments, final String[] tabTitles) {
        MagicIndicator magicIndicator = findViewById(com.gartavo.qiudai.R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); // 标题平分。
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per fragment; a null list gives an empty strip.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls, instead of switching at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#8564f2"));
                simplePagerTitleView.setTextSize(14);
                // index runs from 0 to getCount() - 1, so a title array shorter than the fragment
                // list throws ArrayIndexOutOfBoundsException here.
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the pager is moved here; the indicator follows through the
                        // ViewPagerHelper binding at the end of this method.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15dp width set below, not at the
                // title's width, and in the same color as the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#8564f2"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so this divider only adds a 15dp gap.
        // SHOW_DIVIDER_MIDDLE puts it between tabs only, which gives one gap for two tabs.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(GiftDetailActivity.this, 15);
            }
        });
        final FragmentContainerHelper mFragmentNavigatorHelper = new FragmentContainerHelper(magicIndicator);
        mFragmentNavigatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
        mFragmentNavigatorHelper.setDuration(300);
        // Forwards the pager's scroll and selection callbacks to the indicator so the underline
        // and title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {

    }
}
