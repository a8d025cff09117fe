/*
 * Shows a list of menu names as rows, one TextView per string, inflated from item_team_menu and
 * reused when the list hands one back.
 */
package com.valvavia.tita.android.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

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
		// A null list gives no rows.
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
		// The layout's root must be a TextView, since both the recycled view and the inflated one
		// are cast to it.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_team_menu, parent, false);
		}
		textView.setText(getItem(position));
		return textView;
	}
}
