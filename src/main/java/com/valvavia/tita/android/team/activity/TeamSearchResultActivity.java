/*
 * Lists the teams found by a search. onCreate reads keyWords, serverId and gameId from the intent
 * and starts the first request. searchTeams asks HessianApi for one page of teams for the game,
 * and SearchResultCallback receives the result. showTeams and finishRefresh update the list and
 * stop its indicators. Pull-to-refresh restarts at page 1, and pull-to-load asks for the next page
 * with the same stored criteria.
 */
package com.valvavia.tita.android.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.team.adapter.TeamListAdapter;
import com.valvavia.tita.android.team.modle.TeamListModle;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class TeamSearchResultActivity extends BaseActivity implements XListView.IXListViewListener {
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_team);
		// initViews must run before the search, because searchTeams calls errorView.startLoad.
		initViews();
		keyWords = getIntent().getStringExtra("keyWords");
		serverId = getIntent().getStringExtra("serverId");
		// The gameId extra must hold a decimal integer string. Integer.parseInt throws
		// NumberFormatException for anything else, including a missing extra.
		gameId = Integer.parseInt(getIntent().getStringExtra("gameId"));
		searchTeams(gameId, serverId, keyWords);

	}

	private XListView listView;

	ErrorView errorView;

	TeamListAdapter adapter;

	private TeamListModle teamList = null;

	/**
	 * One-based page: onRefresh sets it to 1 and onLoadMore adds 1 before searching again.
	 */
	int page = 1;
	String keyWords;
	int gameId;
	String serverId;
	private int pageSize = 20;

	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_team_lsit);
		errorView = (ErrorView) findViewById(R.id.error_view);
		listView.setEmptyView(errorView);
		errorView.setOnClickListener(new SearchRetryListener(this));
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopRefresh();
		listView.setFootVisible(View.GONE);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * 显示组队信息
	 * 
	 * @param modlist
	 */
	final void showTeams(List<TeamModleV2> modlist) {
		if (modlist != null) {
			if (adapter == null) {
				adapter = new TeamListAdapter( this, modlist);
				listView.setAdapter(adapter);
			} else {
				adapter.setData(modlist);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 拉取组队信息
	 */
	final void searchTeams(int gameId,String serverId,String name) {
		// A null or empty serverId sends no request and leaves the error view unchanged.
		if (!TextUtils.isEmpty(serverId)) {
			UserBeanV2 bean = MApplication.getInstance().getUserV2();
			errorView.startLoad();
			HessianApi.searchTeamList(bean.getQdId(), CommonUtils2.getToken(this), gameId, page, pageSize, new SearchResultCallback(this));
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		searchTeams(gameId,serverId,keyWords);
	}

	@Override
	public void onLoadMore() {
		page++;
		searchTeams(gameId,serverId,keyWords);
	}

	/**
	 * 停止刷新
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}
}
