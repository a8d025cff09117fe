/*
 * Shows one of the signed-in user's contact lists without paging. onCreate picks the server method
 * from the "type" extra and fetches the list once, and the anonymous adapter renders the shared
 * users list. Tapping a row opens UserInfoActivity with that user's id.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.view.near.NearUserContactItemView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/** The "type" extra picks the list: "-1" my fans, "1" whom I follow, otherwise my friends. A user opens its page. */
public class MyFansOrAttentionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Backing list of the adapter. The request callback replaces its contents and then notifies
	 * the adapter.
	 */
	private final List<FriendBean> users = new ArrayList<FriendBean>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_attention_user);
		String type = getIntent().getStringExtra("type");
		// Because the extra is tested with "-1".equals(type), a missing extra (null) falls through
		// to "getMyFriends". For example, type "1" yields "getMyAttentions".
		String method = "-1".equals(type) ? "getMyFans" : "1".equals(type) ? "getMyAttentions" : "getMyFriends";
		((TextView) findViewById(R.id.tv_title)).setText("-1".equals(type) ? getString(R.string.contact_my_fans) : "1".equals(type) ? getString(R.string.contact_my_attention) : getString(R.string.my_friends));
		findViewById(R.id.btn_back).setOnClickListener(v -> finish());
		XListView listView = (XListView) findViewById(R.id.friends_list);
		// Pull to refresh, load more and the footer are all off, since the list comes from one
		// request.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setFootVisible(View.GONE);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return users.size();
			}

			@Override
			public FriendBean getItem(int position) {
				return users.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row can be cast back safely, because every row this adapter creates
				// is a NearUserContactItemView.
				NearUserContactItemView item = convertView == null ? new NearUserContactItemView(MyFansOrAttentionActivity.this)
						: (NearUserContactItemView) convertView;
				item.setData(getItem(position));
				return item;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// With no signed-in user nothing is requested and the list stays empty.
		if (user != null) {
			HessianApi.getUserList(method, user.getQdId(), CommonUtils2.getToken(this), new HessianCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSucced(HessianResult result) {
					// The list is cleared before the answer is checked. A non-200 code or a null
					// list therefore shows an empty list rather than old rows.
					users.clear();
					if (result.getCode() == 200 && result.getObjectList() != null) {
						users.addAll(result.getObjectList());
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is resolved through the adapter the list view reports, and a null item opens
		// nothing.
		FriendBean user = (FriendBean) parent.getAdapter().getItem(position);
		if (user != null) {
			startActivity(new Intent(this, UserInfoActivity.class).putExtra("uid", user.getQdId()));
		}
	}
}
