/*
 * Adds one case to the phone login answer. Code 201 clears the logging-in flag, closes loading,
 * stores the login type and opens RegisterStepTwoActivity, and every other code goes to
 * PhoneLoginCallback's handling.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of a QQ/WeChat/Weibo login: as a phone login, except that an unknown account (201) goes to registration. */
class ThirdPartyLoginCallback extends PhoneLoginCallback {

	ThirdPartyLoginCallback(BaseLoginActivity activity, boolean save, int loginType, String openId, String nickname) {
		super(activity, save, loginType, openId, nickname);
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 201) {
			activity.mLogining = false;
			CommonUtils2.dismissLoading();
			// The type is stored under login_type so that RegisterThread can read it back when the
			// registration is sent.
			PreferenceHelper.getInstance(activity).putInt("login_type", loginType);
			activity.startActivity(new Intent(activity, RegisterStepTwoActivity.class));
		} else {
			super.onSucced(result);
		}
	}
}
