/*
 * Shows the user's prop orders as a paged list with pull-to-refresh and load-more. initView sets
 * up the adapter and the two listeners, and lazyLoad sends the first request. Both listeners
 * change the shared pageIndex before they call queryUserPropOrderList. Each request keeps its own
 * page number, so its callbacks can compare it with pageIndex when the reply arrives. A page-1
 * reply replaces all rows, and any later page is appended.
 */
package com.gartavo.qiudai.module.props;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.PropsOrderBean;
import com.gartavo.qiudai.module.bean.PropsOrderListBean;
import com.gartavo.qiudai.module.props.holder.PropsOrderViewHolder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.tita.daidai.R;
import com.werb.library.MoreAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PropsOrderFragment extends BaseFragment {

    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.gartavo.qiudai.R.id.lv_order_list)
    RecyclerView rvList;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private MoreAdapter mAdapter;
    /**
     * Collects every row received since the last page-1 reply, and is cleared together with the
     * adapter.
     */
    private List<PropsOrderBean> mData;
    //当前页数
    private int pageIndex = 1;

    public static PropsOrderFragment newInstance() {
        Bundle args = new Bundle();
        PropsOrderFragment fragment = new PropsOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.layout_order_list;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        mData = new ArrayList<>();
        mAdapter = new MoreAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter.register(PropsOrderViewHolder.class, null, null);
        mAdapter.attachTo(rvList);

        // Pull-to-refresh restarts from page 1. finishRefresh(500) stops the animation after a
        // delay, whether or not the reply has arrived.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            queryUserPropOrderList();
            refreshLayout.finishRefresh(500);
        });

        // The page number goes up before the request, so going on from page 2 asks for page 3.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            queryUserPropOrderList();
            refreshLayout.finishLoadMore(500);
        });
    }

    @Override
    public void lazyLoad() {
        // Shows the empty view before any data exists, then asks for the page in pageIndex, which
        // is 1 until a listener changes it.
        emptyView.show( true);
        queryUserPropOrderList();
    }

    private void queryUserPropOrderList() {

        // The page number is kept at send time, because pageIndex may change before the reply
        // comes back.
        final int page = pageIndex;
        RequestClient.queryUserPropOrderList("" + page, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
                // Only a failed first page clears the list and shows the error. A failed later
                // page keeps the rows already shown, and lowers the page number so it is asked again.
                if (page > 1 && page == pageIndex) {
                    // With pageIndex 3 and page 3 failing, pageIndex goes back to 2, so the next
                    // load-more asks for 3 again. If a refresh has already reset pageIndex to 1,
                    // the values differ and it is left alone.
                    pageIndex--;
                }
                // The null check keeps a late failure from touching the empty view after its
                // binding is cleared.
                if (page == 1 && emptyView != null) {
                    mAdapter.removeAllData();
                    emptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);

                // The response is parsed first, but no view is touched once the fragment is
                // destroyed. A reply for a page beyond the current one is stale after a refresh.
                if (isDestroyed() || page > pageIndex) {
                    return;
                }

                if (stResponse.isSuccess()) {
                    PropsOrderListBean detailBean = stResponse.getObject(PropsOrderListBean.class);

                    // A page-1 reply replaces everything, so both the list and the adapter are
                    // emptied before the new rows go in.
                    if (page == 1) {
                        mData.clear();
                        mAdapter.removeAllData();
                    }

                    // An empty first page shows the no-orders message. An empty later page changes
                    // nothing, and pageIndex keeps its raised value.
                    if (page == 1 && (detailBean == null ||
                            detailBean.getList() == null || detailBean.getList().size() == 0)) {
                        emptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_empty_order), null);
                    } else if (detailBean != null && detailBean.getList() != null && detailBean.getList().size() > 0) {
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        mData.addAll(detailBean.getList());

                        // The adapter gets just the new page, appended after the rows already shown.
                        mAdapter.loadData(detailBean.getList());
                    }
                } else {
                    // On a server-side failure only the message is shown. Rows and pageIndex stay
                    // as they are.
                    showToast(stResponse.getMessage());
                }
            }

        });

    }

}
