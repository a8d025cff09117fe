/*
 * Lists recommended users as RecommendMessageItemView rows, each filled from one NearUserInfoBean;
 * setData replaces the list and redraws.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.view.message.RecommendMessageItemView;

import java.util.List;

/**
 * 消息-推荐，Adapter
 * 
 */
public class RecommendMessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<NearUserInfoBean> mData;
	/**
	 * Last row view built or reused; overwritten on each getView call.
	 */
	private RecommendMessageItemView mRecommendMessageItemView;

	public RecommendMessageAdapter(Context context,
			List<NearUserInfoBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<NearUserInfoBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	// 全选按钮
	public void setCheckAll(boolean isCheckAll) {
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NearUserInfoBean getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem gives null only when the list itself is null.
		final NearUserInfoBean nearUserInfoBean = getItem(position);
		if (convertView == null) {
			mRecommendMessageItemView = new RecommendMessageItemView(mContext);
		} else {
			mRecommendMessageItemView = (RecommendMessageItemView) convertView;
		}

		// Binds only positions inside the list.
		if (mData.size() >= position + 1) {
			mRecommendMessageItemView.setData(nearUserInfoBean);
		}
		return mRecommendMessageItemView;
	}

}
