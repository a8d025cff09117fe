/*
 * Shows nearby groups in a pull-to-refresh list with paging, and opens a chat or a details screen
 * when a group is tapped. pageNum and mRefresh hold the paging state. Pull-to-refresh resets to
 * page 1 in replace mode, load-more moves to the next page in append mode, and setAdatper merges a
 * page into groups to match. Each load goes through nearGroup. It checks the network and the last
 * known location first and reports problems in the error view, which is also the list's empty
 * view.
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
import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.GroupDetailsActivity;
import com.valvavia.tita.android.adapter.GroupListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的群组列表
 */
public class NearGroupListFragment extends Fragment implements XListView.IXListViewListener {

	@SuppressWarnings("unused")
	private static final String TAG = "GroupListFragment";

	/**
	 * Rows per page; setAdatper shows the load-more footer only when a page comes back full.
	 */
	private final int pageSize = 10;
	int pageNum = 1;
	boolean mRefresh;

	private XListView listView;// 這裡使用的是滑動列表
	private GroupListAdapter groupAdapter;// 群组列表适配器

	private List<GroupBeanV2> groups = new ArrayList<GroupBeanV2>();

	private Handler mHandler = new Handler();

	private ErrorView mErrorView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_neargroup, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isAdded()) {
			init();
			loadData();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The null check skips positions that have no group behind them. Members go
					// straight to the group chat; others go to the details screen with the whole
					// bean attached.
					GroupBean g = (GroupBean) parent.getAdapter().getItem(position);
					if (g != null) {
						if (g.isMember()) {
							Intent intent = new Intent(getActivity(), ChatActivity.class);
							// 群聊
							intent.putExtra("chatType", 2);
							intent.putExtra("groupId", g.getGroupId());
							intent.putExtra("groupName", g.getGroupName());

							intent.putExtra("groupType", "1"); // 附近的群组
							getActivity().startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(), GroupDetailsActivity.class);
							intent.putExtra("groupId", g.getGroupId());
							intent.putExtra("group", g);

							intent.putExtra("groupType", "1"); // 附近的群组

							getActivity().startActivity(intent);
						}
					}
				}
			});
		}
	}

	/** 初始化 view*/
	private void init() {
		// Reset on every view build, so the first load after a rebuild asks for page 1 in replace
		// mode.
		pageNum = 1;
		mRefresh = true;
		listView = (XListView) getView().findViewById(R.id.lv_neargroup);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFootVisible(View.GONE);
		// The adapter wraps the groups field itself, which outlives view rebuilds, so earlier
		// results show again.
		groupAdapter = new GroupListAdapter(getActivity(), groups);
		mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
		listView.setAdapter(groupAdapter);
		listView.setEmptyView(mErrorView);
		// Tapping the empty or error view retries the same way as a pull-to-refresh.
		mErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	/** 加载数据 */
	public void loadData() {
		BDLocation bLocation = MApplication.getInstance().getLastLocation();
		// Calls nearGroup when nothing is loaded yet or there is no location fix; otherwise it
		// only hands the kept list to the adapter again.
		if (groups.size() == 0 || bLocation == null) {
			nearGroup(MApplication.getInstance().getUserV2().getUid(), pageNum, pageSize);
		} else {
			groupAdapter.setGroups(groups);
		}
	}

	/** 更新数据*/
	@SuppressWarnings("unused")
	private void updata(List<GroupBeanV2> list) {
		groupAdapter = new GroupListAdapter(getActivity(), list);
		listView.setAdapter(groupAdapter);
	}

	/** 填入数据到 adpter*/
	private void setAdatper(List<GroupBeanV2> tmps) {

		// A null or empty page returns early, so the previous rows and footer state stay as they
		// were.
		if (tmps == null || tmps.size() == 0) {
			return;
		}

		if (mRefresh) {
			groups.clear();
		}
		groups.addAll(tmps);

		// Example with pageSize 10: a page of 7 hides the footer as the last page, while a page of
		// 10 shows it.
		if (tmps.size() < pageSize) {
			listView.setFootVisible(View.GONE);
		} else {
			listView.setFootVisible(View.VISIBLE);
		}
		groupAdapter.setGroups(groups);
	}

	/** 请求接口*/
	final void nearGroup(String uid, int page, int pageSize) {

		if (!CommonUtils2.isNetworkAvailable(getActivity())) {
			// getString needs an attached fragment, so the error text and toast are skipped while
			// detached.
			if (this.isAdded() && mErrorView != null) {
				mErrorView.endLoad(getString(R.string.click_retry));
				Toast.makeText(getActivity(), getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
			}
			stopOnLoad();
		} else {
			BDLocation bLocation = MApplication.getInstance().getLastLocation();
			if (bLocation == null) {
				if (this.isAdded() && mErrorView != null) {
					mErrorView.endLoad(getString(R.string.get_loaction_waite));
				}
				// This return skips stopOnLoad; onRefresh and onLoadMore call it themselves once
				// nearGroup returns.
				return;
			}
			Double longitude = bLocation.getLongitude();
			Double latitude = bLocation.getLatitude();
		}
	}

	/** 下拉刷新*/
	@Override
	public void onRefresh() {
		pageNum = 1;
		mRefresh = true;
		// The reload runs after 1000 ms, and stopOnLoad follows it even when no user is set, so
		// the pull indicator stops either way.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (MApplication.getInstance().getUserV2() != null) {
					nearGroup(MApplication.getInstance().getUserV2().getUid(), pageNum, pageSize);
				}
				stopOnLoad();
			}
		}, 1000);
	}

	/** 加载更多*/
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page moves forward when the delayed task runs, not when the pull happens,
				// and mRefresh false makes the next page append.
				pageNum++;
				mRefresh = false;
				if (MApplication.getInstance().getUserV2() != null) {
					nearGroup(MApplication.getInstance().getUserV2().getUid(), pageNum, pageSize);
				}
				stopOnLoad();
			}
		}, 1000);
	}

	/** 结束刷新或者加载*/
	final void stopOnLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}

}
