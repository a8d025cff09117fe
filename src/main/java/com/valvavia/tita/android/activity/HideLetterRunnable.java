package com.valvavia.tita.android.activity;

import android.view.View;

/** Hides the big letter shown while the side bar is touched. */
class HideLetterRunnable implements Runnable {

	private final ChooseServerActivity activity;

	HideLetterRunnable(ChooseServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.letterHint.setVisibility(View.GONE);
	}
}
