/*
 * Removes the viewed user from the chat black list on a worker thread, because the SDK call
 * blocks. It then posts back to the UI thread to dismiss the loading dialog, clear isInBlackList
 * on success, and show the result.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.valvavia.tita.android.help.CommonUtils2;

import com.valvavia.tita.daidai.R;

/** Takes the viewed user off the chat black list off the main thread, then updates the page. */
class BlackListRemoveThread extends Thread {

	private final UserInfoActivity activity;
	private final String userId;

	BlackListRemoveThread(UserInfoActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void run() {
		boolean done;
		try {
			// The same tita_ prefix as when adding, so the id matches the entry that was blocked.
			EMContactManager.getInstance().deleteUserFromBlackList("tita_" + userId);
			done = true;
		} catch (Exception e) {
			done = false;
		}
		// Copied into a local that never changes so the UI lambda can capture it.
		boolean ok = done;
		activity.runOnUiThread(() -> {
			CommonUtils2.dismissLoading();
			if (ok) {
				// Cleared only on success; after a failure the page still treats the user as
				// blocked.
				activity.isInBlackList = false;
			}
			Toast.makeText(activity, ok ? activity.getString(R.string.msg_code_detach_black_list_ok) : activity.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
		});
	}
}
