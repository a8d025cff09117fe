/*
 * Lists posts as DynamicItemView rows. For each post it looks up, in the topic list given to the
 * constructor, the topic whose id matches the post's topic_id and hands that title to the row.
 * setData and setDynamics swap the post list and redraw; getData returns the list currently shown.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.view.dynamic.DynamicItemView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 附近-动态，Adapter
 */
public class DynamicListAdapter extends BaseAdapter {

	private List<DynamicBean2> mDynamicBeans;
	private Context mContext;
	private DynamicItemView mDynamicItemView;

	/**
	 * Topics used only to look up titles; when null, no title is found.
	 */
	private List<TopicBean> mTopics;

	public DynamicListAdapter(Context context, List<DynamicBean2> dynamicItemBeans, List<TopicBean> topics) {
		this.mContext = context;
		this.mDynamicBeans = dynamicItemBeans;
		this.mTopics = topics;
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
		if (mDynamicBeans.size() >= position + 1) {
			DynamicBean2 bean = mDynamicBeans.get(position);
			// The title of the post's topic goes in front of its text.
			String topicTitle = null;
			// The loop does not stop at a match, so if two topics share an id the later title is
			// used; with no match the title stays null.
			for (int i = 0; mTopics != null && i < mTopics.size(); i++) {
				if (mTopics.get(i).getId() != null && mTopics.get(i).getId().equals(bean.getTopic_id())) {
					topicTitle = mTopics.get(i).getTitle();
				}
			}
			// Set on every bind, null included, replacing whatever the recycled row held.
			mDynamicItemView.setTopicTitle(topicTitle);
			mDynamicItemView.setData(bean);
		}
		// The position tag is set even for rows outside the list.
		mDynamicItemView.setTag(R.id.key_tag_dynamic_position, position);
		return mDynamicItemView;
	}

	public void setData(List<DynamicBean2> dynamicBeans) {
		this.mDynamicBeans = dynamicBeans;
		notifyDataSetChanged();
	}

	public void setDynamics(List<DynamicBean2> dynamicBeans) {
		setData(dynamicBeans);
	}
	
	public List<DynamicBean2> getData() {
		return mDynamicBeans;
	}
	
}
