package com.valvavia.tita.android.team.activity;

import android.view.View;

/** The timed button: a reserved team, whose time is picked now. */
class ImmediateClickListener implements View.OnClickListener {

	private final CreateTeamActivityV2 activity;

	ImmediateClickListener(CreateTeamActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.createType = 2;
		activity.showTimePicker();
	}
}
