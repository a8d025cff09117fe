/*
 * Lists DaiDaiGirlBean entries as DaiDaiGirlItemView rows that are numbered by rank. updateData
 * swaps the whole list and redraws, so the numbering follows the new order.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.DaiDaiGirlBean;
import com.valvavia.tita.android.view.near.DaiDaiGirlItemView;

import java.util.List;

/**
 * 呆呆女神排行榜（第四名起）
 */
public class GirlListAdapter extends BaseAdapter {

	private Context mContext;
	private List<DaiDaiGirlBean> mData;

	public GirlListAdapter(Context context, List<DaiDaiGirlBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void updateData(List<DaiDaiGirlBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public DaiDaiGirlBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and are not tied to a particular entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The rank set just below is the position plus 4: position 0 shows 4, and position 6 shows
		// 10. A recycled row is rebound with both the rank and the data.
		DaiDaiGirlItemView itemView = convertView == null ? new DaiDaiGirlItemView(mContext) : (DaiDaiGirlItemView) convertView;
		// 前三名在列表头部，列表从第四名开始
		itemView.setFlowNum(position + 4);
		itemView.setData(getItem(position));
		return itemView;
	}
}
