/*
 * Handles the invite-groups choice of the ChooseInviteDialog. It closes the dialog and opens
 * InviteGroupPickActivity for a result under request code 1, which tells this result apart from
 * the friends picker's code 0.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.view.View;

import com.valvavia.tita.android.activity.InviteGroupPickActivity;
import com.valvavia.tita.android.view.dialog.ChooseInviteDialog;

/** Invite groups: pick groups; the picked ids come back to the screen (request 1). */
class InviteGroupsClickListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;
	private final ChooseInviteDialog dialog;

	InviteGroupsClickListener(TeamDetailsActivity activity, ChooseInviteDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivityForResult(new Intent(activity, InviteGroupPickActivity.class), 1);
	}
}
