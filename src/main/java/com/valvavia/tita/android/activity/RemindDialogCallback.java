/*
 * Click listener that closes the MDialog it was built with whenever the view it is attached to is
 * clicked.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

/** "I know" on a reminder closes it. */
class RemindDialogCallback implements View.OnClickListener {

	private final MDialog dialog;

	RemindDialogCallback(Activity activity, MDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
