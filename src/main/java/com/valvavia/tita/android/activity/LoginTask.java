/*
 * Runs off the main thread, so loginSuccess is posted back with runOnUiThread. A user without a
 * chat account skips the chat sign-in and finishes at once.
 */
package com.valvavia.tita.android.activity;

import android.text.TextUtils;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;

/**
 * Keeps a logged-in user: in the application and as the saved login (user, qd_id, login_type,
 * password, phone, token), then signs in to the chat, whose answer finishes the login.
 */
class LoginTask extends Thread {

	private final BaseLoginActivity activity;
	private final UserBeanV2 user;
	private final int loginType;
	private final String account;
	private final String password;
	private final boolean save;

	LoginTask(BaseLoginActivity activity, UserBeanV2 user, int loginType, String account, String password,
			boolean save) {
		this.activity = activity;
		this.user = user;
		this.loginType = loginType;
		this.account = account;
		this.password = password;
		this.save = save;
	}

	@Override
	public void run() {
		MApplication.getInstance().setUserV2(user);
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
		prefs.saveUser(user);
		prefs.putString("qd_id", user.getQdId());
		prefs.putInt("login_type", loginType);
		prefs.putBoolean("is_new_user", false);
		// The password and phone are stored only for phone logins.
		if (loginType == BaseLoginActivity.LOGIN_TYPE_PHONE) {
			prefs.putString("password", password);
			// The phone is chosen in this order: the user's own phone if set; otherwise, when the
			// typed account equals the qd_id, the previously saved phone is kept; otherwise the
			// typed account is taken as the phone.
			prefs.putString("user_phone", !TextUtils.isEmpty(user.getPhone()) ? user.getPhone()
					: account.equals(user.getQdId()) ? prefs.getString("user_phone") : account);
		}
		activity.saveToken(user.getToken());
		if (TextUtils.isEmpty(user.getMsgAccount())) {
			activity.runOnUiThread(activity::loginSuccess);
		} else {
			// Without a password, the qd_id is passed to the chat sign-in as the password.
			activity.loginEase(user.getMsgAccount(), TextUtils.isEmpty(password) ? user.getQdId() : password);
		}
	}
}
