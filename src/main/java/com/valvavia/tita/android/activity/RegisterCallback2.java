package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/**
 * Answer of a phone registration: the new account is kept as the saved login (user, qd_id, login type, password,
 * phone, token) and signs in to the chat, whose answer opens the game step; another code shows the server's message.
 */
class RegisterCallback2 extends HessianCallback {

	final RegisterStepTwoActivity activity;

	RegisterCallback2(RegisterStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CommonUtils2.showLoading(activity);
	}

	/** The password the chat sign-in uses. */
	String password(UserBeanV2 user) {
		return activity.getIntent().getStringExtra("password");
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200 || !(result.getObject() instanceof UserBeanV2)) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		UserBeanV2 user = (UserBeanV2) result.getObject();
		String password = password(user);
		user.setPassword(activity.getIntent().getStringExtra("password"));
		MApplication.getInstance().setUserV2(user);
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
		prefs.saveUser(user);
		prefs.putString("qd_id", user.getQdId());
		prefs.putBoolean("is_new_user", true);
		if (user.getPhone() != null) {
			prefs.putString("user_phone", user.getPhone());
			prefs.putString("password", user.getPassword());
		}
		activity.saveToken(user.getToken());
		activity.loginIm(user.getMsgAccount(), password);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
