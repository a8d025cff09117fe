/*
 * Shows GroupBeanV2 groups as GroupItemView rows, with the row variant built from the type field.
 * setData stores the type before swapping the list, so the redraw it triggers already builds that
 * variant. setGroups and setList only swap the list and keep the current type. Each row carries
 * its type as its tag so that recycling can tell the variants apart.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.view.group.GroupItemView;

import java.util.List;

/** Groups, one GroupItemView each; the list type picks the row variant (3: with the location). */
public class GroupListAdapter extends BaseAdapter {
	private final Context context;
	private List<GroupBeanV2> groups;
	/**
	 * 0 until setData is called.
	 */
	private int type;

	public GroupListAdapter(Context context, List<GroupBeanV2> groups) {
		this.context = context;
		this.groups = groups;
	}

	public void setGroups(List<GroupBeanV2> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	public void setList(List<GroupBeanV2> groups) {
		setGroups(groups);
	}

	public void setData(List<GroupBeanV2> groups, int type) {
		// Set before setGroups, because setGroups triggers the redraw that reads it.
		this.type = type;
		setGroups(groups);
	}

	public GroupBeanV2 getGroup(int position) {
		return groups.get(position);
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when its tag equals the current type. For example, with
		// rows tagged 0 and the type now 3, a new GroupItemView(context, 3) is built instead.
		GroupItemView view = convertView instanceof GroupItemView && (Integer) convertView.getTag() == type
				? (GroupItemView) convertView : new GroupItemView(context, type);
		// Keeps the tag in step with the variant for the next reuse check.
		view.setTag(type);
		view.setData(groups.get(position));
		return view;
	}
}
