package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.view.dynamic.DynamicItemView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 附近-动态，Adapter
 */
public class DynamicListAdapter extends BaseAdapter {

	private List<DynamicBean> mDynamicBeans;
	private Context mContext;
	private DynamicItemView mDynamicItemView;

	public DynamicListAdapter(Context context, List<DynamicBean> dynamicItemBeans) {
		this.mContext = context;
		this.mDynamicBeans = dynamicItemBeans;
	}

	@Override
	public int getCount() {
		return mDynamicBeans == null ? 0 : mDynamicBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mDynamicBeans == null ? null : mDynamicBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			mDynamicItemView = new DynamicItemView(mContext);
		} else {
			mDynamicItemView = (DynamicItemView) convertView;
		}
		// Binds only while the position is inside the list, so a stale recycled view keeps its old
		// post.
		if (mDynamicBeans.size() >= position + 1) {
			mDynamicItemView.setData(mDynamicBeans.get(position));
		}
		// The position tag is set even when binding was skipped.
		mDynamicItemView.setTag(R.id.key_tag_dynamic_position, position);
		return mDynamicItemView;
	}

	public void setData(List<DynamicBean> dynamicBeans) {
		this.mDynamicBeans = dynamicBeans;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list. Changes to it show only after notifyDataSetChanged.
	 */
	public List<DynamicBean> getData() {
		return mDynamicBeans;
	}
	
}
