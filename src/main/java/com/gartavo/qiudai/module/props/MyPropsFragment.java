/*
 * Shows the user's owned props of one type as a refreshable list, with an empty view that covers
 * the loading, error and no-data states. newInstance stores the type and categoryName in the
 * arguments. initView builds the adapter and refresh handler, then lazyLoad shows the loading
 * state and calls initData, which requests the list for that type. mPropsData and the adapter
 * always hold the same items, so a click position indexes mPropsData directly, and both dialogs
 * opened by a click reload the list through their callback.
 */
package com.gartavo.qiudai.module.props;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.MyPropsBean;
import com.gartavo.qiudai.module.props.holder.MyPropsViewHolder;
import com.gartavo.qiudai.module.widget.MyPropsDialog;
import com.gartavo.qiudai.module.widget.PropsUseDialog;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.tita.daidai.R;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyPropsFragment extends BaseFragment {

    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.gartavo.qiudai.R.id.rv_category)
    RecyclerView rvCategory;

    /**
     * Adapter for rvCategory; each response replaces its contents completely.
     */
    private MoreAdapter mAdapter;
    /**
     * Mirrors the adapter's rows. onItemClick reads it by position, so it must be cleared and
     * refilled together with the adapter.
     */
    private List<MyPropsBean> mPropsData;
    /**
     * Used only in the empty-list message. It defaults to "" so the message still builds when the
     * argument is absent.
     */
    private String categoryName = "";

    public static MyPropsFragment newInstance(String type, String categoryName) {

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("categoryName", categoryName);
        MyPropsFragment fragment = new MyPropsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Read once here, while the type is read again on every load in initData.
        categoryName = getArguments().getString("categoryName", "");
        mPropsData = new ArrayList<>();
        mAdapter = new MoreAdapter();
        mAdapter.register(MyPropsViewHolder.class, itemClick, null);
        mAdapter.attachTo(rvCategory);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            initData();
            // Closes the refresh header after 500 ms, whether or not the request has answered.
            refreshLayout1.finishRefresh(500);
        });

    }

    @Override
    public void lazyLoad() {
        // Puts the empty view into its loading state until the response hides it or replaces it
        // with a message.
        emptyView.show(true);
        initData();
    }

    private void initData() {
        String type = getArguments().getString("type", "");
        toolByType(type);
    }

    private void toolByType(String type) {
        RequestClient.toolByType(type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
                // The callback can arrive after the views are unbound, which leaves emptyView
                // null.
                if (emptyView != null) {
                    emptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse data = STResponse.init(response);
                if (data.isSuccess()) {
                    List<MyPropsBean> propsList = data.getList(MyPropsBean.class);
                    // A null or empty list goes to the else branch, which clears the rows and
                    // shows the fixed prefix followed by categoryName.
                    if (propsList != null && propsList.size() > 0) {
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        mPropsData.clear();
                        mAdapter.removeAllData();
                        mPropsData.addAll(propsList);
                        mAdapter.loadData(mPropsData);
                    } else {
                        mPropsData.clear();
                        mAdapter.removeAllData();
                        if (emptyView != null) {
                            emptyView.show("你还没有获得" + categoryName, null);
                        }
                    }
                } else {
                    // On a server failure the rows are also dropped, so the empty message appears
                    // instead of stale items.
                    showToast(data.getMessage());
                    mPropsData.clear();
                    mAdapter.removeAllData();
                    if (emptyView != null) {
                        emptyView.show("你还没有获得" + categoryName, null);
                    }
                }
            }
        });
    }

    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (v.getId() == R.id.cl_item) {
                MyPropsBean bean = mPropsData.get(position);
                // Props already in use open MyPropsDialog and the rest open PropsUseDialog; either
                // one calls initData through its callback to refresh the list.
                if (bean.isUse()) {
                    new MyPropsDialog().setData(bean, view -> initData()).show(getFragmentManager());
                } else {
                    new PropsUseDialog(getContext(), bean, view -> initData()).show();
                }
            }
        }
    };

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.fragment_props_cate;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }
}
