/*
 * Feeds the topic square to a list view, one TopicSquareItemView per TopicBean, refilled in place
 * when the list recycles a row. setData replaces the list by reference and redraws; a null list
 * shows no rows.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.view.topic.TopicSquareItemView;

import java.util.List;

/**
 * 话题广场列表
 */
public class TopicAdapter extends BaseAdapter {

	private Context mContext;
	private List<TopicBean> mData;

	public TopicAdapter(Context context, List<TopicBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<TopicBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero for a null list, so an adapter built before the data arrives draws an empty list
		// instead of failing in getItem.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public TopicBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicSquareItemView itemView = convertView == null ? new TopicSquareItemView(mContext) : (TopicSquareItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
