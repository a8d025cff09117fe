/*
 * Shows one topic, chosen by the "topicId" extra, as a list header above a paged list of hot posts
 * for that topic. The topic is looked up in the locally stored topics, while the posts come from
 * the server one page at a time. Pull-to-refresh resets to page 1 and load-more moves to the next
 * page. Scrolling fades in the title bar as the header leaves the screen and toggles the floating
 * button by direction, using the first-visible position and top offset kept between onScroll
 * calls. A broadcast with ACTION_RECEIVER finishes the screen.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.DynamicListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianApiCallback;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.floatingactionbarbutton.FloatingActionButton;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情Activity
 * 
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener {
	private static final String ACTION_RECEIVER = "topic_detail_reciver";

	private XListView listView;
	/**
	 * Page to request next, counted from 1: onLoadMore raises it, onRefresh resets it, and a
	 * failed later page rolls it back.
	 */
	private int page = 1;
	private int pageSize = 10;

	// 话题详情
	private TextView titleText;
	private MImageView topicImage;
	private TextView titleView;
	private TextView contentView;

	// 渐变标题栏
	private RelativeLayout titleBar;
	private View headView;
	/**
	 * Height of the top row, refreshed on each onScroll call, used to scale the title bar alpha.
	 */
	private int headHeight;

	private DynamicListAdapter adapter;
	private String qdId;

	private Handler handler = new Handler();
	private FloatingActionButton fab;

	/**
	 * lastFirstVisible and lastTop hold the previous onScroll position, and hasScrolled marks that
	 * a previous position exists.
	 */
	private int lastFirstVisible;
	private int lastTop;
	private boolean hasScrolled;
	/**
	 * Set by onRefresh and cleared only by onLoadMore; it decides whether a date is sent and
	 * whether showDynamics clears the list.
	 */
	private boolean refreshing;
	private boolean ready;
	/**
	 * Shared with the adapter, which receives this same list again through setData.
	 */
	private List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
	private TopicDetailFinishReceiver finishReceiver;
	private List<TopicBean> topics;
	String topicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		initViews();
		loadDynamics();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TopicDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TopicDetailActivity");
		MobclickAgent.onPause(this);
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.topic_detail));
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		finishReceiver = new TopicDetailFinishReceiver();
		// Registered here and unregistered in onDestroy, so each creation has one matching
		// removal.
		registerReceiver(finishReceiver, new IntentFilter(ACTION_RECEIVER));

		titleBar = (RelativeLayout) findViewById(R.id.layout_topic_title);

		headView = LayoutInflater.from(this).inflate(R.layout.view_topic_head, null);
		topicImage = (MImageView) headView.findViewById(R.id.iv_topic_detail);
		titleView = (TextView) headView.findViewById(R.id.tv_topic_title);
		contentView = (TextView) headView.findViewById(R.id.tv_topic_content);
		topics = GameHelper.getTopics(this);
		listView = (XListView) findViewById(R.id.lv_dynamic);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.addHeaderView(headView);

		listView.setFootVisible(View.GONE);
		PauseOnScrollListener pauseOnScroll = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		listView.setOnScrollListener(pauseOnScroll);
		listView.setOnScrollListener(this);

		adapter = new DynamicListAdapter(this, dynamics, topics);
		listView.setAdapter(adapter);
		topicId = getIntent().getStringExtra("topicId");
		fab = (FloatingActionButton) findViewById(R.id.fabbutton);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listView != null) {
					listView.smoothScrollToPosition(0);
				}
			}
		});
		// The header is filled only when the id is found among the local topics; otherwise
		// findTopic returns null and showTopic ignores it.
		if (!TextUtils.isEmpty(topicId)) {
			showTopic(findTopic(topicId, topics));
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

	/**
	 * Stops when either id is empty. When not refreshing and items exist, the release date of the
	 * first loaded item is sent with the page number.
	 */
	final void loadDynamics() {
		qdId = MApplication.getInstance().getUserV2().getQdId();
		if (TextUtils.isEmpty(qdId) || TextUtils.isEmpty(topicId)) {
			return;
		}
		int size = dynamics.size();
		final int requestPage = page;
		String date = null;
		if (!refreshing) {
			if (size > 0) {
				date = dynamics.get(0).getRelease_date();
			}
		}
		HessianApi.getDynamicList(CommonUtils2.getToken(this), qdId, "", StaticData.DYNAMIC_TYPE_HOT, topicId, page, pageSize, null, date,
				new HessianApiCallback<ArrayList<DynamicBean2>>() {

					@Override
					public void onDataCallback(boolean isSuccess, String errorMsg, ArrayList<DynamicBean2> data) {
						super.onDataCallback(isSuccess, errorMsg, data);
						// The refresh and load-more indicators stop whether or not the request
						// succeeded.
						finishLoading();
						if (isSuccess) {
							showDynamics(data);
						} else if (requestPage > 1 && page == requestPage) {
							page = requestPage - 1;
						}
					}
				});
	}

	@SuppressWarnings("unused")
	private void loadTopic() {
		TeamApi.getTopicDetail(topicId, new HessianApiCallback<TopicBean>() {

			@Override
			public void onDataCallback(boolean isSuccess, String errorMsg, TopicBean data) {
				super.onDataCallback(isSuccess, errorMsg, data);
				if (isSuccess) {
					showTopic(data);
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		page++;
		refreshing = false;
		loadDynamics();
	}

	final void finishLoading() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刷新成功");
		}
	}

	@Override
	public void onRefresh() {
		// The page is reset at once, but the request starts 500 ms later.
		page = 1;
		refreshing = true;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadDynamics();
			}
		}, 500);

	}

	/**
	 * An empty result leaves the list unchanged, even on refresh. The footer stays hidden while
	 * the total is below pageSize - 1: with pageSize 10, 8 items hide it and 9 show it.
	 */
	private void showDynamics(List<DynamicBean2> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		// 下拉刷新
		if (refreshing) {
			dynamics.clear();
		}
		dynamics.addAll(data);
		listView.setFootVisible(dynamics.size() < pageSize - 1 ? View.GONE : View.VISIBLE);
		adapter.setData(dynamics);
	}

	/**
	 * A non-empty title is wrapped in # signs in both the header and the title bar, and the image
	 * is sized to the screen width and 180 dp.
	 */
	private void showTopic(TopicBean one) {
		if (one == null) {
			return;
		}
		if (!TextUtils.isEmpty(one.getTitle())) {
			titleView.setText("#" + one.getTitle() + "#");
			titleText.setText("#" + one.getTitle() + "#");
		}
		contentView.setText(one.getContent());
		topicImage.loadImageWithSize(one.getImage(), "topic", CommonUtils2.getScreenWidth(this),
				CommonUtils2.dip2px(this, 180.0F));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View topChild = view.getChildAt(0);
		// At position 1 the alpha follows how far the top row has scrolled: with a height of 400
		// and a top of -100, headerY is 100, x is 0.25 and the alpha is 63. Past position 1 the
		// bar is opaque; at position 0 it is clear and the title is hidden.
		if (firstVisibleItem == 1) {
			if (topChild != null) {
				int headerY = -topChild.getTop();
				headHeight = topChild.getHeight();
				if (headerY <= headHeight && headerY >= 0) {
					float x = (float) headerY / headHeight;
					titleBar.getBackground().setAlpha((int) (x * 255));
					titleText.setVisibility(View.VISIBLE);
					titleBar.invalidate();
				}

			}
		} else if (firstVisibleItem > 1) {
			titleBar.getBackground().setAlpha(255);
		} else {
			titleBar.getBackground().setAlpha(0);
			titleText.setVisibility(View.GONE);
		}
		// fab
		final int currentFirstVisible = firstVisibleItem;
		final int currentTop = topChild == null ? 0 : topChild.getTop();
		boolean isSignificantDelta = false;
		boolean onTop = false;
		// Within the same top row, only moves larger than 1 pixel count, and onTop is true when
		// the row moved up. When the top row changes, the move always counts and onTop is true
		// when the index grew.
		if (lastFirstVisible == currentFirstVisible) {// 组件点相同
			final int topDelta = lastTop - currentTop;
			onTop = currentTop < lastTop;
			isSignificantDelta = Math.abs(topDelta) > 1;
		} else {
			isSignificantDelta = true;
			onTop = currentFirstVisible > lastFirstVisible;
		}
		// The first call only records a position, because no earlier position exists to compare.
		if (isSignificantDelta && hasScrolled) {
			fab.toggle(onTop);
		}
		lastFirstVisible = currentFirstVisible;
		lastTop = currentTop;
		hasScrolled = true;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is printed and not rethrown, so destruction continues.
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first topic whose id equals topicId, or null; topicId must not be null.
	 */
	private TopicBean findTopic(String topicId, List<TopicBean> topics2) {
		if (topics2 == null) {
			return null;
		}
		int size = topics2.size();
		for (int i = 0; i < size; i++) {
			if (topicId.equals(topics2.get(i).getId())) {
				return topics2.get(i);
			}
		}
		return null;
	}

	private class TopicDetailFinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
