package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.help.PreferenceHelper;

/** Sends the registration of the user for the saved login type, from a worker thread onto the screen's thread. */
class RegisterThread extends Thread {

	private final RegisterStepTwoActivity activity;
	private final com.valvavia.tita.android.modle.UserBeanV2 user;

	RegisterThread(RegisterStepTwoActivity activity, com.valvavia.tita.android.modle.UserBeanV2 user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void run() {
		int loginType = PreferenceHelper.getInstance(activity).getInt("login_type", 0);
		activity.runOnUiThread(() -> activity.register(user, loginType));
	}
}
