/*
 * Lists the groups the signed-in user belongs to, loaded once in onCreate into a GroupListAdapter.
 * A tap opens GroupDetailsActivity when the user created the group, and the group chat otherwise.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GroupListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;

/** The groups the signed-in user is in; a group opens its chat, a group the user owns its details. */
public class MyGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created empty in onCreate and filled through setGroups when the answer arrives.
	 */
	private GroupListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_search);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.group_my);
		findViewById(R.id.btn_back).setOnClickListener(v -> finish());
		XListView listView = (XListView) findViewById(R.id.lv_group_search);
		// Refresh and paging are off because loadGroups fetches the groups in a single call.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setFootVisible(View.GONE);
		adapter = new GroupListAdapter(this, new ArrayList<GroupBeanV2>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadGroups();
	}

	/**
	 * Without a signed-in user no request is made, so the list stays empty and no message appears.
	 */
	private void loadGroups() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}
		HessianApi.getMyGroups(user.getQdId(), CommonUtils2.getToken(this), user.getQdId(), new HessianCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSucced(HessianResult result) {
				// A code other than 200, or a null list, shows the group_none toast and keeps the
				// adapter's current groups.
				if (result.getCode() == 200 && result.getObjectList() != null) {
					adapter.setGroups(result.getObjectList());
				} else {
					Toast.makeText(MyGroupActivity.this, R.string.group_none, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupBeanV2 group = (GroupBeanV2) parent.getAdapter().getItem(position);
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Ownership is decided by comparing the signed-in user's id with the group's creator id. A
		// null group opens nothing. If no user is signed in, an existing group still opens its
		// chat through the else branch.
		if (group != null && user != null && user.getQdId().equals(group.getCreateQdId())) {
			// the owner manages the group from its details (edit, dissolve)
			startActivity(new Intent(this, GroupDetailsActivity.class).putExtra("group", group).putExtra("from", "my_group"));
		} else if (group != null) {
			Intent intent = new Intent(this, ChatActivity.class);
			// The chat receives getGroupAccount as groupId and getGroupId as groupStid, with
			// groupType fixed at "1".
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
			intent.putExtra("groupId", group.getGroupAccount());
			intent.putExtra("groupName", group.getName());
			intent.putExtra("groupType", "1");
			intent.putExtra("groupStid", group.getGroupId());
			startActivity(intent);
		}
	}
}
