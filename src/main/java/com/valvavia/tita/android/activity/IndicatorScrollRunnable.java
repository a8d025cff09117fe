package com.valvavia.tita.android.activity;

import android.view.View;
import android.widget.LinearLayout;

/** Shows the page dots a moment after the pictures are laid out. */
class IndicatorScrollRunnable implements Runnable {

	private final LinearLayout indicators;

	IndicatorScrollRunnable(PictureDetailActivity activity, LinearLayout indicators) {
		this.indicators = indicators;
	}

	@Override
	public void run() {
		indicators.setVisibility(View.VISIBLE);
	}
}
