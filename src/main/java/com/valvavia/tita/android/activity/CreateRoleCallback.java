package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/**
 * Answer of adding the game role: from the role manager the list is refreshed and the screen closes; after
 * registering, the chat sign-in finishes the login. Another code shows the server's message.
 */
class CreateRoleCallback extends HessianCallback {

	private final RegisterStepThreeActivity activity;

	CreateRoleCallback(RegisterStepThreeActivity activity, String roleName) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CommonUtils2.showLoading(activity);
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.isManager) {
			activity.sendBroadcast(new Intent(ManagerGameRoleActivity.ACTION_GAME_REFRESH));
			activity.finish();
			return;
		}
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		String password = PreferenceHelper.getInstance(activity).getString("password");
		activity.loginIm(user.getMsgAccount(), password.isEmpty() ? user.getQdId() : password);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
