package com.valvavia.tita.android.team.activity;

import android.os.Handler;
import android.os.Looper;

/** The team screen's main-thread handler: it runs the roll-call countdown ticks. */
class TeamHandler extends Handler {

	final TeamDetailsActivity activity;

	TeamHandler(TeamDetailsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
