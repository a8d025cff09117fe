package com.valvavia.tita.android.activity;

import android.view.View;

/** The minus button: the grid turns to delete mode (each member shows its delete badge). */
class DeleteModeClickListener implements View.OnClickListener {

	private final GroupMemberActivity.MemberAdapter adapter;

	DeleteModeClickListener(GroupMemberActivity.MemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteMode = true;
		adapter.notifyDataSetChanged();
	}
}
