/*
 * Dismisses the MDialog passed in when the cancel button is clicked, and does nothing else.
 */
package com.valvavia.tita.android.activity;

import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

/** The dialog's cancel button: closes it. */
class CancelDialogListener implements View.OnClickListener {

	private final MDialog dialog;

	CancelDialogListener(GroupDetailsActivity activity, MDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
