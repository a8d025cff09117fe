/*
 * Feeds a list view with comment rows. Each CommentBean fills a CommentItemView, which gets the
 * shared reply click listener and is wired so its delete callback reaches the
 * OnCommentChangeListener given to the constructor. setData swaps the whole list and asks the list
 * to redraw.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.listener.OnCommentChangeListener;
import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.view.dynamic.CommentItemView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 动态评论，Adapter
 */
public class DynamicCommentAdapter extends BaseAdapter {

	private List<CommentBean> mCommentBeans;
	private Context mContext;
	/**
	 * Holds whichever row view getView built or reused most recently; it is overwritten on every
	 * call.
	 */
	private CommentItemView mCommentItemView;
	private View.OnClickListener mReplyClickListener;
	private OnCommentChangeListener mCommentChangeListener;

	public DynamicCommentAdapter(Context context, List<CommentBean> commentBeans, 
			View.OnClickListener replyClickListener, OnCommentChangeListener commentChangeListener) {
		this.mCommentBeans = commentBeans;
		this.mContext = context;
		this.mReplyClickListener = replyClickListener;
		this.mCommentChangeListener = commentChangeListener;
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
			mCommentItemView = new CommentItemView(mContext);
		} else {
			mCommentItemView = (CommentItemView) convertView;
		}
		
		// Rows past the end of the list are returned without binding.
		if (mCommentBeans.size() >= position + 1) {
			mCommentItemView.setData(mCommentBeans.get(position));
			// A new lambda is set on each bind, so a recycled row forwards deletes for the comment
			// it now shows.
			mCommentItemView.setOnCommentChangeListener(p -> mCommentChangeListener.onDelete(p));
			// Stores the row's position under this key so click handlers can tell which comment
			// the row shows.
			mCommentItemView.setTag(R.id.key_tag_dynamic_comment_position, position);
			mCommentItemView.setReplyClickListener(mReplyClickListener);
		}
		return mCommentItemView;
	}
	
	public void setData(List<CommentBean> comments) {
		this.mCommentBeans = comments;
		notifyDataSetChanged();
	}

}
