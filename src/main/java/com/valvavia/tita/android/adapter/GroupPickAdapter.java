/*
 * Lists groups as InviteGroupItemView rows with checkboxes. The ticks live in the public selected
 * array, indexed by list position, which callers read after picking. The array is sized once, from
 * the list count at construction.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.view.group.InviteGroupItemView;

import java.util.Arrays;
import java.util.List;

/**
 * 邀请时选择群组；selected 与列表位置一一对应
 */
public class GroupPickAdapter extends BaseAdapter {

	private Context mContext;
	private List<GroupBeanV2> mGroups;
	public boolean[] selected;

	public GroupPickAdapter(Context context, List<GroupBeanV2> groups) {
		this.mContext = context;
		this.mGroups = groups;
		// A null list gives a zero-length array, because getCount treats null as empty.
		this.selected = new boolean[getCount()];
	}

	public GroupBeanV2 getGroup(int position) {
		return mGroups.get(position);
	}

	public void selectAll(boolean select) {
		// Changes only the array; the visible checkboxes update on the next redraw, which the
		// caller must trigger.
		Arrays.fill(selected, select);
	}

	@Override
	public int getCount() {
		return mGroups == null ? 0 : mGroups.size();
	}

	@Override
	public GroupBeanV2 getItem(int position) {
		return mGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InviteGroupItemView itemView = convertView == null ? new InviteGroupItemView(mContext) : (InviteGroupItemView) convertView;
		// 先去掉旧行的监听，免得 setData 勾选时改到别的位置
		itemView.setCheckBoxCheckListener(null);
		itemView.setData(getItem(position), selected[position]);
		// Captures this call's position. A recycled row gets a new listener on every bind, so a
		// tick always writes to the position it currently shows.
		itemView.setCheckBoxCheckListener((button, isChecked) -> selected[position] = isChecked);
		return itemView;
	}
}
