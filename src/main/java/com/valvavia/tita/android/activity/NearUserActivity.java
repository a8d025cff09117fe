/*
 * Pages through nearby or same-game players. onRefresh resets page to 1 and onLoadMore advances
 * it, and both call load, which sends the location, type and page to the server. The answer either
 * replaces the shared users list (page 1) or appends to it, then notifies the adapter.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.view.near.NearUserItemViewV2;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Players near the user (type 8464) or playing the same game (any other "type", e.g. 8465), a page at a
 * time; a player opens its page.
 */
public class NearUserActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Number of players requested per page.
	 */
	private static final int PAGE_SIZE = 20;
	private final List<NearUserV2> users = new ArrayList<NearUserV2>();
	private BaseAdapter adapter;
	private XListView listView;
	/**
	 * Read once from the "type" extra, defaulting to 8465. The value 8464 selects the nearby title
	 * and also drops the current-game filter in load.
	 */
	private int type;
	/**
	 * One-based page number of the latest request.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 8465);
		setContentView(R.layout.activity_fans_attention_user);
		((TextView) findViewById(R.id.tv_title)).setText(type == 8464 ? getString(R.string.near_user) : getString(R.string.same_game_user));
		findViewById(R.id.btn_back).setOnClickListener(v -> finish());
		listView = (XListView) findViewById(R.id.friends_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return users.size();
			}

			@Override
			public NearUserV2 getItem(int position) {
				return users.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				NearUserItemViewV2 item = convertView == null ? new NearUserItemViewV2(NearUserActivity.this)
						: (NearUserItemViewV2) convertView;
				item.setData(getItem(position));
				return item;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first page loads through the same refresh path that a pull uses.
		onRefresh();
	}

	/** The list's type, which also picks the row layout of NearUserItemView(V2). */
	public int requestGameInfo() {
		return type;
	}

	@Override
	public void onRefresh() {
		page = 1;
		load();
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the request. For example, after pages 1 and 2 have loaded, the
		// next load-more asks for page 3.
		page++;
		load();
	}

	private void load() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}
		BDLocation location = MApplication.getInstance().getLocation();
		// Without a known location, 0 is sent for both coordinates and an empty string for the
		// city.
		double lon = location == null ? 0 : location.getLongitude();
		double lat = location == null ? 0 : location.getLatitude();
		// The page is copied when the request is made, so each answer is judged by the page it
		// asked for even if page has moved on. Only an answer for page 1 clears the list.
		int loading = page;
		HessianApi.getNearUsers(CommonUtils2.getToken(this), user.getQdId(), null, type, lon, lat,
				type == 8464 ? null : MApplication.getInstance().getCurrentGame(), page, PAGE_SIZE,
				location == null ? "" : location.getCity(), "", new HessianCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSucced(HessianResult result) {
						// Both indicators stop, whichever action started the request.
						listView.stopRefresh();
						listView.stopLoadMore();
						if (loading == 1) {
							users.clear();
						}
						if (result.getCode() == 200 && result.getObjectList() != null) {
							users.addAll(result.getObjectList());
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// The instanceof check skips anything that is not a NearUserV2, including a null item.
		if (item instanceof NearUserV2) {
			startActivity(new Intent(this, UserInfoActivity.class).putExtra("uid", ((NearUserV2) item).get_id()));
		}
	}
}
