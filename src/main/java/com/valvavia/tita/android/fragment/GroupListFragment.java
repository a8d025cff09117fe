/*
 * Lists the user's chat groups in a ListView whose empty view is an ErrorView; that view shows a
 * loading state and retries when clicked. getMyGroupList starts the loading state only while a
 * user is signed in, and updata puts a new adapter over the given data. Tapping a row opens
 * ChatActivity for that group, taking its account, name and id from the adapter.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GroupListAdapter;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragment extends Fragment{
	private ErrorView mErrorView;
	GroupListAdapter groupAdapter;
	/**
	 * Starts empty, so loadData only touches groupAdapter after updata has set both fields
	 * together.
	 */
	private List<GroupBeanV2> mGroupBeans = new ArrayList<GroupBeanV2>();
	private ListView listView;
	private static final String TAG = "GroupListFragment";
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_group_lsit,container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.group_list);
		
		// Stops setup if the fragment is no longer attached, because the steps below rely on
		// getActivity.
		if(!isAdded()){
			return;
		}
		
		mErrorView = new ErrorView(getActivity());
		
		mErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMyGroupList();
			}
		});
		((ViewGroup)listView.getParent()).addView(mErrorView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// The error view is added beside the list in the list's parent, so the ListView can show
		// it while the adapter is empty or not yet set.
		listView.setEmptyView(mErrorView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the current adapter, so the extras come from the tapped row.
				// chatType and groupType are passed as the fixed values below.
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("chatType", 2);
				//group account
				intent.putExtra("groupId", groupAdapter.getGroup(position).getGroupAccount());
				intent.putExtra("groupName", groupAdapter.getGroup(position).getName());
				intent.putExtra("groupType", "1");
				//群id,group stid
				intent.putExtra("groupStid", groupAdapter.getGroup(position).getGroupId());
				getActivity().startActivity(intent);
			}
		});
		
		getMyGroupList();
	}
	
	/**
	 * 获取群组列表
	 */
	public void loadData() {
		// Reuses the cached list when it has entries; otherwise it asks for the list again.
		if(mGroupBeans.size() != 0){
			groupAdapter.setGroups(mGroupBeans);
		}else{
			getMyGroupList();
		}
	}
	
	private void updata(List<GroupBeanV2> data) {
		mGroupBeans  = data;
		// A new adapter is created on every update instead of changing the old adapter's data.
		groupAdapter = new GroupListAdapter(getActivity(), data);
		listView.setAdapter(groupAdapter);
	}

	@Override
	public void onResume() {
		// Runs every time the fragment returns to the foreground, not only when the view is
		// created.
		super.onResume();
		getMyGroupList();
	}
	
	/**
	 * 获取群组列表
	 */
	final void getMyGroupList() {
		// Without a signed-in user, the error view is left untouched.
		if(MApplication.getInstance().getUserV2() != null){
			mErrorView.startLoad(getString(R.string.loading));
		}
	}


}
