/*
 * Lists people near the user, or people filtered by a game, in a pull-to-refresh list with paging
 * and an optional sex filter. The "type" argument picks the mode: 8464 sends the last location fix
 * and 8465 sends the selected game. searchNearUsers builds one HessianApi.searchNear request from
 * the page, page size, filter and mode. Its callback stops the pull indicators, updates the error
 * view and merges results through setAdatper. Refresh, load-more, filter choice and game change
 * all set mPageNum and mRefresh, which decide whether the next page replaces nearUsersList or
 * extends it.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.RecommonUserActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.adapter.NearUserAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.dialog.ChooseSexDialog;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class NearSquareFragment extends Fragment implements XListView.IXListViewListener {

	private static final String TAG = "NearGroupFragment";

	/**
	 * Rows asked for per request; the footer checks below use a fixed 10 instead of this value.
	 */
	private final int pageSize = 20;
	/**
	 * 1-based page sent to the server; refresh, choose and a game change reset it to 1, and
	 * load-more adds one.
	 */
	int mPageNum = 1;
	/**
	 * True makes setAdatper replace the list with the next result; false makes it append.
	 */
	boolean mRefresh = true;
	private String mQdid = null;
	private View mRootView;

	List<NearUserV2> nearUsersList = new ArrayList<NearUserV2>();
	private NearUserAdapter nUsersAdapter;
	/**
	 * Current sex filter, null for none; refresh and load-more reuse it, so later pages keep the
	 * filter.
	 */
	Integer sexType = null;
	private Handler mHandler = new Handler();
	ErrorView mErrorView;
	private XListView listView;
	ChooseSexDialog mAlertDialog;
	/**
	 * Game used in mode 8465, set by setGameRole or taken lazily from the application's current
	 * game.
	 */
	private GameBean mGameBean;
	// 8464: 附近的人, 8465: 按游戏筛选
	private int mNearType = 8464;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nearsquare, container, false);
		return view;
	}

	private void init() {
		// Widgets are bound only on the first call for this instance; the loadData call below runs
		// every time.
		if (listView == null) {
			listView = (XListView) getView().findViewById(R.id.lv_nearsquare);
			listView.setXListViewListener(this);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setFootVisible(View.GONE);
			PauseOnScrollListener customerListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
			listView.setOnScrollListener(customerListener);
			nUsersAdapter = new NearUserAdapter(getActivity(), nearUsersList);
			mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
			listView.setAdapter(nUsersAdapter);
			listView.setEmptyView(mErrorView);
			mErrorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRefresh();
				}
			});
			if (getArguments() != null) {
				// The mode stays 8464 when the argument is missing.
				mNearType = getArguments().getInt("type", 8464);
			}
		}
		loadData();
	}

	public void loadData() {
		// Returns at once while detached, because searchNearUsers and the error view need an
		// attached fragment.
		if (isAdded() == false)
			return;
		BDLocation bLocation = MApplication.getInstance().getLastLocation();
		// Fetches when nothing is cached or there is no location fix; otherwise it redraws the
		// cached list. For example, 25 cached rows show the footer and 6 hide it.
		if (nearUsersList.size() == 0 || bLocation == null) {
			searchNearUsers(null);
		} else {
			listView.setFootVisible(nearUsersList.size() < 10 ? View.GONE : View.VISIBLE);
			nUsersAdapter.setUsers(nearUsersList);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isAdded()) {
			init();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NearUserV2 recomeUser = (NearUserV2) parent.getAdapter().getItem(position);
					if (recomeUser != null) {
						Intent intent = null;
						// Entries with an id open that user's profile; entries without one open
						// RecommonUserActivity with no extras.
						if (recomeUser.get_id() != null) {
							intent = new Intent(getActivity(), UserInfoActivity.class);
							intent.putExtra("uid", recomeUser.get_id());
						} else {
							intent = new Intent(getActivity(), RecommonUserActivity.class);
						}
						getActivity().startActivity(intent);
					}
				}
			});
		}
	}

	final void setAdatper(List<NearUserV2> tmps) {

		// A null result is ignored, but an empty list still clears the rows in replace mode, which
		// is how the 408 reply empties the list.
		if (tmps != null) {
			if (mRefresh) {
				nearUsersList.clear();
			}
			nearUsersList.addAll(tmps);
			if (mNearType == 8464) {
				// Only nearby-mode results are handed to the application, and only the new page,
				// not the merged list.
				MApplication.getInstance().setNearUsers(tmps);
			}

			if (listView != null) {
				// The footer shows once 10 or more rows are held in total.
				listView.setFootVisible(nearUsersList.size() < 10 ? View.GONE : View.VISIBLE);
			}
			if (nUsersAdapter != null) {
				nUsersAdapter.setUsers(nearUsersList);
			}

		}
	}

	final void searchNearUsers(Integer sex) {

		// The loading state appears only when no rows are shown, so refresh and load-more keep the
		// existing rows visible.
		if ((nearUsersList == null || nearUsersList.size() == 0) && isAdded() && mErrorView != null) {
			mErrorView.startLoad(getString(R.string.loading));
		}

		if (!CommonUtils2.isNetworkAvailable(getActivity())) {
			if (this.isAdded() && mErrorView != null) {
				mErrorView.endLoad(getString(R.string.click_retry));
				Toast.makeText(getActivity(), getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
			}
			stopOnLoad();

		} else {
			if (mRefresh) {
			}
			// In modes that use no location, -1 is sent for both coordinates.
			double longitude = -1;
			double latitude = -1;
			switch (mNearType) {
			case 8464:
				BDLocation bLocation = MApplication.getInstance().getLastLocation();
				// Shows a tip, asks the application for a location, stops the pull indicators and
				// returns without a request.
				if (bLocation == null) {
					if (this.isAdded() && mErrorView != null) {
						mErrorView.endLoad(getString(R.string.location_failed_tip));
					}
					MApplication.getInstance().requestLocation();
					stopOnLoad();
					return;
				}
				longitude = bLocation.getLongitude();
				latitude = bLocation.getLatitude();
				break;
			case 8465:
				if (mGameBean == null) {
					mGameBean = MApplication.getInstance().getCurrentGame();
				}
				break;

			default:
				break;
			}
			// The account id is read again before each request, so the current user is always the
			// one sent.
			mQdid = MApplication.getInstance().getUserV2().getQdId();
			HessianApi.searchNear(
					CommonUtils2.getDeviceId(getActivity()),
					mQdid,
					sex,
					mNearType,
					longitude,
					latitude,
					mGameBean,
					mPageNum,
					pageSize,
					null, null,
					new HessianCallback() {
						@Override
						public void onStart() {
							super.onStart();
							if ((nearUsersList == null || nearUsersList.size() == 0) && NearSquareFragment.this.isAdded()
									&& mErrorView != null) {
								mErrorView.startLoad(getString(R.string.loading));
							}
						}

						@Override
						public void onSucced(HessianResult result) {
							super.onSucced(result);
							// The indicators stop before the result code is checked, so every
							// reply ends the pull.
							stopOnLoad();
							// Code 200 merges the page. Code 408 shows the server's message and
							// passes an empty page. Any other code shows a data error and toasts
							// the server message.
							if (result.getCode() == 200) {
								System.out.println("附近的人返回：" + result.getJsonString());

								if (NearSquareFragment.this.isAdded() && mErrorView != null) {
									mErrorView.endLoad(true);
								}
								List<NearUserV2> list = result.getObjectList();
								setAdatper(list);
							} else if (result.getCode() == 408) {
								// 附近没有用户
								if (NearSquareFragment.this.isAdded() ) {
									mErrorView.endLoad(result.getMessage());
								}
								setAdatper(new ArrayList<NearUserV2>());
							} else {
								if (NearSquareFragment.this.isAdded() && mErrorView != null) {
									mErrorView.endLoad(getString(R.string.data_error));
								}
								if(NearSquareFragment.this.getActivity()!=null){
									Toast.makeText(NearSquareFragment.this.getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
								}
							}
						}

						@Override
						public void onFailure(Throwable throwable) {
							// A failed request shows the retry text; tapping the error view then
							// calls onRefresh.
							super.onFailure(throwable);
							throwable.printStackTrace();
							stopOnLoad();
							if (NearSquareFragment.this.isAdded()) {
								mErrorView.endLoad(getString(R.string.click_retry));
							}
						}
					});
		}
	}

	final void choose(Integer sex) {
		// Unlike onRefresh, this runs the search at once, with no delay.
		mPageNum = 1;
		mRefresh = true;
		searchNearUsers(sex);
	}

	@Override
	public void onRefresh() {
		mPageNum = 1;
		mRefresh = true;
		// Waits 500 ms, then reloads page 1 with the stored sex filter.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				searchNearUsers(sexType);
			}
		}, 500);
	}

	public void onRefresh(boolean clearAll) {
		mPageNum = 1;
		mRefresh = true;
		// A zero delay still posts to the handler, so the search runs after the current call
		// returns.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				searchNearUsers(sexType);
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page moves forward when the task runs, and mRefresh false makes the next
				// page append.
				mPageNum++;
				mRefresh = false;
				searchNearUsers(sexType);
			}
		}, 500);
	}

	final void stopOnLoad() {
		// The null check lets this run before init has bound the list.
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刷新成功");
		}
	}

	@SuppressWarnings("unused")
	private void toLogin() {

	}

	@SuppressWarnings("unused")
	private void autoLogin() {
		MainActivity act = (MainActivity) getActivity();
		act.checkPhone();
	}

	/**
	 * Each choice stores sexType (null for all, and 0 and 1 as the inline comments mark), restarts
	 * from page 1 through choose, and closes the dialog.
	 */
	public void showNearSexFilterDialog() {
		mAlertDialog = new ChooseSexDialog(getActivity());
		mAlertDialog.chooseAll(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sexType = null;
				choose(sexType);
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.chooseMale(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 男
				sexType = 0;
				choose(sexType);
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.chooseFemale(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 女
				sexType = 1;
				choose(sexType);
				mAlertDialog.dismiss();
			}
		});
	}

	public void setGameRole(GameBean game) {
		// Acts only in mode 8465 and only when the game id differs. With id 3 held, passing id 3
		// does nothing, while id 5 stores the new game and reloads page 1.
		if (game != null && mNearType == 8465) {
			if (this.mGameBean == null || this.mGameBean.getGameId() != game.getGameId()) {
				this.mGameBean = game;
				onRefresh(true);
			}
		}
	}
}
