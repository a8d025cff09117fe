/*
 * Lists the user's danmu items in a RecyclerView through a MoreAdapter that draws each MyPropsBean
 * with MyDanmuViewHolder. initView builds the list and adapter and wires up pull-to-refresh.
 * lazyLoad and each refresh call initDanmuData, which requests tool type "-1" and then either
 * replaces the whole list or shows a message in the empty view.
 */
package com.gartavo.qiudai.module.props;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.MyPropsBean;
import com.gartavo.qiudai.module.props.holder.MyDanmuViewHolder;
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

public class MyDanmuFragment extends BaseFragment {
    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.gartavo.qiudai.R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private MoreAdapter mAdapter;
    /**
     * Backing list handed to the adapter. It is created in initView, so initView must run before
     * any response arrives.
     */
    private List<MyPropsBean> mPropsData;
    public static MyDanmuFragment newInstance() {
        Bundle args = new Bundle();
        MyDanmuFragment fragment = new MyDanmuFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.fragment_props_cate;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }
    @Override
    public void initView() {
        mPropsData = new ArrayList<>();
        mAdapter = new MoreAdapter();
        mAdapter.register(MyDanmuViewHolder.class, null, null);
        mAdapter.attachTo(rvCategory);

        // A refresh re-requests the data and closes the spinner after 500 ms, regardless of when
        // the response comes back.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            initData();
            refreshLayout1.finishRefresh(500);
        });
    }

    @Override
    public void lazyLoad() {
        emptyView.show(true);
        initData();
    }

    private void initData() {
        initDanmuData("-1");
    }

    private void initDanmuData(String toolType) {
        RequestClient.toolByType(toolType, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
                // unbind sets the view fields to null, so each callback checks emptyView before
                // using it in case the response arrives after the view is gone.
                if (emptyView != null) {
                    emptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    List<MyPropsBean> data = result.getList(MyPropsBean.class);
                    if (data != null && data.size() > 0) {
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        // Clearing both the list and the adapter before loading makes each
                        // response replace the shown items rather than append to them, so repeated
                        // refreshes do not duplicate entries.
                        mPropsData.clear();
                        mAdapter.removeAllData();
                        mPropsData.addAll(data);
                        mAdapter.loadData(mPropsData);
                    } else {
                        // A successful but null or empty list shows the same message as a failed
                        // response; a failed response also toasts the server message.
                        if (emptyView != null) {
                            emptyView.show("你还没有获得弹幕数量", null);
                        }
                    }
                }  else {
                    showToast(result.getMessage());
                    if (emptyView != null) {
                        emptyView.show("你还没有获得弹幕数量", null);
                    }
                }
            }
        });
    }
}
