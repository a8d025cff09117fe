package com.valvavia.tita.android.activity;

import android.view.View;

/** The back button leaves the viewer (with the remaining pictures when deleting was allowed). */
class BackClickListener implements View.OnClickListener {

	private final PictureDetailActivity activity;

	BackClickListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
