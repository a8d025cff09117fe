/*
 * Feeds the conversation list to a list view, one MessageItemView per SimpleTalk, reusing the
 * recycled row when there is one. setTalks swaps in a new list and redraws; a null list gives zero
 * rows, and getTalk is the same lookup as getItem.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.android.view.message.MessageItemView;

import java.util.List;

/**
 * 会话列表
 */
public class SimpleTalkAdapter extends BaseAdapter {

	private Context mContext;
	private List<SimpleTalk> mData;

	public SimpleTalkAdapter(Context context, List<SimpleTalk> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setTalks(List<SimpleTalk> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	public SimpleTalk getTalk(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public SimpleTalk getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only while every recycled row came from this adapter, as all rows built
		// here are MessageItemViews.
		MessageItemView itemView = convertView == null ? new MessageItemView(mContext) : (MessageItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
