/*
 * Shows a list of text options, each row with a radio button. A button is checked only when its
 * text equals the default option passed to the constructor. Rows reuse inflated views through a
 * ViewHolder stored as the view tag. setData swaps in a new list but ignores null or empty input,
 * keeping the old rows.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

import java.util.List;

public class ChooseEmotionalAdapter extends BaseAdapter {

	private Context mContext;

	private List<String> mEmotionalList;
	
	/**
	 * Fixed at construction. A null value leaves every radio button unchecked, and duplicate
	 * entries equal to it are all checked.
	 */
	private String mDefaultEmotion;

	public ChooseEmotionalAdapter(Context context, List<String> data,String defaultEmotion) {
		mEmotionalList = data;
		mContext = context;
		mDefaultEmotion = defaultEmotion;
	}

	@Override
	public int getCount() {
		return mEmotionalList == null ? 0 : mEmotionalList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEmotionalList == null ? null : mEmotionalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String emotional = mEmotionalList.get(position);

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_emotion_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.emotional = (TextView) convertView.findViewById(R.id.tv_emotional);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_emotional);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.emotional.setText(emotional);
		
		// Both branches set the checked state because a recycled row still carries the state of
		// the row it last showed.
		if(emotional.equals(mDefaultEmotion)){
			viewHolder.radioButton.setChecked(true);
		}else{
			viewHolder.radioButton.setChecked(false);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView emotional;
		private RadioButton radioButton;
	}
	
	public void setData(List<String> data) {
		if(data != null && data.size() != 0){
			mEmotionalList = data;
			notifyDataSetChanged();
		}
	}
}
