/*
 * Feeds a list of comments into CommentItemView rows for one dynamic. Each row gets the dynamic
 * id, its position as a tag, a floor number one above the position, and its comment. The reply and
 * change listeners are set only when a row is first created, because recycled rows already carry
 * them. setData swaps the whole list and redraws.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.listener.CommentChangeListener;
import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.view.dynamic.CommentItemView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 动态详情的评论列表，第 N 条评论显示为 N 楼
 */
public class CommentAdapter extends BaseAdapter {

	private Context mContext;
	private String mDynamicId;
	private List<CommentBean> mComments;
	private CommentChangeListener mChangeListener;
	private View.OnClickListener mReplyListener;

	public CommentAdapter(Context context, String dynamicId, List<CommentBean> comments,
			CommentChangeListener changeListener, View.OnClickListener replyListener) {
		this.mContext = context;
		this.mDynamicId = dynamicId;
		this.mComments = comments;
		this.mChangeListener = changeListener;
		this.mReplyListener = replyListener;
	}

	public void setData(List<CommentBean> comments) {
		this.mComments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before any comments arrive.
		return mComments == null ? 0 : mComments.size();
	}

	@Override
	public CommentBean getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemView itemView;
		if (convertView == null) {
			itemView = new CommentItemView(mContext);
			itemView.setReplyClickListener(mReplyListener);
			itemView.setOnCommentChangeListener(mChangeListener);
		} else {
			itemView = (CommentItemView) convertView;
		}
		itemView.setDynamicId(mDynamicId);
		// 删除评论时按这个位置回调
		itemView.setTag(R.id.key_tag_dynamic_comment_position, position);
		// Floors start at 1: position 0 shows floor 1, and position 4 shows floor 5.
		itemView.setFlow(position + 1);
		itemView.setData(getItem(position));
		return itemView;
	}
}
