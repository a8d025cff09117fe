/*
 * Dismisses the dialog it was built with when clicked, changing nothing else.
 */
package com.valvavia.tita.android.team.activity;

import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

/** Closes the dialog; nothing else changes. */
class AddRoleCancelListener implements View.OnClickListener {

	private final MDialog dialog;

	AddRoleCancelListener(TeamDetailsActivity activity, MDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
