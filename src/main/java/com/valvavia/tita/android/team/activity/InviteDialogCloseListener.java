/*
 * Dismisses the ChooseInviteDialog it was built with when its close view is tapped; no invitation
 * is started and the team screen stays as it is.
 */
package com.valvavia.tita.android.team.activity;

import android.view.View;

import com.valvavia.tita.android.view.dialog.ChooseInviteDialog;

/** Closes the dialog; nothing else changes. */
class InviteDialogCloseListener implements View.OnClickListener {

	private final ChooseInviteDialog dialog;

	InviteDialogCloseListener(TeamDetailsActivity activity, ChooseInviteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
