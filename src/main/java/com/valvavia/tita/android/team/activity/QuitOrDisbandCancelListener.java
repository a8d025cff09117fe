/*
 * Reads the dialog from the activity at tap time, so it closes whichever quit-or-disband dialog
 * the screen currently holds.
 */
package com.valvavia.tita.android.team.activity;

import android.view.View;

/** Keeps the team: closes the quit/disband question. */
class QuitOrDisbandCancelListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;

	QuitOrDisbandCancelListener(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
