/*
 * Shows a paged list of orders fetched with the stored user's uid and access token, ten per page,
 * in a RecyclerView inside a pull-to-refresh layout. Refresh resets the page to 1, while load-more
 * raises it before requesting. A failed later page lowers it back, so the next load-more retries
 * that same page. Each response either fills the empty view with a message or passes the list and
 * the page number to the adapter. The fragment registers with EventBus when its view is created
 * and unregisters in onDestroy; an OrderListRefreshEvent reloads from page 1.
 */
package com.gartavo.qiudai.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.main.adapter.OrderAdapter;
import com.gartavo.qiudai.main.model.OrderBean;
import com.gartavo.qiudai.module.event.OrderListRefreshEvent;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.MLog;
import com.netease.nim.uikit.view.EmptyView;
import com.netease.nim.uikit.view.decoration.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GodOrderFragment extends TFragment {


    private RefreshLayout mRefreshLayout;

    EmptyView mGodEmptyView;
    private RecyclerView mOrderListView;

    /**
     * One-based page of the request in flight, changed by the gestures, the refresh event and the
     * rollback in the callbacks.
     */
    private int mPage = 1;
    private int mSize = 10;
    private UserBean mUserBean;
    private OrderAdapter mGodOrderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_order_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated can run again when the view is recreated while this instance stays
        // registered, so registering twice is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    private void init() {
        mUserBean = Preferences.getUser();
        mGodEmptyView = getView().findViewById(com.valvavia.tita.daidai.R.id.emptyView);
        mOrderListView = getView().findViewById(R.id.lv_order_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mOrderListView.setLayoutManager(linearLayoutManager);
        mOrderListView.addItemDecoration(new SpacesItemDecoration(0, Tools.dip2px(getContext(), 10), getResources().getColor(R.color.color_tf5f5f5)));
        mGodOrderAdapter = new OrderAdapter(getContext(), new ArrayList<>(), Preferences.getUser());
        mOrderListView.setAdapter(mGodOrderAdapter);
        // The empty view is shown before the first request finishes, so the screen never shows a
        // bare list.
        mGodEmptyView.show(true);
        mRefreshLayout = getView().findViewById(R.id.refreshLayout);

        // The first page loads before the refresh listener is attached.
        getDashenOrder();

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getDashenOrder();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getDashenOrder();
            }
        });
    }

    /**
     * Sends no request when no user was stored.
     */
    public void getDashenOrder() {
        if (mUserBean == null) {
            return;
        }

        RequestClient.getDashenOrder(mUserBean.getUid(), mUserBean.getAccessToken(), mPage, mSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // A first-page error replaces the list with the network-error message. A
                // later-page error only rolls back the page counter, so the items already loaded
                // stay visible.
                if (mPage == 1){
                    if (mGodEmptyView != null){
                        mGodEmptyView.show(DemoCache.getContext().getString(R.string.msg_code_network_error), null);
                    }
                } else {
                    mPage--;
                }
                finishRefesh();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse orderResponse = STResponse.init(response);
                // Stops both spinners before any branch runs, so early returns below do not leave
                // them spinning.
                finishRefesh();
                if (orderResponse.getCode() == 200) {
                    List<OrderBean> orderBeans = orderResponse.getList(OrderBean.class);
                    int size = mGodOrderAdapter.getItemCount();
                    MLog.e("size:" + size);
                    // A null list always shows the empty message. An empty list shows it only on
                    // page 1. On a later page it falls through: for example, page 3 returning no
                    // items while the adapter holds 20 hides the empty view and passes the empty
                    // list with page 3.
                    if (orderBeans == null || (orderBeans.size() == 0 && mPage == 1 && mGodEmptyView != null)) {
                        mGodEmptyView.show(DemoCache.getContext().getString(R.string.msg_code_empty_order), null);
                    } else {
                        if (mPage > 1) {
                            // size is the adapter count before this page is added; if it is zero
                            // on a later page, the empty message is shown and setData is skipped.
                            if (size == 0) {
                                if (mGodEmptyView != null) {
                                    mGodEmptyView.show(DemoCache.getContext().getString(R.string.msg_code_empty_order), null);
                                    return;
                                }
                            }
                        }

                        if (mGodEmptyView != null) {
                            mGodEmptyView.hide();
                        }
                        mGodOrderAdapter.setData(orderBeans, mPage);
                    }

                } else {
                    int code = orderResponse.getCode();
                    // For non-200 codes, a later page is rolled back silently, while page 1 shows
                    // the server message in the empty view.
                    if (mPage > 1) {
                        mPage--;
                    } else if (mGodEmptyView != null) {
                        mGodEmptyView.show(orderResponse.getMessage(), null);
                    }
                }

            }
        });
    }

    /**
     * Both spinners are finished because either gesture may have started the request; 1000 is the
     * delay passed to each call.
     */
    private void finishRefesh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore(1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets paging and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OrderListRefreshEvent event) {
        mPage = 1;
        getDashenOrder();
    }
}
