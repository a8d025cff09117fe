package com.valvavia.tita.android.team.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.help.CommonUtils2;

import java.util.List;

/**
 * 队伍详情右上角弹出菜单，每行一个菜单名
 */
public class TeamMenuAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mItems;

	public TeamMenuAdapter(Context context, List<String> items) {
		this.mContext = context;
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public String getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			int padding = CommonUtils2.dip2px(mContext, 10.0F);
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(14);
		}
		textView.setText(getItem(position));
		return textView;
	}
}
