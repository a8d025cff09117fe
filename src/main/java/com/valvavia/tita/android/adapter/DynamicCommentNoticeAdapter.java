/*
 * Shows comments in a notice list: each CommentBean fills a CommentItemNoticeView, created once
 * and reused when the list hands a row back. Unlike the comment list, rows get no reply or delete
 * listeners; setData replaces the list and redraws.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.view.dynamic.CommentItemNoticeView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 通知-动态评论，Adapter
 */
public class DynamicCommentNoticeAdapter extends BaseAdapter {

	private List<CommentBean> mCommentBeans;
	private Context mContext;
	/**
	 * Last row view built or reused by getView; overwritten on each call.
	 */
	private CommentItemNoticeView mCommentItemNoticeView;

	public DynamicCommentNoticeAdapter(Context context, List<CommentBean> commentBeans) {
		this.mCommentBeans = commentBeans;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mCommentBeans == null ? 0 : mCommentBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentBeans == null ? null : mCommentBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			mCommentItemNoticeView = new CommentItemNoticeView(mContext);
		} else {
			mCommentItemNoticeView = (CommentItemNoticeView) convertView;
		}
		
		// Binds only when the position lies inside the list.
		if (mCommentBeans.size() >= position + 1) {
			mCommentItemNoticeView.setData(mCommentBeans.get(position));
			// Keeps the row's position as a tag, under the same key the comment list uses.
			mCommentItemNoticeView.setTag(R.id.key_tag_dynamic_comment_position, position);
		}
		return mCommentItemNoticeView;
	}
	
	public void setData(List<CommentBean> comments) {
		this.mCommentBeans = comments;
		notifyDataSetChanged();
	}

}
