/*
 * When clicked, opens GroupPickContactsActivity for the current group, reaching the
 * GroupMemberActivity through the adapter's context.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.GroupPickContactsActivity;

/** The plus button: contacts are picked, and come back as "newmembers" to be added. */
class AddMemberClickListener implements View.OnClickListener {

	private final GroupMemberActivity.MemberAdapter adapter;

	AddMemberClickListener(GroupMemberActivity.MemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The cast needs the adapter to be built with a GroupMemberActivity as its context; any
		// other context throws ClassCastException.
		GroupMemberActivity activity = (GroupMemberActivity) adapter.getContext();
		Intent intent = new Intent(activity, GroupPickContactsActivity.class);
		intent.putExtra("groupId", activity.group.getGroupId());
		// Request code 0 routes the picked contacts back to the activity's onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
