/*
 * Lists the purchasable props of one category and opens a buy dialog for a tapped item.
 * newInstance stores categoryId in the arguments. initView sets up the adapter and
 * pull-to-refresh, and lazyLoad shows the loading state and loads; each load reads categoryId
 * again before requesting the list. Each successful response replaces mCateData with its list and
 * hands that same list to the adapter, so a click position indexes the items that are displayed.
 */
package com.gartavo.qiudai.module.props;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.PropsItemBean;
import com.gartavo.qiudai.module.props.holder.PropsCateItemViewHolder;
import com.gartavo.qiudai.module.widget.PropsBuyDialog;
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

public class PropsCateFragment extends BaseFragment {

    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.gartavo.qiudai.R.id.rv_category)
    RecyclerView rvCategory;

    private MoreAdapter mCateAdapter;
    private List<PropsItemBean> mCateData;
    /**
     * Refreshed from the arguments on every initData call, defaulting to "" when the key is
     * missing.
     */
    private String categoryId;

    public static PropsCateFragment newInstance(String categoryId) {

        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        PropsCateFragment fragment = new PropsCateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Without arguments the adapter and refresh listener are never created, so the fragment
        // shows a toast and stays unconfigured.
        if (getArguments() == null) {
            showToast("数据格式有误");
            return;
        }
        mCateAdapter = new MoreAdapter();
        mCateData = new ArrayList<>();
        mCateAdapter.register(PropsCateItemViewHolder.class, itemClick, null);
        mCateAdapter.attachTo(rvCategory);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            initData();
            // Closes the header 500 ms later, whether or not the request has finished.
            refreshLayout1.finishRefresh(500);
        });
    }

    @Override
    public void lazyLoad() {
        emptyView.show(true);
        initData();
    }

    private void initData() {
        categoryId = getArguments().getString("categoryId", "");
        queryPropBusinessList();
    }


    private void queryPropBusinessList() {
        RequestClient.queryPropBusinessList(categoryId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
                // Guarded because the response may arrive after the views have been released.
                if (emptyView != null) {
                    emptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse data = STResponse.init(response);
                if (data.isSuccess()) {
                    // The field itself is reassigned rather than refilled, so onItemClick sees
                    // exactly the list the adapter was loaded with.
                    mCateData = data.getList(PropsItemBean.class);
                    // Null or zero items empties the adapter and shows the shared no-data message
                    // instead of rows.
                    if (mCateData == null || mCateData.size() == 0) {
                        mCateAdapter.removeAllData();
                        if (emptyView != null) {
                            emptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_res_data_empty), null);
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        mCateAdapter.removeAllData();
                        mCateAdapter.loadData(mCateData);
                    }
                } else {
                    // A server failure leaves the current rows in place and shows the server
                    // message both as a toast and in the empty view.
                    showToast(data.getMessage());
                    if (emptyView != null) {
                        emptyView.show(data.getMessage(), null);
                    }
                }
            }
        });
    }

    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (v.getId() == R.id.cl_item) {
                PropsItemBean bean = mCateData.get(position);
                // Only the item's id is passed; the dialog works from that id alone.
                new PropsBuyDialog(getContext(), bean.getId()).show();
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
