/*
 * Shows the user's teams by placing a MyTeamFragment, with "isAllTeam" set to true, into the
 * container, under a title and a back button that finishes. The class also holds a paged list
 * path. initViews wires an XListView with an ErrorView as its empty view. onRefresh and onLoadMore
 * set the page and call loadTeams, which requests one page through HessianApi with a
 * TeamListCallback. showTeams and finishRefresh update that list and stop its indicators.
 */
package com.valvavia.tita.android.team.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.team.adapter.TeamListAdapter;
import com.valvavia.tita.android.team.fragment.MyTeamFragment;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class MyTeamListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	TeamListAdapter adapter;
	 
	/**
	 * Reference to this activity, passed as the adapter's context in showTeams.
	 */
	MyTeamListActivity self = this; 
	 

	private XListView listView;

	private ErrorView errorView;


	/**
	 * One-based page index: onRefresh resets it to 1 and onLoadMore adds 1, so after two
	 * load-mores loadTeams asks for page 3 of 20 items.
	 */
	private int page = 1;
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_team);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.contact_my_team));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		MyTeamFragment temp = new MyTeamFragment();
		Bundle b = new Bundle();
		b.putBoolean("isAllTeam", true);
		temp.setArguments(b);
		// replace removes any fragment already in the container before adding this one.
		getSupportFragmentManager().beginTransaction().replace(R.id.myteam_fragment_container, temp).commit();
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_team_lsit);
		errorView = (ErrorView) findViewById(R.id.error_view);
		listView.setEmptyView(errorView);
		errorView.setOnClickListener(new ErrorRetryListener(this));
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The list starts with its refresh indicator stopped and its footer hidden.
		listView.stopRefresh();
		listView.setFootVisible(View.GONE);
		listView.setOnItemClickListener( new TeamItemClickListener(this));
	}

	/**
	 * 显示组队信息
	 * 
	 * @param modlist
	 */
	final void showTeams(List<TeamModleV2> modlist) {
		// A null list is ignored. The first list creates and sets the adapter; later lists go to
		// setData, followed by notifyDataSetChanged.
		if (modlist != null) {
			if (adapter == null) {
				adapter = new TeamListAdapter(self, modlist);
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
	final void loadTeams() {
		UserBeanV2 usv2 = MApplication.getInstance().getUserV2(); 
		// With no logged-in user no request is sent, though onRefresh and onLoadMore have already
		// changed page.
		if(usv2 != null){
			MApplication.getInstance().getCurrentGame();
				HessianApi.fetchTeamList(usv2.getQdId(), CommonUtils2.getToken(this), -1, page, pageSize, new TeamListCallback(this));
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadTeams();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadTeams();
	}

	/**
	 * 停止刷新
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	

}
