/*
 * Shows a paged list of comment notices in an XListView with pull-to-refresh and load-more. init
 * wires the list, adapter and error view, then loadData reuses the in-memory list when it has rows
 * and otherwise fetches a page. getCommentAndLikes requests page mPageNum of mPageSize items for
 * the current user and token. The callback either replaces or appends rows in mCommentBeans, which
 * the adapter shares, and sets mLastPage. Refresh resets to page 1 after 500 ms, and load-more
 * moves to the next page after 1000 ms unless the last page was reached. Tapping a row opens
 * DynamicDetailActivity with its newsId.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.DynamicDetailActivity;
import com.valvavia.tita.android.adapter.CommentNoticeAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.NoticeBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class CommentNoticeFragment extends Fragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * The same list object is given to the adapter and mutated in place; updateData is called
     * after each change.
     */
    List<NoticeBean> mCommentBeans = new ArrayList<NoticeBean>();
    private CommentNoticeAdapter mDynamicCommentNoticeAdapter;
    private XListView mDynamicCommentLv;
    /**
     * Set when a page returns fewer than mPageSize items or the server answers 408; load-more then
     * stops requesting.
     */
    boolean mLastPage;
    /**
     * One-based page index sent with each request.
     */
    int mPageNum = 1;
    /**
     * True for pull-to-refresh, so the next result replaces the list instead of appending.
     */
    boolean mRefresh;
    private Handler mHandler = new Handler();
    ErrorView mErrorView;
    /**
     * The footer threshold in loadData and setAdatper uses a literal 10 that matches this value.
     */
    private int mPageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_comment_notice, container,
                false);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init touches getActivity() and getView(), so it runs only while the fragment is
        // attached.
        if (isAdded()) {
            init();
        }
    }

    private void init() {
        // The list is looked up through the activity's views, while the error view below comes
        // from this fragment's own root.
        mDynamicCommentLv = (XListView) getActivity().findViewById(
                R.id.lv_dynamic_comment);
        mDynamicCommentLv.setPullLoadEnable(true);
        mDynamicCommentLv.setPullRefreshEnable(true);
        mDynamicCommentLv.setFootVisible(View.GONE);
        mDynamicCommentNoticeAdapter = new CommentNoticeAdapter(getActivity(),
                mCommentBeans);
        mDynamicCommentLv.setAdapter(mDynamicCommentNoticeAdapter);
        mDynamicCommentLv.setXListViewListener(this);
        mDynamicCommentLv.setOnItemClickListener(this);
        mDynamicCommentLv.setHeadBackagroundColor(getActivity().getResources()
                .getColor(R.color.gray_bg2));
        mDynamicCommentLv.setFootBackagroundColor(getActivity().getResources()
                .getColor(R.color.gray_bg2));

        mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
        // The error view shows while the adapter is empty; tapping it starts a refresh.
        mDynamicCommentLv.setEmptyView(mErrorView);

        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // With rows already held, the list is redrawn without a request. The footer appears only
        // at 10 or more rows.
        if (mCommentBeans.size() != 0) {
            mDynamicCommentLv.setFootVisible(mCommentBeans.size() < 10 ? View.GONE:View.VISIBLE);
            mDynamicCommentNoticeAdapter.updateData(mCommentBeans);
        } else {
            getCommentAndLikes();
        }
    }

    final void getCommentAndLikes() {
        UserBeanV2 userBeanV2 = MApplication.getInstance().getUserV2();
        // With no user or a detached fragment, no request is made and the loading state is left
        // unchanged.
        if (userBeanV2 == null || !isAdded()) {
            return;
        }

        // The loading indicator shows only when the list is empty, so existing rows stay visible
        // during refresh or load-more.
        if (mCommentBeans == null || mCommentBeans.size() == 0) {
            if (isAdded()) {
                mErrorView.startLoad(getString(R.string.loading));
            }
        }

        // When offline, the error view shows a retry hint, a toast appears, and both pull
        // indicators stop before returning.
        if (!CommonUtils2.isNetworkAvailable(getActivity())) {
            mErrorView.endLoad(getString(R.string.click_retry));
            Toast.makeText(getActivity(), getString(R.string.network_disable),
                    Toast.LENGTH_SHORT).show();
            stopOnLoad();
            return;
        }

        HessianApi.getCommentNotices(
                CommonUtils2.getToken(getActivity()), userBeanV2.getQdId(), mPageNum,
                mPageSize, new HessianCallback() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mCommentBeans == null || mCommentBeans.size() == 0) {
                            if (isAdded()) {
                                mErrorView.startLoad(getString(R.string.loading));
                            }
                        }
                    }

                    @Override
                    public void onSucced(HessianResult hr) {
                        super.onSucced(hr);
                        stopOnLoad();
                        System.out.println("获取留言通知：" + hr.getJsonString() + "--"
                                + hr.getMessage());
                        // Code 200 carries a page of notices; 408 means no more data and marks the
                        // last page; any other code shows the server's message.
                        if (hr.getCode() == 200) {
                            if (isAdded()) {
                                mErrorView.endLoad(true);
                            }
                            setAdatper(((List<NoticeBean>) hr.getObjectList()));
                        } else if (hr.getCode() == 408) {
                            mLastPage = true;
                            if (isAdded()) {
                                mErrorView.endLoad("暂无留言通知哇");
                            }
                        } else {
                            if (isAdded()) {
                                mErrorView.endLoad(hr.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // A failure ends both indicators and offers retry, leaving the current
                        // rows untouched.
                        stopOnLoad();
                        if (isAdded()) {
                            mErrorView.endLoad(getString(R.string.click_retry));
                        }
                    }
                });
    }

    final void setAdatper(List<NoticeBean> noticeBeans) {
        // Example: 7 items with mPageSize 10 marks the last page. Exactly 10 does not, so the next
        // load-more asks for the following page, which may come back as 408.
        mLastPage = noticeBeans == null || noticeBeans.size() < mPageSize;
        // An empty or null result returns here, so the existing rows remain even during a refresh.
        if (noticeBeans == null || noticeBeans.size() == 0
                || mDynamicCommentLv == null) {
            return;
        }
        // Refresh replaces the rows, and load-more appends the new page after them.
        if (mRefresh) {
            mCommentBeans.clear();
        }
        mCommentBeans.addAll(noticeBeans);
        mDynamicCommentLv.setFootVisible(mCommentBeans.size() < 10 ? View.GONE:View.VISIBLE);
        mDynamicCommentNoticeAdapter.updateData(mCommentBeans);
    }

    /**
     * Called on every outcome so neither the refresh header nor the load-more footer keeps
     * spinning; the refresh-time label gets a fixed text.
     */
    final void stopOnLoad() {
        mDynamicCommentLv.stopRefresh();
        mDynamicCommentLv.stopLoadMore();
        mDynamicCommentLv.setRefreshTime("刷新成功");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item comes from the adapter the list view reports; a null item skips navigation.
        NoticeBean noticeBean = (NoticeBean) parent.getAdapter().getItem(
                position);
        if (noticeBean != null) {
            Intent itent = new Intent(getActivity(), DynamicDetailActivity.class);
            itent.putExtra("newsId", noticeBean.getNewsId());
            startActivity(itent);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and setting replace mode must happen before the delayed fetch runs.
        mPageNum = 1;
        mRefresh = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCommentAndLikes();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the last page, a tip is shown and the footer stops without a request.
                // Otherwise the page number advances and results are appended.
                if (mLastPage) {
                    if (isAdded()) {
                        Toast.makeText(getActivity(),
                                getString(R.string.last_page_tip),
                                Toast.LENGTH_SHORT).show();
                    }
                    stopOnLoad();
                    return;
                }
                mPageNum++;
                mRefresh = false;
                getCommentAndLikes();
            }
        }, 1000);
    }
}
