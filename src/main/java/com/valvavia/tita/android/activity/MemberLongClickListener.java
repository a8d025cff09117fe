/*
 * Handles a long press on a member cell. The confirmation stores the chosen member id on the
 * activity and starts a background thread running BlacklistRunnable.
 */
package com.valvavia.tita.android.activity;

import android.view.View;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.view.dialog.MDialog;

import com.valvavia.tita.daidai.R;

/** A long press on a member (by the owner, not on himself) offers to move it to the black list. */
class MemberLongClickListener implements View.OnLongClickListener {

	private final GroupMemberActivity.MemberAdapter adapter;
	private final GroupMember member;

	MemberLongClickListener(GroupMemberActivity.MemberAdapter adapter, GroupMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public boolean onLongClick(View v) {
		GroupMemberActivity activity = (GroupMemberActivity) adapter.getContext();
		// Returning false leaves the long press unconsumed. This happens when the signed-in user
		// is not the group's creator, or pressed his own cell.
		if (!activity.user.getQdId().equals(activity.group.getCreateQdId())
				|| member.getMemberId().equals(activity.user.getQdId())) {
			return false;
		}
		MDialog dialog = new MDialog(activity);
		dialog.setMessage(activity.getString(R.string.black_move_confirm, member.getNickName()));
		dialog.setPositiveButton(activity.getString(R.string.ok), view -> {
			dialog.dismiss();
			// The id is stored on the activity before the thread starts, because the runnable is
			// given only the activity.
			activity.blackListUserId = member.getMemberId();
			CommonUtils2.showLoading(activity, activity.getString(R.string.black_moving));
			new Thread(new BlacklistRunnable(activity)).start();
		});
		dialog.setNegativeButton(activity.getString(R.string.cancel), view -> dialog.dismiss());
		return true;
	}
}
