/*
 * Shows notices as CommentItemNoticeView rows, reusing a recycled view when the list offers one
 * and binding the NoticeBean at that position into it. updateData replaces the list and redraws,
 * and a null list shows no rows.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.NoticeBean;
import com.valvavia.tita.android.view.dynamic.CommentItemNoticeView;

import java.util.List;

/**
 * 动态评论通知列表
 */
public class CommentNoticeAdapter extends BaseAdapter {

	private Context mContext;
	private List<NoticeBean> mData;

	public CommentNoticeAdapter(Context context, List<NoticeBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void updateData(List<NoticeBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NoticeBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast without a check, so the list must only hand back rows that this
		// adapter created.
		CommentItemNoticeView itemView = convertView == null ? new CommentItemNoticeView(mContext) : (CommentItemNoticeView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
