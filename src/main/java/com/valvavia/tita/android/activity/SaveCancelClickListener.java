/*
 * Click listener that only dismisses the AlertDialog it was built with, leaving the picture screen
 * as it is.
 */
package com.valvavia.tita.android.activity;

import android.app.AlertDialog;
import android.view.View;

/** Closes the dialog. */
class SaveCancelClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	SaveCancelClickListener(PictureDetailActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
