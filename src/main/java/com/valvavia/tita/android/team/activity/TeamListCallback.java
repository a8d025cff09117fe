/*
 * Ends a request for the user's teams. The refresh indicator stops on every path, and only a 200
 * answer passes its object list to showTeams; other codes and failed requests leave the shown list
 * as it was.
 */
package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** A page of the user's teams: shown, and the pull indicators stop. */
class TeamListCallback extends HessianCallback {

	private final MyTeamListActivity activity;

	TeamListCallback(MyTeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSucced(HessianResult result) {
		activity.finishRefresh();
		if (result.getCode() == 200) {
			activity.showTeams(result.getObjectList());
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.finishRefresh();
	}
}
