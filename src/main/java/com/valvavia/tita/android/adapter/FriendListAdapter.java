/*
 * Feeds a list view with FriendBean rows, each drawn by a NearUserItemView. The adapter keeps the
 * list reference it is given, and setData swaps the whole list and redraws.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.view.near.NearUserItemView;

import java.util.List;

/**
 * 推荐好友列表
 */
public class FriendListAdapter extends BaseAdapter {

	private Context mContext;
	private List<FriendBean> mData;

	public FriendListAdapter(Context context, List<FriendBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<FriendBean> data) {
		this.mData = data;
		// Without this call the view keeps showing the old rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public FriendBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after setData the same id can name a different friend.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound in place; only NearUserItemView rows come from this adapter.
		NearUserItemView itemView = convertView == null ? new NearUserItemView(mContext) : (NearUserItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
