/*
 * Handles the answer to the first registration step, using the activity reference held by
 * GetCodeCallback and casting it to RegisterActivity.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of the registration's first step: the phone goes on to the profile step with its code and password. */
class RegisterCallback extends GetCodeCallback {

	RegisterCallback(RegisterActivity activity) {
		super(activity);
	}

	@Override
	public void onSucced(HessianResult result) {
		// Any code other than 200 shows the server's message and stays on this screen.
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		UserBeanV2 entered = ((RegisterActivity) activity).user;
		// A returned user gets the entered password and phone copied in and becomes the
		// application's user. If no user came back, the flow still moves on to step two.
		if (result.getObject() instanceof UserBeanV2) {
			UserBeanV2 user = (UserBeanV2) result.getObject();
			user.setPassword(entered.getPassword());
			user.setPhone(entered.getPhone());
			MApplication.getInstance().setUserV2(user);
		}
		PreferenceHelper.getInstance(activity).putInt("login_type", BaseLoginActivity.LOGIN_TYPE_PHONE);
		activity.startActivity(new Intent(activity, RegisterStepTwoActivity.class).putExtra("phone", entered.getPhone())
				.putExtra("password", entered.getPassword()).putExtra("code", entered.getCode()));
	}
}
