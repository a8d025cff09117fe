/*
 * Builds the category pager in one pass once getAllCategory succeeds. The raw answer is kept for
 * the 全部 screen, the parsed categories fill the list, and initTabLayout then sets the adapter,
 * places the pager, adds one tab per category and links tabs and pager in both directions.
 * selectedCategoryId is the state shared by selectCategory and initTabLayout, so a choice made
 * before loading still takes effect.
 */
package com.gartavo.qiudai.module.accompany;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.databinding.TabItemAccompanyCategoryBinding;
import com.gartavo.qiudai.main.model.GameBean;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.home.HomeAllCategoryActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 陪玩: a tab per play category (getAllCategory), each listing its players (AccompanyItemFragment).
 * 全部 opens every category (HomeAllCategoryActivity, given the answer as its allCategory extra);
 * the category picked there, or named by a MainTabEvent, is selected; picked before the categories are loaded,
 * the pager opens on it.
 */
public class AccompanyFragment extends BaseFragment {
    private TabLayout tabAccompany;
    private ViewPager vpAccompany;

    private final List<GameBean> categories = new ArrayList<>();
    /**
     * Stays null until the first successful load, so tapping 全部 before then passes a null extra.
     */
    private String allCategory;
    /**
     * Remembered so that a selection made before any tab exists is applied when initTabLayout
     * runs.
     */
    private String selectedCategoryId;

    public static AccompanyFragment newInstance() {
        return new AccompanyFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_module_accompany;
    }

    @Override
    public void initView() {
        tabAccompany = getView().findViewById(R.id.tabAccompany);
        vpAccompany = getView().findViewById(R.id.vpAccompany);
        // allCategory is read when the tap happens, not when the listener is set, so a tap after
        // loading sends the loaded answer.
        getView().findViewById(R.id.tvAllCategory).setOnClickListener(v -> startActivity(new Intent(getContext(), HomeAllCategoryActivity.class)
                .putExtra("allCategory", allCategory)));
    }

    @Override
    public void lazyLoad() {
        RequestClient.getAllCategory(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isDestroyed()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (isDestroyed()) {
                    return;
                }
                if (!res.isSuccess()) {
                    showToast(res.getMessage());
                    return;
                }
                // The unparsed response string is kept, so the activity receives exactly what the
                // server sent.
                allCategory = response;
                // Categories are appended in server order, and the tab and page positions follow
                // that order.
                categories.addAll(res.getList(GameBean.class));
                initTabLayout();
            }
        });
    }

    private void initTabLayout() {
        vpAccompany.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page receives its category's id and type. FragmentPagerAdapter calls this
                // only for a position whose page it does not already hold.
                return AccompanyItemFragment.newInstance(categories.get(position).getCategoryId(), categories.get(position).getType());
            }

            @Override
            public int getCount() {
                return categories.size();
            }
        });
        // the pager opens on the picked category: hidden until now, it is laid out (and builds its pages) only from here on
        for (int i = 0; selectedCategoryId != null && i < categories.size(); i++) {
            if (selectedCategoryId.equals(categories.get(i).getCategoryId())) {
                vpAccompany.setCurrentItem(i, false);
            }
        }
        // Shown only after its position is set, so the first page built is the chosen one.
        vpAccompany.setVisibility(View.VISIBLE);
        for (GameBean category : categories) {
            TabItemAccompanyCategoryBinding binding = TabItemAccompanyCategoryBinding.inflate(LayoutInflater.from(getContext()), tabAccompany, false);
            binding.tvCategory.setText(category.getName());
            tabAccompany.addTab(tabAccompany.newTab().setCustomView(binding.getRoot()));
        }
        // Together with the next line, this keeps the tabs and the pager in sync whichever one the
        // user moves.
        vpAccompany.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabAccompany));
        tabAccompany.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpAccompany));
        // The pager is already on the category; this selects the matching tab too. A null id
        // leaves the first tab selected.
        selectCategory(selectedCategoryId);
    }

    /** Selects the category's tab (now, or once the categories are loaded); an empty id keeps the current one. */
    public void selectCategory(String categoryId) {
        selectedCategoryId = categoryId;
        // A null id skips the loop. Before loading, the list is empty, so the id is only stored
        // for initTabLayout to use.
        for (int i = 0; categoryId != null && i < categories.size(); i++) {
            if (categoryId.equals(categories.get(i).getCategoryId())) {
                // Only reached once categories are loaded, and by then initTabLayout has added one
                // tab per category, so a tab exists at index i.
                tabAccompany.getTabAt(i).select();
            }
        }
    }
}
