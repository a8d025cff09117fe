package com.valvavia.tita.android.activity;

import android.util.Log;

import com.easemob.EMCallBack;

/** Answer of the chat sign-in: the chat data is loaded, then the login finishes (also when the chat is not available). */
class EaseLoginCallback implements EMCallBack {

	private final BaseLoginActivity activity;
	private final String userId;

	EaseLoginCallback(BaseLoginActivity activity, String userId, String password) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onSuccess() {
		new Thread(() -> {
			activity.loadAllIm();
			activity.runOnUiThread(activity::loginSuccess);
		}).start();
	}

	@Override
	public void onError(int code, String message) {
		Log.w("BaseLoginActivity", "chat sign-in of " + userId + " failed: " + message);
		activity.runOnUiThread(activity::loginSuccess);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
