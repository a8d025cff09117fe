/*
 * Handles the invite-friends choice of the ChooseInviteDialog. It closes the dialog and opens
 * GroupPickContactsActivity for a result, so the picked contacts come back to TeamDetailsActivity
 * under request code 0.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.GroupPickContactsActivity;
import com.valvavia.tita.android.view.dialog.ChooseInviteDialog;

/** Invite friends: pick contacts; the picked ids come back to the screen (request 0). */
class InviteFriendsClickListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;
	private final ChooseInviteDialog dialog;

	InviteFriendsClickListener(TeamDetailsActivity activity, ChooseInviteDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first, so it is not left over the team screen when the picker
		// returns.
		dialog.dismiss();
		activity.startActivityForResult(new Intent(activity, GroupPickContactsActivity.class), 0);
	}
}
