/*
 * Shows the user's props in seven swipeable pages under a tab row: six MyPropsFragment pages, each
 * given a type code and a label, followed by one MyDanmuFragment page. The pager and the TabLayout
 * are linked both ways. Tab text grows when a tab is selected and shrinks back when another tab is
 * chosen. Tapping the tip text opens H5CommonActivity with an explanation page URL and a title.
 */
package com.gartavo.qiudai.module.props;

import android.content.Intent;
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
import com.gartavo.qiudai.databinding.TabItemPropsCateBinding;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.netease.nim.uikit.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class MyPropsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tab_my)
    TabLayout tabMy;
    @BindView(R.id.vp_my)
    ViewPager vpMy;
    @Override
    public int layoutId() {
        return R.layout.activity_props_my;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(view -> finish());
        // Passes the URL from StaticData and a fixed title through the url and title extras.
        tvTip.setOnClickListener(view -> startActivity(new Intent(this, H5CommonActivity.class).putExtra("url", StaticData.propsExplainUrl).putExtra("title", "说明")));
        initTabLayout();
    }

    @Override
    public void initData() {

    }

    private void initTabLayout() {
        final List<Fragment> fragments = new ArrayList<>();
        // Each fragment's label repeats its tab title below. The type codes are not in order and
        // are passed through as strings.
        fragments.add(MyPropsFragment.newInstance("1", "麦位框"));
        fragments.add(MyPropsFragment.newInstance("4", "进场秀"));
        fragments.add(MyPropsFragment.newInstance("5", "语聊气泡"));
        fragments.add(MyPropsFragment.newInstance("8", "勋章"));
        fragments.add(MyPropsFragment.newInstance("9", "靓号"));
        fragments.add(MyPropsFragment.newInstance("7", "弹幕色"));
        fragments.add(MyDanmuFragment.newInstance());

        // Must keep the same length and order as fragments: getCount reads this list while getItem
        // indexes fragments, so an extra title would make getItem throw IndexOutOfBoundsException.
        final List<String> tabs = new ArrayList<>();
        tabs.add("麦位框");
        tabs.add("进场秀");
        tabs.add("语聊气泡");
        tabs.add("勋章");
        tabs.add("靓号");
        tabs.add("弹幕色");
        tabs.add("弹幕数量");

        // Keeps one page on each side of the current one alive; because destroyItem is left empty,
        // pages already created also stay attached.
        vpMy.setOffscreenPageLimit(1);
        vpMy.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        });

        for (int i = 0; i < tabs.size(); i++) {
            TabItemPropsCateBinding binding = TabItemPropsCateBinding.inflate(LayoutInflater.from(this), tabMy, false);
            binding.setTabName(tabs.get(i));
            TabLayout.Tab tab = tabMy.newTab().setCustomView(binding.getRoot());
            tabMy.addTab(tab);
            // The first tab is styled by hand because the selection listener is registered only
            // after this loop.
            if (i == 0) {
                final TextView textView = tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(16);
                textView.setTextAppearance(this, R.style.TabLayoutTextStyle);
                textView.invalidate();
                tab.select();
            }
        }

        // Swiping the pager moves the tab indicator, and the listener below turns tab taps into
        // page changes.
        final TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabMy);
        vpMy.addOnPageChangeListener(tabLayoutOnPageChangeListener);

        tabMy.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpMy) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                final TextView textView = tab.getCustomView().findViewById(R.id.tvCategory);
                // Selected tab text is 16 and unselected text is 15.
                textView.setTextSize(16);
                textView.setTextAppearance(MyPropsActivity.this, R.style.TabLayoutTextStyle);
                textView.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                final TextView textView = tab.getCustomView().findViewById(R.id.tvCategory);
                textView.setTextSize(15);
                textView.setTextAppearance(MyPropsActivity.this, R.style.TabLayoutTextStyle);
                textView.invalidate();
            }
        });
    }
}
