/*
 * Lists ServerBean entries by name. A letter header appears above a row whenever the upper-cased
 * first letter of its pinyin differs from the row before. Headers therefore group only consecutive
 * rows, so the order of the given list decides the grouping. Views are reused through a ViewHolder
 * in the view tag, and setData ignores null or empty lists.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class ChooseServerAdapter extends BaseAdapter {

	private Context mContext;

	private List<ServerBean> mServerBeans;

	public ChooseServerAdapter(Context context, List<ServerBean> data) {
		mServerBeans = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mServerBeans == null ? 0 : mServerBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mServerBeans == null ? null : mServerBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.server_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.serverName = (TextView) convertView.findViewById(R.id.tv_server_name);
			viewHolder.headLetter = (TextView) convertView.findViewById(R.id.tv_head_letter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.serverName.setText(mServerBeans.get(position).getServerName());

		/**
		 * 根据拼音的第一个字母决定是否隐藏悬浮框
		 */
		String pinyin = mServerBeans.get(position).getPinyin();
		// A null or empty pinyin gives an empty letter. Such rows group with each other, and any
		// header shown for one of them is blank.
		String currentLetter = "";
		if (pinyin != null && pinyin.length() != 0) {
			currentLetter = pinyin.substring(0, 1).toUpperCase();
		}
		
		// The first row always shows its header, because there is no previous row to compare
		// against.
		if (position == 0) {
			viewHolder.headLetter.setVisibility(View.VISIBLE);
			viewHolder.headLetter.setText(currentLetter);
		} else {
			String pinyinlast = mServerBeans.get(position - 1).getPinyin();
			String lastLetter = "";
			if (pinyinlast != null && pinyinlast.length() != 0) {
				lastLetter = pinyinlast.substring(0, 1).toUpperCase();
			}
			// Example: pinyin "beijing", "Bao", "changsha" gives B shown, then hidden, then C
			// shown. Upper-casing makes "b" and "B" match.
			if (currentLetter.equals(lastLetter)) {
				viewHolder.headLetter.setVisibility(View.GONE);
			} else {
				viewHolder.headLetter.setVisibility(View.VISIBLE);
				viewHolder.headLetter.setText(currentLetter);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView serverName;
		private TextView headLetter;
	}

	public void setData(List<ServerBean> data) {
		if (data != null && data.size() != 0) {
			mServerBeans = data;
			notifyDataSetChanged();
		}
	}
}
