package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;

/** Answer of the chat sign-in after registering: the game step opens (also when the chat is not available). */
class LoginCallback implements EMCallBack {

	private final RegisterStepTwoActivity activity;
	private final String account;

	LoginCallback(RegisterStepTwoActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(this::next);
	}

	@Override
	public void onError(int code, String message) {
		Log.w("RegisterStepTwoActivity", "chat sign-in of " + account + " failed: " + message);
		activity.runOnUiThread(this::next);
	}

	private void next() {
		activity.startActivity(new Intent(activity, RegisterStepThreeActivity.class));
		activity.finish();
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
