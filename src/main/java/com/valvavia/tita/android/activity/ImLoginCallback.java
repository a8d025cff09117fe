/*
 * On success, contacts are synced on a new thread before control returns to the UI thread; an
 * error skips the sync. Both paths end in done, which completes the login and closes the
 * registration screen, so a chat failure never blocks registration.
 */
package com.valvavia.tita.android.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.valvavia.tita.android.help.CommonUtils2;

/** Answer of the chat sign-in ending registration: contacts are synced, then the main screen opens (also without chat). */
class ImLoginCallback implements EMCallBack {

	private final RegisterStepThreeActivity activity;
	private final String account;

	ImLoginCallback(RegisterStepThreeActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess() {
		new Thread(() -> {
			activity.syncContacts();
			activity.runOnUiThread(this::done);
		}).start();
	}

	@Override
	public void onError(int code, String message) {
		Log.w("RegisterStepThreeActivity", "chat sign-in of " + account + " failed: " + message);
		activity.runOnUiThread(this::done);
	}

	/**
	 * Reached only through runOnUiThread, so the login handling and finish run on the main thread.
	 */
	private void done() {
		CommonUtils2.handleLoginSuccess(activity);
		activity.finish();
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
