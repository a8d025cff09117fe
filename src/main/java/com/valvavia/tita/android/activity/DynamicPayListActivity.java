/*
 * Shows a paged list of the users who paid for a dynamic, identified by the "newsId" extra.
 * loadPayUsers fetches the current page, and showPayUsers appends it, or replaces the list when
 * refreshing. Pull-to-refresh resets to page 1 and load more advances the page, each after a 500
 * ms delay. Tapping a row opens UserInfoActivity with that user's qd id as "uid".
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.PayUserAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.PayUserBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.HttpCallback;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.view.listview.XListView.IXListViewListener;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicPayListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, IXListViewListener {
	private XListView listView;
	private PayUserAdapter payAdapter;
	private List<PayUserBean> payUsers;
	boolean refreshing;
	/**
	 * The page number starts at 1; refresh resets it and load more increments it.
	 */
	int page = 1;
	private int pageSize = 20;
	private Handler handler = new Handler();
	private String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_pay_list);
		initView();

		// initView must run before loadPayUsers because newsId is read there.
		CommonUtils2.initActivity(this);
		loadPayUsers();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.pay_record));
		ImageButton backi = (ImageButton) findViewById(R.id.btn_back);
		backi.setVisibility(View.VISIBLE);
		backi.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.lv_pay_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFootVisible(View.GONE);
		payUsers = new ArrayList<PayUserBean>();
		payAdapter = new PayUserAdapter(this, payUsers);
		listView.setAdapter(payAdapter);
		listView.setOnItemClickListener(this);
		newsId = getIntent().getStringExtra("newsId");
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

	/**
	 * Returns without a request when there is no user id or newsId.
	 */
	final void loadPayUsers() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null || TextUtils.isEmpty(user.getQdId())) {
			return;
		} else if (TextUtils.isEmpty(newsId)) {
			return;
		}

		String key = CommonUtils2.getKey(this);
		HessianApi.getPayUsers(key, user.getQdId(), newsId, page, pageSize, new HttpCallback() {

			@Override
			public void onSuccess(Object object) {
				if (object != null && object instanceof List<?>) {
					showPayUsers((List<PayUserBean>) object);
				} else {
					System.out.println("load pay user failed2");
				}
			}

			@Override
			public void onFailure(Object object) {
				System.out.println("load pay user failed1");
				// A failed load-more rolls the page back, for example from 3 to 2, so the next
				// load-more asks for page 3 again.
				if (!refreshing && page > 1) {
					page--;
				}
			}
		});
	}

	final void showPayUsers(List<PayUserBean> users) {
		// An empty page leaves the current rows unchanged, even during a refresh.
		if (users == null || users.size() == 0) {
			return;
		}

		if (refreshing) {
			payUsers.clear();
		}
		payUsers.addAll(users);
		// The footer shows only when the list holds at least pageSize rows: 20 rows show it and 12
		// hide it.
		listView.setFootVisible(payUsers.size() < pageSize ? View.GONE : View.VISIBLE);
		payAdapter.setData(payUsers);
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

	@Override
	public void onRefresh() {
		page = 1;
		refreshing = true;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadPayUsers();
				finishRefresh();
			}
		}, 500L);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page increment happens inside the delayed runnable, right before the
				// request.
				page++;
				refreshing = false;
				loadPayUsers();
				finishRefresh();
			}
		}, 500L);
	}

	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's qd id is passed to the profile screen under the "uid" key.
		PayUserBean user = (PayUserBean) parent.getAdapter().getItem(position);
		if (user != null) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("uid", user.getQd_id());
			startActivity(intent);
		}
	}
}
