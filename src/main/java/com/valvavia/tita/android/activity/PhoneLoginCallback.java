/*
 * Runs one login request for BaseLoginActivity. It sets the activity's mLogining flag in onStart
 * and clears it when any answer or failure arrives.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/**
 * Answer of a phone (or saved) login: a user (code 200) goes on to LoginTask; any other code shows
 * the server's message and the screen stays.
 */
class PhoneLoginCallback extends HessianCallback {

	/**
	 * These fields carry the request's inputs, so a successful answer can pass them to
	 * loginCompleted together with the returned user.
	 */
	final BaseLoginActivity activity;
	final boolean save;
	final int loginType;
	final String account;
	final String password;

	PhoneLoginCallback(BaseLoginActivity activity, boolean save, int loginType, String account, String password) {
		this.activity = activity;
		this.save = save;
		this.loginType = loginType;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onStart() {
		activity.mLogining = true;
		CommonUtils2.showLoading(activity, activity.getString(R.string.nim_status_logining));
	}

	@Override
	public void onSucced(HessianResult result) {
		activity.mLogining = false;
		// On success the loading dialog is left showing. Only the rejected path dismisses it here.
		if (result.getCode() == 200 && result.getObject() instanceof UserBeanV2) {
			activity.loginCompleted(loginType, (UserBeanV2) result.getObject(), account, password, save);
		} else {
			CommonUtils2.dismissLoading();
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		// A network failure clears the flag and passes the activity to handTimeOut instead of
		// showing a server message.
		activity.mLogining = false;
		CommonUtils2.handTimeOut(activity);
	}
}
