package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of the registration's first step: the new account goes on to the profile step. */
class RegisterCallback extends GetCodeCallback {

	RegisterCallback(RegisterActivity activity) {
		super(activity);
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		UserBeanV2 entered = MApplication.getInstance().getUserV2();
		if (result.getObject() instanceof UserBeanV2) {
			UserBeanV2 user = (UserBeanV2) result.getObject();
			user.setPassword(entered.getPassword());
			user.setPhone(entered.getPhone());
			MApplication.getInstance().setUserV2(user);
		}
		activity.startActivity(new Intent().setClassName(activity,
				"com.valvavia.tita.android.activity.RegisterStepTwoActivity"));
	}
}
