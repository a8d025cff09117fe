package com.valvavia.tita.android.team.activity;

import android.view.View;

/** Confirmed: the leader disbands the team, a member quits it. */
class QuitOrDisbandConfirmListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;

	QuitOrDisbandConfirmListener(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		if (activity.isAdmin) {
			activity.disbandTeam();
		} else {
			activity.quitTeam();
		}
	}
}
