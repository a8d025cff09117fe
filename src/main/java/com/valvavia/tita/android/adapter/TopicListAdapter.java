/*
 * Lists topics as "#title#" text rows and marks as selected the one whose id equals the chosen id.
 * The TextView of each inflated row is kept in the row's tag, so reused rows skip findViewById.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 添加标签-话题，Adapter
 */
public class TopicListAdapter extends BaseAdapter {

	private List<TopicBean> mTopicBeans;
	private Context mContext;
	/**
	 * Id of the topic shown as chosen; null marks none.
	 */
	private String mSelectedId;

	public TopicListAdapter(Context context, List<TopicBean> topicBeans) {
		mContext = context;
		this.mTopicBeans = topicBeans;
	}

	@Override
	public int getCount() {
		return mTopicBeans == null ? 0 : mTopicBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mTopicBeans == null ? null : mTopicBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView topicTextView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_topic_list_item, null);
			topicTextView = (TextView) convertView.findViewById(R.id.tv_topic);
			// Later calls read the TextView back from this tag.
			convertView.setTag(topicTextView);
		} else {
			topicTextView = (TextView) convertView.getTag();
		}
		// A title "abc" shows as "#abc#".
		topicTextView.setText("#" + mTopicBeans.get(position).getTitle() + "#");
		// Set on every bind so a reused row drops the selected look of its previous topic.
		topicTextView.setSelected(mSelectedId != null && mSelectedId.equals(mTopicBeans.get(position).getId()));
		return convertView;
	}

	public void setData(List<TopicBean> topicBeans) {
		// A null list leaves the current list and skips the redraw.
		if (topicBeans == null) return;
		this.mTopicBeans = topicBeans;
		notifyDataSetChanged();
	}

	/** selectedId marks the topic shown as chosen. */
	public void setData(List<TopicBean> topicBeans, String selectedId) {
		// The id is stored before the null check, so it changes even when the list is null, but
		// then no redraw is asked for.
		this.mSelectedId = selectedId;
		setData(topicBeans);
	}

}
