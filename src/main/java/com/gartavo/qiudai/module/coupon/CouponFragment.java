/*
 * Shows one coupon list for a type string, fetched from the server page by page and drawn by a
 * MoreAdapter in a RecyclerView, with an EmptyView shown in its place on failure or when page 1
 * has no rows. The first load comes from lazyLoad. Pull-to-refresh and a CouponListRefreshEvent
 * both reset to page 1, and load-more moves to the next page; all of them go through getCoupon.
 * pageIndex is shared by these listeners and the network callbacks. getCoupon uses the adapter
 * created in initView, so initView must run before any load.
 */
package com.gartavo.qiudai.module.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.CouponBean;
import com.gartavo.qiudai.module.event.CouponListRefreshEvent;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.tita.daidai.R;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends BaseFragment {
    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.gartavo.qiudai.R.id.rvCoupon)
    RecyclerView rvCoupon;
    @BindView(R.id.emptyView)
    EmptyView emptyView;


    /**
     * Next page to request, starting at 1; it is reset by refreshes, raised by load-more and
     * lowered again when a load-more request fails.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the list type; "0" is used when no argument was given.
     */
    private String type = "0";
    private MoreAdapter mAdapter;

    /**
     * The type travels in the arguments Bundle, so it is read back in initView and is not held in
     * a field that would be lost when the fragment is recreated.
     */
    public static CouponFragment newInstance(String type) {
        final  Bundle args = new Bundle();
        args.putString("type", type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.fragment_coupon;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // Falls back to "0" when the key is absent.
            type = getArguments().getString("type", "0");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCoupon.setLayoutManager(linearLayoutManager);
        mAdapter = new MoreAdapter();
        // itemClick is a field initialised when the fragment is constructed, so it is already
        // non-null here.
        mAdapter.register(CouponViewHolder.class, itemClick, null);
        mAdapter.attachTo(rvCoupon);

        mRefreshLayout.setOnRefreshListener(layout -> {
            pageIndex = 1;
            getCoupon();
            // Closes the indicator after a fixed 500 ms, whether or not the reply has arrived.
            mRefreshLayout.finishRefresh(500);
        });

        mRefreshLayout.setOnLoadMoreListener(layout -> {
            // The indicator is closed before the page number moves on, so the spinner does not
            // wait for the reply.
            mRefreshLayout.finishLoadMore(500);
            pageIndex++;
            getCoupon();
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void lazyLoad() {
        getCoupon();
    }

    /**
     * The page number is taken when the request is sent. Only page 1
     * switches between the list and the empty view and clears old rows; later pages only add rows.
     */
    private void getCoupon() {
        // Captured so that callbacks compare the page they asked for with the pageIndex current at
        // reply time; for example, a refresh during a page 3 load leaves pageIndex at 1.
        final int page = pageIndex;
        RequestClient.couponList(type, page+"", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed later page leaves the list as it is, and only rolls the counter back.
                // For example, pageIndex 3 becomes 2, so the next load-more asks for page 3 again.
                if (page > 1) {
                    // Skipped when a refresh has already moved pageIndex, so the rollback cannot
                    // undo the reset.
                    if (pageIndex == page) {
                        pageIndex--;
                    }
                    return;
                }
                rvCoupon.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setTitleText(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply for a page beyond the current one is stale after a refresh.
                if (page > pageIndex) {
                    return;
                }
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    CouponBean couponBean = stResponse.getObject(CouponBean.class);
                    // A successful reply with no object is shown as an empty list, whatever the
                    // page.
                    if (couponBean != null) {
                        List<CouponBean.ListBean> listBeans = couponBean.getList();
                        if (page == 1) {
                            if (listBeans != null && listBeans.size() != 0) {
                                rvCoupon.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                            } else {
                                rvCoupon.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setTitleText(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_empty_coupon));
                            }
                        }
                        // Old rows are cleared only after a good page 1 reply, so a failed refresh
                        // keeps the previous rows behind the empty view.
                        if (page == 1) {
                            mAdapter.removeAllData();
                        }
                        // A null list adds nothing, but page 1 has already been cleared above.
                        if (listBeans != null) {
                            mAdapter.loadData(listBeans);
                        }

                    } else {
                        rvCoupon.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setTitleText(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_empty_coupon));

                    }
                } else {
                    // Same rollback rule as onError, but here the empty view is shown for every
                    // page, hiding rows already loaded.
                    if (page > 1 && pageIndex == page) {
                        pageIndex--;
                    }
                    rvCoupon.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setTitleText(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_empty_coupon));
                }

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CouponListRefreshEvent event) {
        // Same steps as pull-to-refresh. MAIN mode delivers the event on the main thread, where
        // the views can be touched.
        pageIndex = 1;
        getCoupon();
        mRefreshLayout.finishRefresh(500);
    }


    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.btnStatus) {
                // position indexes the adapter's data, which holds only ListBean rows loaded by
                // getCoupon.
                CouponBean.ListBean bean = (CouponBean.ListBean) mAdapter.getData(position);
                // Only entries with useStatus 0 react; any other status makes the button do
                // nothing.
                if (bean.getUseStatus() == 0) {
                    // categoryType 1 posts tab 1, and any other value posts tab 2. Either way the
                    // host activity closes. requireNonNull throws if the fragment is no longer
                    // attached.
                    if (bean.getCategoryType() == 1) {
                        EventBus.getDefault().post(new MainTabEvent(1, ""));
                        Objects.requireNonNull(getActivity()).finish();
                    } else {
                        EventBus.getDefault().post(new MainTabEvent(2, ""));
                        Objects.requireNonNull(getActivity()).finish();
                    }
                }
            }
        }
    };
}
