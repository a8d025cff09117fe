/*
 * Shows a paged list of people who looked at the current user, with total and today counts above
 * it, loaded page by page from RequestClient.lookAtMeList. initView wires the top bar, a
 * MoreAdapter over rvData and the refresh layout, then fetches page 1. Pull-to-refresh resets
 * pageIndex to 1, and load-more increments it before each fetch. Each fetch captures the page it
 * asked for, and its callbacks compare that page with the shared pageIndex to drop replies a newer
 * refresh has overtaken and to roll pageIndex back when a later page fails. Tapping a row opens
 * GodInfoActivity for that entry's sender uid.
 */
package com.gartavo.qiudai.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.LookAtMeBean;
import com.gartavo.qiudai.module.home.holder.LookAtMeViewHolder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LookMeActivity extends BaseActivity {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.clTop)
    View clTop;
    @BindView(com.valvavia.tita.daidai.R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.rvData)
    RecyclerView rvData;

    private MoreAdapter mAdapter;

    /**
     * Next page to request, 1-based. It is changed before each fetch so lookAtMeList reads the new
     * value, and callbacks may decrement it on failure.
     */
    private int pageIndex = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_look_me;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        mTopBar.setTitle(R.string.msg_res_who_look_me_title);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvData.setLayoutManager(layoutManager);

        mAdapter = new MoreAdapter();
        mAdapter.register(LookAtMeViewHolder.class, itemClick, null);
        mAdapter.attachTo(rvData);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex ++;
                lookAtMeList();
                // The load-more spinner is closed after 500 ms on a timer, not when the response
                // arrives.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes replies for higher pages stale: if page 3 is in flight and
                // a refresh sets pageIndex to 1, the page 3 reply sees 3 > 1 and returns.
                pageIndex = 1;
                lookAtMeList();
                refreshLayout.finishRefresh(500);
            }
        });

        lookAtMeList();
    }

    private void lookAtMeList() {
        // Captured so each callback knows which page it belongs to, even if pageIndex moves while
        // the request is running.
        final int page = pageIndex;
        RequestClient.lookAtMeList(page + "", new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply for a page beyond the current pageIndex belongs to a fetch superseded by
                // a refresh, so it is ignored.
                if (page > pageIndex) {
                    return;
                }
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again, but only when this failure is for the latest page: if page 4 fails
                // while pageIndex is 4, pageIndex becomes 3.
                if (page > 1 && page == pageIndex) {
                    pageIndex--;
                }
                // A failed first page leaves nothing to show, so the header and list are hidden
                // and the empty view is shown.
                if(page == 1) {
                    clTop.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.show(DemoCache.getContext().getString(R.string.msg_res_data_empty), null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Also stops once the activity is destroyed, before any of its views are touched.
                if (LookMeActivity.this.isDestroyed() || page > pageIndex) {
                    return;
                }
                STResponse stResponse = STResponse.init(response);
                if(stResponse.isSuccess()) {
                    LookAtMeBean lookAtMeBean = stResponse.getObject(LookAtMeBean.class);
                    // A missing or empty list falls to the else branch, so the counts and rows
                    // update only when at least one entry arrived.
                    if(lookAtMeBean != null && lookAtMeBean.getPage() != null && lookAtMeBean.getPage().getList() != null && lookAtMeBean.getPage().getList().size() > 0) {
                        tvTotal.setText(getString(R.string.msg_res_look_me_t1) + lookAtMeBean.getTotalCount());
                        tvToday.setText(getString(R.string.msg_res_look_me_t2) + lookAtMeBean.getTodayCount());
                        if(page == 1) {
                            // Page 1 replaces the content, so old rows are cleared first; later
                            // pages skip this and append.
                            mAdapter.removeAllData();
                            if(lookAtMeBean.getPage().getList() == null || lookAtMeBean.getPage().getList().size() == 0) {
                                clTop.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.show(DemoCache.getContext().getString(R.string.msg_res_data_empty), null);
                            } else {
                                emptyView.hide();
                            }
                        }

                        // loadData adds this page's entries after any rows already in the adapter.
                        mAdapter.loadData(lookAtMeBean.getPage().getList());
                    } else {
                        // An empty later page changes nothing and the existing rows stay; only an
                        // empty first page switches to the empty view.
                        if(page == 1) {
                            clTop.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.show(DemoCache.getContext().getString(R.string.msg_res_data_empty), null);
                        }
                    }
                } else {
                    // On a server-side failure, shows the server's message, then rolls back
                    // pageIndex and handles page 1 the same way onError does.
                    showToast(stResponse.getMessage());
                    if (page > 1 && page == pageIndex) {
                        pageIndex--;
                    }
                    if(page == 1) {
                        clTop.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.show(DemoCache.getContext().getString(R.string.msg_res_data_empty), null);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Registered with LookAtMeViewHolder. It reads the bean at the tapped position from the
     * adapter and passes its fromUid as "godUid", with isEightEnter set to false.
     */
    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            LookAtMeBean.PageBean.ListBean listBean = (LookAtMeBean.PageBean.ListBean) mAdapter.getData(position);
            startActivity(new Intent(LookMeActivity.this, GodInfoActivity.class).putExtra("godUid", listBean.getFromUid()).putExtra("isEightEnter",false));
        }
    };
}
