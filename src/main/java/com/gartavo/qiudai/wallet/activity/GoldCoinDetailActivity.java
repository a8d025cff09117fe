/*
 * Shows the gold coin history as three swipeable pages: all records, income, then payments, under
 * a tab strip. onCreate inflates the layout, makes the status bar translucent and binds the views
 * before init sets the title and builds the pages, because both steps read the bound fields.
 * initData puts the three fragments into a DiamondFragmentAdapter on the ViewPager.
 * initMagicIndicator then makes one tab per fragment from a title array in the same order, and
 * links the strip to the pager so taps and swipes stay in step.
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
import com.gartavo.qiudai.wallet.fragment.GoldCoinDetailFragmentAll;
import com.gartavo.qiudai.wallet.fragment.GoldCoinDetailFragmentIncom;
import com.gartavo.qiudai.wallet.fragment.GoldCoinDetailFragmentPay;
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

public class GoldCoinDetailActivity extends WalletBaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.layout_topbar)
    LinearLayout mTopBarLayout;

    @BindView(com.gartavo.qiudai.R.id.contentViewPager)
    ViewPager viewPager;

    List<TextView> tabList = new ArrayList<>();
    DiamondFragmentAdapter fragmentAdapter;


    /**
     * ButterKnife.bind must follow setContentView so the ids resolve, and must precede init, which
     * uses mTopBar, mTopBarLayout and viewPager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gartavo.qiudai.R.layout.activity_gold_coin_detail);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Passes the bound top bar, its wrapper layout and the localized title to the base class's
        // initTitle.
        initTitle(mTopBar, mTopBarLayout, getString(com.gartavo.qiudai.R.string.msg_code_title_coin_detail));
        initData();
    }

    /**
     * Fragment order fixes tab order: 0 is all, 1 is income and 2 is payments. The title array
     * below must follow that order and hold at least three entries.
     */
    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        GoldCoinDetailFragmentAll goldCoinDetailFragmentAll = new GoldCoinDetailFragmentAll();
        GoldCoinDetailFragmentIncom goldCoinDetailFragmentIncom = new GoldCoinDetailFragmentIncom();
        GoldCoinDetailFragmentPay goldCoinDetailFragmentPay = new GoldCoinDetailFragmentPay();
        fragments.add(goldCoinDetailFragmentAll);
        fragments.add(goldCoinDetailFragmentIncom);
        fragments.add(goldCoinDetailFragmentPay);


        fragmentAdapter = new DiamondFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);

        initMagicIndicator(fragments, new String[]{getString(com.gartavo.qiudai.R.string.all), getString(com.gartavo.qiudai.R.string.get), getString(com.gartavo.qiudai.R.string.payment)});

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
                // ColorTransitionPagerTitleView blends its text color between the normal and
                // selected colors as the pager scrolls.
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
                        // A tap only moves the pager; the indicator catches up through the
                        // ViewPagerHelper binding at the end of this method.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 15dp width set below, whatever the
                // title's width, drawn in the selected title's color.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#8564f2"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color is transparent, so this divider only spaces titles 15dp
        // apart. SHOW_DIVIDER_MIDDLE places it between tabs only, giving two gaps for three tabs.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(GoldCoinDetailActivity.this, 15);
            }
        });
        // Sets up a FragmentContainerHelper on the same indicator with a 300 ms overshoot
        // animation.
        final FragmentContainerHelper mFragmentNavigatorHelper = new FragmentContainerHelper(magicIndicator);
        mFragmentNavigatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
        mFragmentNavigatorHelper.setDuration(300);

        // Feeds the pager's scroll and selection events to the indicator so it tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Marks only the TextView at index as selected and clears all others. An index outside
     * 0..size-1 clears every entry, and an empty list does nothing.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabList.size(); i++) {
            if (i == index) {
                tabList.get(i).setSelected(true);
            } else {
                tabList.get(i).setSelected(false);
            }
        }

    }

    @Override
    public void onClick(View v) {

    }


}
