/*
 * Shows who liked a post: each LikeBean fills a LikeItemView, created once and reused when the
 * list hands a row back. setData ignores null, so the shown likes stay until a real list arrives.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.LikeBean;
import com.valvavia.tita.android.view.dynamic.LikeItemView;

import java.util.List;

/**
 * 动态点赞列表，Adapter
 */
public class LikeListAdapter extends BaseAdapter {

	private List<LikeBean> mLikeBeans;
	private Context mContext;
	/**
	 * Last row view built or reused by getView; overwritten on each call.
	 */
	private LikeItemView mLikeItemView;

	public LikeListAdapter(Context context, List<LikeBean> likeBeans) {
		mContext = context;
		this.mLikeBeans = likeBeans;
	}

	@Override
	public int getCount() {
		return mLikeBeans == null ? 0 : mLikeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mLikeBeans == null ? null : mLikeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			mLikeItemView = new LikeItemView(mContext);
		} else {
			mLikeItemView = (LikeItemView) convertView;
		}

		// Rows beyond the list are returned unbound.
		if (mLikeBeans.size() >= position + 1) {
			mLikeItemView.setData(mLikeBeans.get(position));
		}
		return mLikeItemView;
	}

	public void setData(List<LikeBean> likeBeans) {
		// A null list keeps the current one and skips the redraw.
		if (likeBeans == null) return;
		this.mLikeBeans = likeBeans;
		notifyDataSetChanged();
	}
}
