package com.valvavia.tita.android.activity;

import android.widget.Toast;

/** Tells the user that the chat data (groups, conversations, contacts) could not be loaded. */
class LoadImFailedTask implements Runnable {

	private final BaseLoginActivity activity;

	LoadImFailedTask(BaseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "聊天数据加载失败", Toast.LENGTH_SHORT).show();
	}
}
