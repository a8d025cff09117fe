/*
 * Adds the viewed user to the chat black list on a worker thread, because the SDK call blocks. It
 * then posts back to the UI thread to dismiss the loading dialog, set isInBlackList on success,
 * and show the result.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.valvavia.tita.android.help.CommonUtils2;

import com.valvavia.tita.daidai.R;

/** Puts the viewed user on the chat black list off the main thread, then updates the page. */
class BlackListAddThread extends Thread {

	private final UserInfoActivity activity;
	private final String userId;

	BlackListAddThread(UserInfoActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void run() {
		boolean done;
		try {
			// Chat ids are the app's user id with the tita_ prefix; any exception, not only SDK
			// errors, counts as failure.
			EMContactManager.getInstance().addUserToBlackList("tita_" + userId, true);
			done = true;
		} catch (Exception e) {
			done = false;
		}
		// Copied into a local that never changes so the UI lambda can capture it.
		boolean ok = done;
		activity.runOnUiThread(() -> {
			CommonUtils2.dismissLoading();
			if (ok) {
				// The flag changes only on success and only on the UI thread, so a failure leaves
				// the page's black-list state as it was.
				activity.isInBlackList = true;
			}
			Toast.makeText(activity, ok ? activity.getString(R.string.black_added) : activity.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
		});
	}
}
