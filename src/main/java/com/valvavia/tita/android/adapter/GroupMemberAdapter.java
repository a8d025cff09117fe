/*
 * Lists group members as GroupUserItemView rows, and the creator id and delete mode decide, row by
 * row, whether the delete button shows. setMembers and setDeleteMode only store state, so the
 * caller must call notifyDataSetChanged before the rows change. Every row shares the one delete
 * listener passed in.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.view.group.GroupUserItemView;

import java.util.List;

/**
 * 群成员列表；删除模式下除群主外每行显示删除按钮
 */
public class GroupMemberAdapter extends BaseAdapter {

	private Context mContext;
	private List<GroupMember> mMembers;
	private View.OnClickListener mDeleteListener;
	private String mCreatorId;
	/**
	 * False until setDeleteMode(true) is called.
	 */
	private boolean mDeleteMode;

	public GroupMemberAdapter(Context context, List<GroupMember> members, View.OnClickListener deleteListener) {
		this.mContext = context;
		this.mMembers = members;
		this.mDeleteListener = deleteListener;
	}

	/**
	 * 不刷新列表，调用方负责 notifyDataSetChanged
	 */
	public void setMembers(List<GroupMember> members, String creatorId) {
		this.mMembers = members;
		this.mCreatorId = creatorId;
	}

	public void setDeleteMode(boolean deleteMode) {
		// Stores the mode only; the rows keep their buttons until the next redraw.
		this.mDeleteMode = deleteMode;
	}

	@Override
	public int getCount() {
		return mMembers == null ? 0 : mMembers.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return mMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupUserItemView itemView;
		if (convertView == null) {
			itemView = new GroupUserItemView(mContext);
			// Attached only when the row is built, because a recycled row already carries it.
			itemView.setDeleteBtnListener(mDeleteListener);
		} else {
			itemView = (GroupUserItemView) convertView;
		}
		GroupMember member = getItem(position);
		// With a null creator id nobody counts as creator, so in delete mode every row shows the
		// button.
		boolean isCreator = mCreatorId != null && mCreatorId.equals(member.getMemberId());
		// The creator's row never shows the button, even in delete mode.
		itemView.setDeleteBtnShow(mDeleteMode && !isCreator);
		// The last argument is true for every member except the creator.
		itemView.setData(member, mCreatorId, !isCreator);
		return itemView;
	}
}
