/*
 * Shows a paged list of video-area recommendations in a RecyclerView with pull-to-refresh and
 * load-more. onCreate binds the views, init() wires the top bar, list, adapter and refresh
 * listeners, and getEightRecommend() then requests the first page. A refresh resets mPage to 1 and
 * a load-more increments it before calling the same request method. The request's callbacks step
 * mPage back when a later page fails, and they pass each successful page to the adapter together
 * with its page number.
 */
package com.gartavo.qiudai.main.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.main.adapter.GodEightAreaAdapter;
import com.gartavo.qiudai.main.model.RecommendPlayer;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.decoration.SpacesItemDecoration;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvavia.tita.daidai.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * ClassName:     GodVedioAreaListActivity
 * Description:   视频专区列表
 */
public class GodVedioAreaListActivity extends UI implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.lv_god_list)
    RecyclerView mGodListView;
    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView)
    com.qmuiteam.qmui.widget.QMUIEmptyView mEmptyView;

    private GodEightAreaAdapter mAdapter;
    /**
     * Page number sent with the request, starting at 1. The refresh and load-more listeners change
     * it, and failed later pages roll it back.
     */
    private int mPage = 1;
    /**
     * Page size passed with every request.
     */
    private int mSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gartavo.qiudai.R.layout.activity_god_eight_area_list);
        QMUIStatusBarHelper.translucent(this);

        // Must come after setContentView so the ids resolve, and before init(), which uses the
        // bound fields.
        ButterKnife.bind(this);
        init();
        getEightRecommend();

    }

    private void init() {
        initTopBarHeight();
        mTopBar.setTitle(com.gartavo.qiudai.R.string.msg_code_title_face_area);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGodListView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with an empty list; pages arrive later through setData.
        mAdapter = new GodEightAreaAdapter(GodVedioAreaListActivity.this, new ArrayList<>(), false);
        mGodListView.addItemDecoration(new SpacesItemDecoration(0, Tools.dip2px(this, 15), getResources().getColor(com.gartavo.qiudai.R.color.color_e7e6ec)));
        mGodListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page, so an empty or failed result then
                // replaces the list with the empty or error view.
                mPage = 1;
                getEightRecommend();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, and the callbacks undo it on failure. For
                // example, if page 3 fails, mPage returns to 2, so the next load-more asks for
                // page 3 again.
                mPage += 1;
                getEightRecommend();
            }
        });

    }

    /**
     * Ends both the refresh and the load-more indicators after a 1000 ms delay, whichever gesture
     * started the request, so the callbacks need not track which one is running.
     */
    private void finishRefresh() {
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMore(1000);
    }

    private void getEightRecommend() {
        // The full loading view appears only for a first-page load that is not a pull-to-refresh,
        // such as the load from onCreate. During a refresh or load-more, the layout's own
        // indicator shows instead.
        if (mPage == 1 && !mRefreshLayout.getState().equals(RefreshState.Refreshing)) {
            mEmptyView.show(true);
        } else {
            mEmptyView.hide();
        }
        RequestClient.videoRecommend(mPage, mSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed first page replaces the list area with a network-error message. A
                // failed later page only rolls the page number back and leaves the items already
                // shown.
                if (mPage == 1) {
                    mEmptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
                } else {
                    mPage -= 1;
                }
                finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                finishRefresh();
                mEmptyView.hide();
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    List<RecommendPlayer> list = result.getList(RecommendPlayer.class);
                    // Read before the new page is passed to the adapter, so it counts only the
                    // items already shown.
                    int count = mAdapter.getItemCount();
                    // A null list, or an empty first page, falls through to the empty message. An
                    // empty later page still reaches setData when items are already shown.
                    if ((list != null && (list.size() != 0 || mPage != 1))) {
                        // A later page that arrives while the adapter holds no items shows the
                        // empty message and is not added.
                        if (mPage > 1 && count == 0) {
                            mEmptyView.show(getString(com.gartavo.qiudai.R.string.msg_code_empty_data), null);
                        } else {
                            mEmptyView.hide();
                            mAdapter.setData(list, mPage);
                        }
                    } else {
                        mEmptyView.show(getString(com.gartavo.qiudai.R.string.msg_code_empty_data), null);
                    }
                } else if (mPage > 1) {
                    // An unsuccessful response rolls back a later page. On page 1 it leaves the
                    // page number unchanged with the empty view already hidden.
                    mPage -= 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Sets a 15 dp top offset for every item and draws nothing beyond the default.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, Tools.dip2px(getBaseContext(), 15), 0, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
