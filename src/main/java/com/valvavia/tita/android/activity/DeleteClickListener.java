package com.valvavia.tita.android.activity;

import android.view.View;

/** The delete button asks before the shown picture is removed. */
class DeleteClickListener implements View.OnClickListener {

	private final PictureDetailActivity activity;

	DeleteClickListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
