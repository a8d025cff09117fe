/*
 * Lists draft dynamics as DynamicDraftBoxView rows. A recycled row is reused, otherwise a new one
 * is made, and the DynamicBean at that position is bound into it. setData replaces the list
 * reference and redraws, and a null list shows no rows.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.view.dynamic.DynamicDraftBoxView;

import java.util.List;

/**
 * 动态草稿箱列表
 */
public class DynamicDraftAdapter extends BaseAdapter {

	private Context mContext;
	private List<DynamicBean> mData;

	public DynamicDraftAdapter(Context context, List<DynamicBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<DynamicBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public DynamicBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids shift when a draft is removed and the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicDraftBoxView itemView = convertView == null ? new DynamicDraftBoxView(mContext) : (DynamicDraftBoxView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
