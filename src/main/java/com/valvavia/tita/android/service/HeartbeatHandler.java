/*
 * Re-uploads the location every five minutes on the main thread. Each handled HEARTBEAT message
 * posts the next one, so one initial message starts the chain.
 */
package com.valvavia.tita.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valvavia.tita.android.MApplication;

/** The resident service's heartbeat: every five minutes the position is uploaded again. */
class HeartbeatHandler extends Handler {

	private static final int HEARTBEAT = 100;
	private static final long DELAY = 300 * 1000L;

	private final STResidentService service;

	HeartbeatHandler(STResidentService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// If the application instance is gone, no next message is posted and the chain ends.
		if (msg.what == HEARTBEAT && MApplication.getInstance() != null) {
			MApplication.getInstance().uploadLocation();
			sendEmptyMessageDelayed(HEARTBEAT, DELAY);
		}
	}
}
