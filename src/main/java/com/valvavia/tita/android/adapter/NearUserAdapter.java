/*
 * Feeds a list view with NearUserV2 rows, each drawn by a NearUserItemViewV2. setUsers swaps the
 * whole list reference and redraws.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.view.near.NearUserItemViewV2;

import java.util.List;

/**
 * 附近的人列表
 */
public class NearUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<NearUserV2> mData;

	public NearUserAdapter(Context context, List<NearUserV2> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setUsers(List<NearUserV2> data) {
		this.mData = data;
		// Without this the view keeps the old users on screen.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as empty, so the adapter can exist before the first load.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NearUserV2 getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they move when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound rather than rebuilt; this adapter only ever creates
		// NearUserItemViewV2 rows.
		NearUserItemViewV2 itemView = convertView == null ? new NearUserItemViewV2(mContext) : (NearUserItemViewV2) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
