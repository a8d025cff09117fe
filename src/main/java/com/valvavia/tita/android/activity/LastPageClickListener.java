package com.valvavia.tita.android.activity;

/** A tap on the guide's last page goes on to the login screen. */
class LastPageClickListener extends EnterClickListener {

	LastPageClickListener(HomeGuideActivity activity) {
		super(activity);
	}
}
