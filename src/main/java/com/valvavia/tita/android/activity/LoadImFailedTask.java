package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.daidai.R;

/** Tells the user that the chat data (groups, conversations, contacts) could not be loaded. */
class LoadImFailedTask implements Runnable {

	private final BaseLoginActivity activity;

	LoadImFailedTask(BaseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.chat_load_failed), Toast.LENGTH_SHORT).show();
	}
}
