/*
 * Shows the groups that match a keyword from the launching intent, limited to the current game, in
 * a pull-to-refresh list whose rows open either the group chat or the group details. initViews
 * reads the "KeyWords" extra and sends the first request for page 1. searchGroups checks the
 * network, opens a loading dialog and passes the query, with a SearchCallback bound to this
 * activity, to HessianApi. showGroups merges a result page into the groups list that the adapter
 * shares. Pull gestures post a RefreshTask or LoadMoreTask one second later on the activity's
 * handler, and stopRefreshing ends both list indicators.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GroupListAdapter;
import com.valvavia.tita.android.help.AppUtils;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private GroupListAdapter adapter;
	private XListView listView;
	/**
	 * Backing list shared with the adapter; showGroups changes it in place and hands it to
	 * setGroups again.
	 */
	private List<GroupBeanV2> groups;
	String keyWords;
	GameBean game;

	/**
	 * When true, the next showGroups call replaces the list instead of appending to it; it starts
	 * true so the first result fills an empty list.
	 */
	boolean isRefresh = true;
	boolean hasMore = false;
	/**
	 * Number of groups requested per page.
	 */
	private int pageSize = 20;
	/**
	 * 1-based page number sent with each search; onRefresh resets it to 1.
	 */
	int page = 1;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_search);
		game = MApplication.getInstance().getCurrentGame();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.search_result));
		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.lv_group_search);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The load-more footer stays hidden until showGroups sees enough rows.
		listView.setFootVisible(View.GONE);

		groups = new ArrayList<GroupBeanV2>();
		adapter = new GroupListAdapter(GroupSearchActivity.this, groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		keyWords = getIntent().getStringExtra("KeyWords");
		// A missing current game is sent as game id -1, and the search type is left null.
		searchGroups(keyWords, game == null ? -1 : game.getGameId(), null, page);
	}

	final void searchGroups(String keyWords, int gameId, String type, int page) {
		// Without a network the user only sees a toast, and no loading dialog is opened.
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(GroupSearchActivity.this, getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
		} else {
			AppUtils.showLoadingDialog(this);
			UserBeanV2 user = MApplication.getInstance().getUserV2();
			// The request needs the user's qd id, so nothing is sent without a stored user.
			if (user != null) {
				HessianApi.searchGroups(AppUtils.getToken(getApplicationContext()), user.getQdId(), gameId, keyWords,
						page, pageSize, new SearchCallback(GroupSearchActivity.this));
			}
		}
	}

	final void showGroups(List<GroupBeanV2> result) {

		// A null result leaves the list and footer unchanged.
		if (result != null) {
			if (isRefresh) {
				groups.clear();
			}
			groups.addAll(result);
			// The footer shows once the merged list holds at least 10 groups: 9 rows keep it
			// hidden, and 10 show it.
			listView.setFootVisible(groups.size() < 10 ? View.GONE : View.VISIBLE);
			adapter.setGroups(groups);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 1;
		// The delayed task receives only the activity, so page and isRefresh must be set before it
		// is posted.
		handler.postDelayed(new RefreshTask(GroupSearchActivity.this), 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreTask(GroupSearchActivity.this), 1000);
	}

	/**
	 * Both indicators are stopped because either a pull-down or a load-more may be in progress.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is resolved through the list's own adapter rather than by indexing groups.
		GroupBeanV2 group = (GroupBeanV2) parent.getAdapter().getItem(position);
		if (group != null && group != null) {
			Intent intent = null;
			// Members go straight to the group chat, keyed by the group account. Non-members get
			// the details screen with the whole serialized group. Both receive groupType "1" and
			// the group id as groupStid.
			if (group.isMember()) {
				intent = new Intent(GroupSearchActivity.this, ChatActivity.class);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				intent.putExtra("groupId", group.getGroupAccount());
				intent.putExtra("groupName", group.getName());
				intent.putExtra("groupType", "1");
				intent.putExtra("groupStid", group.getGroupId());
			} else {
				intent = new Intent(this, GroupDetailsActivity.class);
				intent.putExtra("group", group);
				intent.putExtra("groupId", group.getGroupAccount());
				intent.putExtra("groupType", "1");
				intent.putExtra("groupStid", group.getGroupId());
			}
			startActivity(intent);
		}
	}
}
