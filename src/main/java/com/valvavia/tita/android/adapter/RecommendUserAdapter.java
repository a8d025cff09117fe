package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.view.message.RecommendMessageItemView;

import java.util.List;

/** Recommended users as checkable RecommendMessageItemView rows (the check is kept on each user). */
public class RecommendUserAdapter extends BaseAdapter {

	private final Context context;
	private List<NearUserV2> users;

	public RecommendUserAdapter(Context context, List<NearUserV2> users) {
		this.context = context;
		this.users = users;
	}

	public void setData(List<NearUserV2> users) {
		this.users = users;
		notifyDataSetChanged();
	}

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
		RecommendMessageItemView item = convertView == null ? new RecommendMessageItemView(context)
				: (RecommendMessageItemView) convertView;
		item.setData(getItem(position));
		return item;
	}
}
