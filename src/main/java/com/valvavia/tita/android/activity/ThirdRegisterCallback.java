package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.UserBeanV2;

/** Answer of a QQ/WeChat registration: as a phone registration, the chat password being the user number. */
class ThirdRegisterCallback extends RegisterCallback2 {

	ThirdRegisterCallback(RegisterStepTwoActivity activity) {
		super(activity);
	}

	@Override
	String password(UserBeanV2 user) {
		return user.getQdId();
	}
}
