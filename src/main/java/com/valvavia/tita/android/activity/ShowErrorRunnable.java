package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valvavia.tita.daidai.R;

/** Tells that the contacts and groups could not be loaded from the chat. */
class ShowErrorRunnable implements Runnable {

	private final Activity activity;

	ShowErrorRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.contacts_sync_failed), Toast.LENGTH_SHORT).show();
	}
}
