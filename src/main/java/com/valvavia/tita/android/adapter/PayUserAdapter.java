/*
 * Feeds a list view with PayUserBean rows, each drawn by a PayItemView. setData swaps the whole
 * list and redraws.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.PayUserBean;
import com.valvavia.tita.android.view.dynamic.PayItemView;

import java.util.List;

/**
 * 动态打赏用户列表
 */
public class PayUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<PayUserBean> mData;

	public PayUserAdapter(Context context, List<PayUserBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<PayUserBean> data) {
		this.mData = data;
		// The redraw is needed for the new list to show.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public PayUserBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and do not follow a particular user across setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and rebound; the cast holds because only PayItemView rows come
		// from here.
		PayItemView itemView = convertView == null ? new PayItemView(mContext) : (PayItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
