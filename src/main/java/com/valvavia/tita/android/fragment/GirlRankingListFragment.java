/*
 * Shows a paged ranking grid under pull-to-refresh, fetched from the server 30 entries per page
 * for the logged-in user. onActivityCreated calls init, which wires the grid, header view, adapter
 * and error view and then calls loadData; loadData reuses the cached list or requests a page.
 * mPageNum and mRefresh are shared between the pull handlers and the request callbacks. A refresh
 * resets to page 1 and replaces the data, a pull-up advances the page and appends, and a failed or
 * offline pull-up steps the page back. On a refresh page with more than three entries, the first
 * three move into the header view and the rest fill the grid.
 */
package com.valvavia.tita.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.adapter.GirlListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.DaiDaiGirlBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.near.DaiDaiGirlItemHeadView;
import com.valvavia.tita.android.widget.HeaderGridView;
import com.valvavia.tita.android.widget.pulltofresh.PullToRefreshBase;
import com.valvavia.tita.android.widget.pulltofresh.PullToRefreshGridView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class GirlRankingListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private PullToRefreshGridView		mPullRefreshGridView;
	private HeaderGridView			mGridView;

	private final int				mPageSize	= 30;
	/**
	 * Page to request next; starts at 1, and is decremented again when a load-more attempt fails
	 * so the same page is retried.
	 */
	int								mPageNum	= 1;
	/**
	 * True when the next result replaces the list and false when it is appended; setAdatper and
	 * the failure paths read it.
	 */
	boolean							mRefresh	= true;
	private String					mUId		= null;

	ErrorView						mErrorView;
	private GirlListAdapter			mDaiDaiGirlAdapter;
	private DaiDaiGirlItemHeadView	mDaiDaiGirlItemHeadView;
	List<DaiDaiGirlBean>			mDaiDaiGirlBeans	= new ArrayList<DaiDaiGirlBean>();;
	private Handler					mHandler			= new Handler();
	/**
	 * The top three entries of a refreshed page, handed to the header view instead of the grid.
	 */
	private List<DaiDaiGirlBean>	mDaiDaiGirlHeadList	= new ArrayList<DaiDaiGirlBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each new fragment instance starts empty; when only the view is recreated the list
		// survives and loadData reuses it.
		mDaiDaiGirlBeans = new ArrayList<DaiDaiGirlBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_girl_rankinglist, container, false);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void init() {
		// Needs the fragment's view, so this may only run after onCreateView, as onActivityCreated
		// ensures.
		mPullRefreshGridView = (PullToRefreshGridView) getView().findViewById(R.id.pull_refresh_grid);
		mGridView = (HeaderGridView) mPullRefreshGridView.getRefreshableView();

		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {

			// 下拉刷新数据
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
				onRefresh();
			}

			// 上拉加载更多数据
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
				// The page is advanced before fetching, and it is rolled back if the request
				// fails.
				mPageNum++;
				mRefresh = false;
				getDaiDaiGirls();
			}
		});

		mGridView.setOnItemClickListener(this);
		// The adapter is built once per fragment and kept across view recreations, bound to the
		// same mDaiDaiGirlBeans list.
		if (mDaiDaiGirlAdapter == null) {
			mDaiDaiGirlAdapter = new GirlListAdapter(getActivity(), mDaiDaiGirlBeans);
		}

		// The header is added only when the grid has no adapter, which avoids a second header on a
		// grid already set up.
		if (mGridView.getAdapter() == null) {
			mDaiDaiGirlItemHeadView = new DaiDaiGirlItemHeadView(getActivity());
			mGridView.addHeaderView(mDaiDaiGirlItemHeadView);
			mGridView.setAdapter(mDaiDaiGirlAdapter);
		}

		// Universal Image Loader pauses image loading while the grid is scrolled or flung and
		// resumes when it stops.
		PauseOnScrollListener distinctListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		mGridView.setOnScrollListener(distinctListener);

		// The error view is wired once per fragment view. It serves as the grid's empty view and as a
		// tap-to-retry target.
		if (mErrorView != getView().findViewById(R.id.error_view)) {
			// Reached only when the view's error_view differs from the held one, that is, on the
			// first call or with a new fragment view.
			mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
			mGridView.setEmptyView(mErrorView);
			mErrorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onRefresh();
				}
			});
		}
		loadData();
	}

	public void loadData() {
		if (!isAdded())
			return;
		// A non-empty cache is shown again without a request; only an empty list triggers a fetch.
		if (mDaiDaiGirlBeans.size() != 0) {
			mDaiDaiGirlAdapter.updateData(mDaiDaiGirlBeans);
		} else {
			getDaiDaiGirls();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated");
		if (isAdded())
			init();
	}

	final void setAdatper(List<DaiDaiGirlBean> list) {
		if (list != null) {
			// A refresh clears both lists first. For example, a page of 30 puts entries 0 to 2 in
			// the header and the remaining 27 in the grid, while a page of 3 or fewer moves none
			// and gives the header an empty list.
			if (mRefresh) {
				mDaiDaiGirlBeans.clear();
				mDaiDaiGirlHeadList.clear();
				if (list.size() > 3) {
					for (int i = 0; i < 3; i++) {
						mDaiDaiGirlHeadList.add(list.get(i));
					}
					for (int i = 0; i < 3; i++) {
						// Removing index 0 three times drops the entries just copied; this changes
						// the list the caller passed in.
						list.remove(0);
					}
				}
				mDaiDaiGirlItemHeadView.setData(mDaiDaiGirlHeadList);
			}
			// Appends in both modes; on load-more the header is left untouched.
			mDaiDaiGirlBeans.addAll(list);
			if (mDaiDaiGirlAdapter != null) {
				mDaiDaiGirlAdapter.updateData(mDaiDaiGirlBeans);
			}
		}
	}

	final void getDaiDaiGirls() {
		// The loading message appears only while the grid is empty, so loading more does not cover
		// existing items.
		if (mDaiDaiGirlBeans == null || mDaiDaiGirlBeans.size() == 0) {
			if (isAdded() && mErrorView != null)
				mErrorView.startLoad(getString(R.string.loading));
		}
		if (!CommonUtils2.isNetworkAvailable(getActivity())) {
			if (isAdded() && mErrorView != null) {
				mErrorView.endLoad(getString(R.string.click_retry));
				Toast.makeText(getActivity(), getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
			}
			// A failed load-more gives back the page it claimed.
			if (!mRefresh)
				mPageNum--;
			stopOnLoad();
			return;
		}

		final UserBeanV2 userBean = MApplication.getInstance().getUserV2();
		// Without a logged-in user no request is made, and toLogin is called instead.
		if (userBean == null) {
			toLogin();
			return;
		}
		mUId = userBean.getUid();
        HessianApi.queryGirlRanking(CommonUtils2.getAppKey(getActivity()),userBean.getQdId(),1,mPageNum,mPageSize, new HessianCallback() {

            @Override
            public void onStart() {
                super.onStart();
                if ((mDaiDaiGirlBeans == null || mDaiDaiGirlBeans.size() == 0) && isAdded() && mErrorView != null) {
                    mErrorView.startLoad(getString(R.string.loading));
                }
            }

            @Override
            public void onSucced(HessianResult result) {
                super.onSucced(result);
                System.out.println("带女神：" + result.getJsonString());
                // The pull indicator is stopped before any branch, so it ends whatever code the
                // server returns.
                stopOnLoad();
                if (result.getCode() == 200) {
                    if (isAdded() && mErrorView != null)
                        mErrorView.endLoad(true);
                    setAdatper(result.getObjectList());
                } else if (result.getCode() == 408) {
                    if (isAdded())
                        mErrorView.endLoad(result.getMessage());
                    setAdatper(new ArrayList<DaiDaiGirlBean>());
                } else {
                    // Any other code rolls a load-more back one page, shows the data-error text
                    // and toasts the server message.
                    if (!mRefresh)
                        mPageNum--;
                    if (isAdded() && mErrorView != null)
                        mErrorView.endLoad(getString(R.string.data_error));
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (!mRefresh)
                    mPageNum--;
                stopOnLoad();
                if (isAdded() && mErrorView != null)
                    mErrorView.endLoad(getString(R.string.click_retry));
                t.printStackTrace();
            }
        });
	}

	/**
	 * Resets to page 1 in replace mode and fetches after 500 ms through mHandler.
	 */
	public void onRefresh() {
		mPageNum = 1;
		mRefresh = true;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getDaiDaiGirls();
			}
		}, 500);
	}

	private void onRefresh(boolean login) {
		mPageNum = 1;
		mRefresh = true;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getDaiDaiGirls();
			}
		}, 0);
	}

	/**
	 * Ends the pull-to-refresh animation; requires init to have set mPullRefreshGridView.
	 */
	final void stopOnLoad() {
		mPullRefreshGridView.onRefreshComplete();
	}

	private void toLogin() {
	}

	private void autoLogin() {
		((MainActivity) getActivity()).checkPhone();
	}

}
