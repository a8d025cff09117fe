/*
 * Lists topics under a header image, first from the locally stored topics and then from the
 * server. Each successful fetch installs a new adapter and loads the first topic's image into the
 * header. Refresh and load-more both run the same fetch after 500 ms instead of paging. Scrolling
 * fades the title bar the same way as the topic detail screen, and a broadcast with
 * TOPIC_SQUARE_ACTION finishes the screen.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.adapter.TopicAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianApiCallback;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 话题广场Activity
 * 
 */
public class TopicSquareActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TOPIC_SQUARE_ACTION = "topic_square_reciver";

	List<TopicBean> topics;

	private static final String TAG = "TopicSquareActivity";

	private XListView listView;

	private TopicAdapter adapter;
	private View headView;
	private MImageView headImage;
	private int headHeight;
	private RelativeLayout titleBar;
	private TextView titleText;
	private Handler handler = new Handler();
	private TopicSquareFinishReceiver finishReceiver;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_square);
		initViews();
		loadTopics();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("TopicSquareActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("TopicSquareActivity");
		MobclickAgent.onPause(this);
	}

	@SuppressLint("InflateParams")
	private void initViews() {

		titleBar = (RelativeLayout) findViewById(R.id.layout_topic_square_title);
		titleText = (TextView) findViewById(R.id.tv_title);

		headView = LayoutInflater.from(this).inflate(R.layout.view_topic_square_head, null);
		headImage = (MImageView) headView.findViewById(R.id.iv_topic_detail);

		titleText.setText(getString(R.string.topic_square));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.hot_topic_list);
		listView.addHeaderView(headView);
		listView.setOnScrollListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFootVisible(View.GONE);
		finishReceiver = new TopicSquareFinishReceiver();
		registerReceiver(finishReceiver, new IntentFilter(TOPIC_SQUARE_ACTION));
	}

	/**
	 * Stored topics are shown only when the list is non-empty, and the server fetch always
	 * follows.
	 */
	private void loadTopics() {
		topics = GameHelper.getTopics(this);
		if (topics != null && topics.size() != 0) {
			showTopics(topics);
		}
		fetchTopics();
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
	 * Each non-null list gets a new adapter and item listener. An empty list shows nothing and
	 * leaves the header image unchanged, and null is ignored.
	 */
	final void showTopics(List<TopicBean> data) {
		if (data != null) {
			adapter = new TopicAdapter(this, new ArrayList<TopicBean>());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			adapter.setData(data);
			if (data != null && data.size() > 0) {
				headImage.loadImageWithSize(data.get(0).getImage(), "topic", CommonUtils2.getScreenWidth(this),
						CommonUtils2.dip2px(this, 180.0F));
			}
		}
	}

	final void fetchTopics() {
		final PreferenceHelper pHelper = PreferenceHelper.getInstance(this);
		// The argument is always 0 here, so refresh and load-more send identical requests.
		HessianApi.getTopicList(0, new HessianApiCallback<ArrayList<TopicBean>>() {

			@Override
			public void onDataCallback(boolean isSuccess, String errorMsg, ArrayList<TopicBean> data) {
				super.onDataCallback(isSuccess, errorMsg, data);
				if (isSuccess) {
					showTopics(data);
				}
				// Runs after failures too, so the list indicators always stop.
				finishLoading();
			}
		});
	}

	// 渐变效果
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Same alpha rule as the topic detail screen: it scales with the top row's offset at
		// position 1, is opaque past it and is clear at position 0.
		if (firstVisibleItem == 1) {
			View topChild = view.getChildAt(0);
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
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Orders topics by ascending factor; both arguments are cast to TopicBean, so other objects
	 * throw ClassCastException.
	 */
	public class FactorComparator implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			int one = ((TopicBean) a).getFactor();
			int two = ((TopicBean) b).getFactor();
			return Integer.valueOf(one).compareTo(Integer.valueOf(two));
		}
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				fetchTopics();
			}

		}, 500);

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
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				fetchTopics();
			}
		}, 500);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Any exception from unregistering is printed and not rethrown, so destruction
			// continues.
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class TopicSquareFinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
