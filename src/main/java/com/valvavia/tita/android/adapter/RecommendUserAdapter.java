/*
 * Feeds a list of recommended users to a list view, one RecommendMessageItemView per row, filled
 * from the NearUserV2 at its position and reused when the list recycles a row. The list is held by
 * reference and replaced through setData, which redraws the rows; a null list shows no rows.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.view.message.RecommendMessageItemView;

import java.util.List;

/**
 * 推荐用户消息列表
 */
public class RecommendUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<NearUserV2> mData;

	public RecommendUserAdapter(Context context, List<NearUserV2> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<NearUserV2> data) {
		// Kept as given, not copied: later edits to the same list show only after another
		// notifyDataSetChanged.
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NearUserV2 getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendMessageItemView itemView = convertView == null ? new RecommendMessageItemView(mContext) : (RecommendMessageItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
