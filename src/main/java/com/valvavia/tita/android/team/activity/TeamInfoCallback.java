package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The team changed on the server: its details are fetched again in the background. */
class TeamInfoCallback extends HessianCallback {

	private final TeamDetailsActivity activity;

	TeamInfoCallback(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			activity.onTeamChanged();
		}
	}
}
