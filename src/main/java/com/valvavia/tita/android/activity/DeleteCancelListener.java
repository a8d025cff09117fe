/*
 * Dismisses the MDialog it was built with when clicked; nothing is deleted.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.view.dialog.MDialog;
import android.view.View;

/** Closes the dialog. */
class DeleteCancelListener implements View.OnClickListener {

	private final MDialog dialog;

	DeleteCancelListener(PictureDetailActivity activity, MDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
