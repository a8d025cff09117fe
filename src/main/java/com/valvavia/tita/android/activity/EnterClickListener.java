package com.valvavia.tita.android.activity;

import android.view.View;

/** The guide's enter button (and its last page) go on to the login screen. */
class EnterClickListener implements View.OnClickListener {

	private final HomeGuideActivity activity;

	EnterClickListener(HomeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToLogin();
	}
}
