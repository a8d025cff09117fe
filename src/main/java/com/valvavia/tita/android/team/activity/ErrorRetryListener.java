package com.valvavia.tita.android.team.activity;

import android.view.View;

/** A tap on the error view fetches the teams again. */
class ErrorRetryListener implements View.OnClickListener {

	private final MyTeamListActivity activity;

	ErrorRetryListener(MyTeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh();
	}
}
