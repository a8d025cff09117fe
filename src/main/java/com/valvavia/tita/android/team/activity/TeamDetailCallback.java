/*
 * Applies a team-details answer to TeamDetailsActivity. A 200 code with a TeamModleV2 replaces the
 * screen's team and binds it, and a manual refresh also gets a refreshed notice. Any other answer
 * shows the server's message unless the load ran in the background.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

/** The team's details arrive: the screen binds them (title, tabs, members, the user's actions). */
class TeamDetailCallback extends HessianCallback {

	private final TeamDetailsActivity activity;
	/**
	 * This is true for loads whose error messages are not to be shown.
	 */
	private final boolean background;

	TeamDetailCallback(TeamDetailsActivity activity, boolean background) {
		this.activity = activity;
		this.background = background;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() == 200 && result.getObject() instanceof TeamModleV2) {
			activity.team = (TeamModleV2) result.getObject();
			TeamDetailsActivity.bindTeam(activity, activity.team);
			if (activity.isRefreshing) {
				Toast.makeText(activity, R.string.team_refreshed, Toast.LENGTH_SHORT).show();
			}
		} else if (!background) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// isRefreshing is cleared on every path, success or error, so the next load starts clean.
		activity.isRefreshing = false;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.isRefreshing = false;
		CommonUtils2.handTimeOut(activity);
	}
}
