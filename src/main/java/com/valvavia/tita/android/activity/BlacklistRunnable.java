package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.valvavia.tita.android.help.CommonUtils2;

/** Puts the chosen member (text) on the chat black list, off the main thread. */
class BlacklistRunnable implements Runnable {

	private final GroupMemberActivity activity;

	BlacklistRunnable(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean done;
		try {
			EMContactManager.getInstance().addUserToBlackList("tita_" + activity.text, false);
			done = true;
		} catch (Exception e) {
			done = false;
		}
		boolean ok = done;
		activity.runOnUiThread(() -> {
			CommonUtils2.dismissLoading();
			Toast.makeText(activity, ok ? "已移入黑名单" : "移入黑名单失败", Toast.LENGTH_SHORT).show();
		});
	}
}
