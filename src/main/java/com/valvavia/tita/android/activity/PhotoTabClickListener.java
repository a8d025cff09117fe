package com.valvavia.tita.android.activity;

import android.view.View;

/** A tap on the picture leaves the viewer (with the remaining pictures when deleting was allowed). */
class PhotoTabClickListener implements View.OnClickListener {

	private final PictureDetailActivity activity;

	PhotoTabClickListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
