package com.valvavia.tita.android.activity;

import android.view.View;

/** A long press on the picture offers to save it. */
class PhotoLongClickListener implements View.OnLongClickListener {

	private final PictureDetailActivity activity;

	PhotoLongClickListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showSaveDialog();
		return true;
	}
}
