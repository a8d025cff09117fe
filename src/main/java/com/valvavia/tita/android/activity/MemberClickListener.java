/*
 * Handles a tap on one group member's cell. It reads delete mode from the adapter and reaches the
 * hosting GroupMemberActivity through the adapter's context.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.view.View;

import com.valvavia.tita.android.modle.GroupMember;

/** A member: in delete mode it is removed (never the owner), otherwise its user page opens. */
class MemberClickListener implements View.OnClickListener {

	private final GroupMemberActivity.MemberAdapter adapter;
	private final GroupMember member;

	MemberClickListener(GroupMemberActivity.MemberAdapter adapter, GroupMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the adapter to be built with a GroupMemberActivity as its context.
		GroupMemberActivity activity = (GroupMemberActivity) adapter.getContext();
		if (adapter.deleteMode) {
			// In delete mode, a tap on the signed-in user's own cell does nothing. The tap then
			// returns without opening a page.
			if (!member.getMemberId().equals(activity.user.getQdId())) {
				activity.removeMember(member.getMemberId());
			}
			return;
		}
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("uid", member.getMemberId());
		activity.startActivity(intent);
	}
}
