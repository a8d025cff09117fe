/*
 * Base adapter where a subclass only binds data. getView gets a ChoosePicViewHolder for
 * mItemLayoutId, which holds the row view, and passes it to convert along with the item at that
 * position.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.view.dynamic.ChoosePicViewHolder;

import java.util.List;

/**
 * 通用 adapter：每行由 itemLayoutId 填充，convert 负责绑定
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// Null data counts as an empty list.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows may be recycled, so convert has to set every view it uses, not only the ones that
		// differ.
		ChoosePicViewHolder holder = ChoosePicViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ChoosePicViewHolder helper, T item);
}
