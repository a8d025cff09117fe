/*
 * A task to be run off the main thread that adds one group member to the chat black list. It posts
 * back to the UI thread to dismiss the loading dialog and show whether the member was moved in.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.valvavia.tita.android.help.CommonUtils2;

import com.valvavia.tita.daidai.R;

/** Puts the chosen member (blackListUserId) on the chat black list, off the main thread. */
class BlacklistRunnable implements Runnable {

	private final GroupMemberActivity activity;

	BlacklistRunnable(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean done;
		try {
			// The member id is read from the activity when the task runs, not when it is built, so
			// blackListUserId must be set before the task starts.
			EMContactManager.getInstance().addUserToBlackList("tita_" + activity.blackListUserId, false);
			done = true;
		} catch (Exception e) {
			done = false;
		}
		boolean ok = done;
		// Unlike the user-page threads, no activity state is changed here; the only result is the
		// toast.
		activity.runOnUiThread(() -> {
			CommonUtils2.dismissLoading();
			Toast.makeText(activity, ok ? activity.getString(R.string.black_moved_in) : activity.getString(R.string.black_move_failed), Toast.LENGTH_SHORT).show();
		});
	}
}
