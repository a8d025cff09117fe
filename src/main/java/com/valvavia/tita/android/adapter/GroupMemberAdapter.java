package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.view.group.GroupUserItemView;

import java.util.List;

/** A group's members as GroupUserItemView rows; in delete mode each row shows its delete button. */
public class GroupMemberAdapter extends BaseAdapter {

	private final Context context;
	private final View.OnClickListener deleteListener;
	private List<GroupMember> members;
	private String creatorId;
	private boolean deleteMode;

	public GroupMemberAdapter(Context context, List<GroupMember> members, View.OnClickListener deleteListener) {
		this.context = context;
		this.members = members;
		this.deleteListener = deleteListener;
	}

	public void setMembers(List<GroupMember> members, String creatorId) {
		this.members = members;
		this.creatorId = creatorId;
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupUserItemView item = convertView == null ? new GroupUserItemView(context) : (GroupUserItemView) convertView;
		item.setDeleteBtnListener(deleteListener);
		item.setDeleteBtnShow(deleteMode);
		item.setData(getItem(position), creatorId, true);
		return item;
	}
}
