/*
 * Shows a paged list of the users who liked the item named by the "newsId" extra, with
 * pull-to-refresh and load-more. The page and isRefresh fields are shared state. onRefresh resets
 * the page to 1 so the next results replace the list, and onLoadMore advances the page so results
 * are appended. Both wait one second before calling loadLikes, whose callback merges the data,
 * rolls the page back on a failed or empty load-more, and stops the list's indicators. Tapping a
 * row opens UserInfoActivity for that liker.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.LikeListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.LikeBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.FHessianCallBack;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LikeListActivity extends BaseActivity implements View.OnClickListener ,
    AdapterView.OnItemClickListener ,XListView.IXListViewListener{
	
	private XListView listView;
	private LikeListAdapter adapter;
	private List<LikeBean> likes;
	private String newsId;
	/**
	 * True means the next results replace the list; false means they are appended.
	 */
	boolean isRefresh;
	
	/**
	 * One-based page number sent with each request.
	 */
	int page = 1;
	private int pageSize = 10;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_like_list);
		initViews();
		CommonUtils2.initActivity(this);
		loadLikes();
	}
	
	private void initViews(){
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.like_detail));
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.lv_like_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The footer stays hidden until a page arrives; showLikes then sets it from that page's
		// size.
		listView.setFootVisible(View.GONE);
		listView.setPageSize(20);
		
		likes = new ArrayList<LikeBean>();
		adapter = new LikeListAdapter(this, likes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Without this extra, loadLikes sends no request.
		newsId = getIntent().getStringExtra("newsId");
		
		MobclickAgent.onEvent(this, "like_list_id");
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
	
	final void loadLikes(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(user!=null && !TextUtils.isEmpty(user.getQdId())){
			if(!TextUtils.isEmpty(newsId)){
				HessianApi.getLikeList(CommonUtils2.getToken(this), user.getQdId(), newsId, page, pageSize, new FHessianCallBack<List<LikeBean>>() {

					@Override
					public void onFinishedCallBack(boolean success, String from, List<LikeBean> data, int total,
							int status, int type) {
						if(success){
							showLikes(data);
							listView.setRefreshTime("刷新成功");
						}
						// For example, if a load-more moves from page 2 to 3 and gets nothing,
						// page returns to 2, so the next load-more asks for page 3 again. A
						// refresh is never rolled back.
						if(!isRefresh && page > 1 && (!success || data==null || data.isEmpty())){
							page = page - 1;
						}
						// Runs on both success and failure, so the pull indicators always end once
						// a request has been answered.
						stopLoading();
					}
				});
			}
		}
	}
	
	final void showLikes(List<LikeBean> data){
		// A null or empty result leaves the current items untouched, even during a refresh.
		if(data!=null && data.size()!=0){
			if(isRefresh){
				likes.clear();
			}
			likes.addAll(data);
			// The footer is hidden when the page just loaded holds fewer than 10 items. For example,
			// 7 new likes hide it and 10 show it.
			listView.setFootVisible(data.size()<pageSize?View.GONE:View.VISIBLE);
			adapter.setData(likes);
		}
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
		// Set immediately, while the load itself runs one second later.
		page = 1;
		isRefresh = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadLikes();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Set inside the delayed task, so the page advances only when the load actually
				// starts.
				isRefresh = false;
				page = page + 1;
				loadLikes();
			}
		}, 1000);
	}
	
	/**
	 * Stops both indicators, whichever one started the load.
	 */
	final void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent's adapter rather than by indexing likes; null items
		// are ignored.
		LikeBean data = (LikeBean) parent.getAdapter().getItem(position);
		if(data!=null){
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("uid", data.getQd_id());
			startActivity(intent);
		}
	}

}
