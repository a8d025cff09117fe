package com.valvavia.tita.android.activity;

import android.app.AlertDialog;
import android.view.View;

/** Save chosen: the shown picture is loaded and then written to the pictures folder. */
class SaveImageClickListener implements View.OnClickListener {

	private final PictureDetailActivity activity;
	private final AlertDialog dialog;

	SaveImageClickListener(PictureDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.loadImage(activity.dataList.get(activity.currentIndex), activity.loadMethod);
	}
}
