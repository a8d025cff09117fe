/*
 * Shows one prop category passed in through the intent extra "item". Each subcategory gets a tab,
 * paired with a PropsCateFragment in a ViewPager. If there are no subcategories, an empty message
 * is shown instead. initView wires the back, my-props and danmu buttons. initData reads the extra
 * and, when there are subcategories, builds the tabs and pages. Tab and pager are linked both
 * ways: the selected tab's label is drawn at size 16 and the others at 15.
 */
package com.gartavo.qiudai.module.props;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.databinding.TabItemPropsCateBinding;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.PropsListBean;
import com.gartavo.qiudai.module.widget.PropsDanmuBuyDialog;

import java.util.ArrayList;
import java.util.List;

public class ProsMallCateActivity extends BaseActivity {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tab_cate)
    TabLayout tabCate;
    @BindView(R.id.vp_cate)
    ViewPager vpCate;
    @BindView(R.id.ll_danmu)
    LinearLayout tvDanmu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_my)
    TextView tvMy;

    /**
     * Set once in initData from the intent; initTabLayout reads its subcategory list.
     */
    private PropsListBean item;

    @Override
    public int layoutId() {
        return R.layout.activity_props_mall_cate;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {

        ivBack.setOnClickListener(v -> finish());

        tvMy.setOnClickListener(v -> startActivity(new Intent(ProsMallCateActivity.this, MyPropsActivity.class)));

        //点击弹幕，弹出弹幕购买弹窗
        tvDanmu.setOnClickListener(v -> {
            new PropsDanmuBuyDialog(ProsMallCateActivity.this).show();
        });

    }

    @Override
    public void initData() {
        // A missing extra gives null here, which leads to the empty branch below.
        item = getIntent().getParcelableExtra("item");

        if (item != null && item.getList() != null && item.getList().size() != 0) {
            tvEmpty.setVisibility(View.GONE);
            tabCate.setVisibility(View.VISIBLE);
            vpCate.setVisibility(View.VISIBLE);

            // The danmu entry is shown only for the category whose id is "7". Putting the constant
            // first keeps a null id from throwing.
            if ("7".equals(item.getId())) {
                tvDanmu.setVisibility(View.VISIBLE);
            } else {
                tvDanmu.setVisibility(View.GONE);
            }

            tvTitle.setText(item.getCategoryName());

            initTabLayout();
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvDanmu.setVisibility(View.GONE);
            tabCate.setVisibility(View.GONE);
            vpCate.setVisibility(View.GONE);
        }
    }

    private void initTabLayout() {
        List<PropsCateFragment> fragments = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        // Fragments and tab titles are built at the same index, so tab i always maps to page i.
        for (int i = 0; i < item.getList().size(); i++) {
            PropsCateFragment fragment = PropsCateFragment.newInstance(item.getList().get(i).getId());
            fragments.add(fragment);
            tabs.add("" + item.getList().get(i).getCategoryName());
        }

        // Keeps one page on each side of the current one created.
        vpCate.setOffscreenPageLimit(1);
        vpCate.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            // The override does not call super, so the adapter never detaches a page when it
            // leaves the offscreen range; the fragments stay attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });

        // Each tab uses a data-bound custom view whose text view carries the id tvCategory, which
        // the styling code below looks up.
        for (int i = 0; i < tabs.size(); i++) {
            TabItemPropsCateBinding binding =
                    TabItemPropsCateBinding.inflate(LayoutInflater.from(this), tabCate, false);
            binding.setTabName(tabs.get(i));

            TabLayout.Tab tab = tabCate.newTab().setCustomView(binding.getRoot());
            tabCate.addTab(tab);

            // The first tab is styled and selected by hand because the selection listener is added
            // only after this loop, so it never sees this first selection.
            if (i == 0) {
                TextView view = tab.getCustomView().findViewById(R.id.tvCategory);
                view.setTextSize(16);
                view.setTextAppearance(this, R.style.TabLayoutTextStyle);
                view.invalidate();
                tab.select();
            }
        }

        //ViewPager滑动联动TabLayout
        vpCate.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCate) {

        });
        //TabLayout联动ViewPager
        tabCate.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpCate) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                TextView view = tab.getCustomView().findViewById(R.id.tvCategory);
                view.setTextSize(16);
                view.setTextAppearance(ProsMallCateActivity.this, R.style.TabLayoutTextStyle);
                view.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                TextView view = tab.getCustomView().findViewById(R.id.tvCategory);
                view.setTextSize(15);
                view.setTextAppearance(ProsMallCateActivity.this, R.style.TabLayoutTextStyle);
                view.invalidate();
            }

        });

    }

}
