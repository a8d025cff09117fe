/*
 * Shows the current user's friend list as a pull-to-refresh list, with a header of four rows that
 * open the team, group, fans and followed-user screens. Once the host activity exists, the view is
 * built and the list is either rebound from cached contacts or fetched through HessianApi. A
 * response with code 200 is sorted by nickname and replaces the cached list in the adapter. The
 * static instance field exposes the live fragment between onActivityCreated and onDestroy, so
 * other code can call refresh to fetch again.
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
import android.widget.RelativeLayout;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.MyFansOrAttentionActivity;
import com.valvavia.tita.android.activity.MyGroupActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.adapter.FriendAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.activity.MyTeamListActivity;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Desc:通讯录
 */
public class ContactFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
		
	private static final String TAG = "ContactFragment";

	/**
	 * Set in onActivityCreated and cleared in onDestroy, so it is null before the first fragment
	 * is set up and after the last one is destroyed; callers must check it before calling refresh.
	 */
	public static ContactFragment instance = null;

	private RelativeLayout myTeamLayout;
	private RelativeLayout myGroupLayout;
	private RelativeLayout myFansLayout;
	private RelativeLayout myAttentionLayout;

	private XListView listView;

	private FriendAdapter adapter;
	
	/**
	 * Starts empty, and loadData uses that emptiness to decide whether to fetch; updata later
	 * replaces this reference with the server's sorted list rather than copying into it.
	 */
	private List<FriendBean>	mContacts = new ArrayList<FriendBean>();
	
	private Handler mHandler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_contacts_list, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		instance = this;
		// initView uses getView and getActivity, so the view is only built and data only loaded
		// while the fragment is attached.
		if(isAdded()) {
			initView();
			loadData();
		}
	}

	private void initView() {
		listView = (XListView) getView().findViewById(R.id.contacts_list);

		// The four shortcut rows are looked up inside this header view, not in the fragment's own
		// layout.
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_contact_head, null);
		listView.addHeaderView(headView);
		myTeamLayout = (RelativeLayout) headView.findViewById(R.id.layout_00);
		myGroupLayout = (RelativeLayout) headView.findViewById(R.id.layout_01);
		myFansLayout = (RelativeLayout) headView.findViewById(R.id.layout_02);
		myAttentionLayout = (RelativeLayout) headView
				.findViewById(R.id.layout_03);
		
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFootVisible(View.GONE);
		myTeamLayout.setOnClickListener(this);
		myGroupLayout.setOnClickListener(this);
		myFansLayout.setOnClickListener(this);
		myAttentionLayout.setOnClickListener(this);

		adapter = new FriendAdapter(getActivity(), mContacts);
		listView.setAdapter(adapter);
	}

	/**
	 * Sorts the given list in place and returns that same list, ordered by lower-cased nickname
	 * under the default-locale Collator, so "bob" and "Alice" end up as Alice, then bob; a friend
	 * with a null nickname makes compare throw.
	 */
	final List<FriendBean> assembleDatas(List<FriendBean> datas) {
		Collections.sort(datas, new Comparator<FriendBean>() {
			@Override
			public int compare(FriendBean lhs, FriendBean rhs) {
				Collator collator = Collator.getInstance();
				return collator.getCollationKey(lhs.getNickName().toLowerCase())
						.compareTo(
								collator.getCollationKey(rhs.getNickName()
										.toLowerCase()));
			}
		});
		return datas;
	}

	private void loadData() {
		// When contacts are already cached, for example after the view is recreated while this
		// object survives, it rebinds them without a network call.
		if (mContacts.size() != 0)
			adapter.setData(mContacts);
		else
			getContactList();
	}

	public void refresh() {
		getContactList();
	}

	private void getContactList() {
		UserBeanV2 userBean = MApplication.getInstance().getCurrentUser();
		// With no logged-in user no request is sent and the shown list stays unchanged.
		if (userBean == null) {
			return;
		}
		HessianApi.getFriendList(FriendBean.class, userBean.getQdId(), 
				CommonUtils2.getLoginToken(getActivity()), new HessianCallback() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSucced(HessianResult result) {
						super.onSucced(result);
						// Only code 200 changes the list; any other code or a failure leaves the
						// current contacts shown.
						if (result.getCode() == 200) {
							List<FriendBean> contacts = result.getObjectList();
							// This local shadows the field and is the same list object as
							// contacts, already sorted in place.
							List<FriendBean> mContacts = assembleDatas(contacts);
							updata(mContacts);
						} else if (isAdded()) {
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	final void updata(List<FriendBean> mContacts) {
		// A null list is ignored so the previous contacts stay bound.
		if (mContacts != null) {
			this.mContacts = mContacts;
			adapter.setData(this.mContacts);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.layout_00: {
			intent = new Intent(getActivity(), MyTeamListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.layout_01: {
			intent = new Intent(getActivity(), MyGroupActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.layout_02: {
			intent = new Intent(getActivity(), MyFansOrAttentionActivity.class);
			// Fans and followed users open the same activity, told apart only by the type extra,
			// "-1" here and "1" below.
			intent.putExtra("type","-1");
			startActivity(intent);
			break;
		}
		case R.id.layout_03: {
			intent = new Intent(getActivity(), MyFansOrAttentionActivity.class);
			intent.putExtra("type","1");
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		//好友的名片详情
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		// The item is read from the adapter handed to the listener, not from mContacts; if it is
		// null, no screen opens.
		FriendBean friends = (FriendBean) parent.getAdapter().getItem(pos);
		if (friends != null) {
			intent.putExtra("uid", friends.getQdId());
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	public void onRefresh() {
		// Pulling does not reload data; after a 1000 ms delay it only ends the refresh and
		// load-more indicators.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopOnLoad();
			}
		}, 1000);
	}
	
	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * Stops both the header and footer indicators, then sets the refresh time label to a fixed
	 * success text.
	 */
	final void stopOnLoad(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}
	
}
