/*
 * Handles the server's answer to a disband request from the team details screen. On code 200 it
 * announces the disbanding in the team's group chat, clears the team locally through
 * TeamDisbandHelper, shows a notice and closes the activity. Any other code only shows the
 * server's message.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.logic.TeamDisbandHelper;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** Disbanded: the members hear of it, the team is forgotten and the screen closes. */
class DisbandTeamCallback extends HessianCallback {

	private final TeamDetailsActivity activity;

	DisbandTeamCallback(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The group id is read once, so the announcement and the local cleanup both use the same
		// id.
		String groupId = activity.team.getMsgGroupId();
		TeamDetailsActivity.sendGroupSysMessage(activity, groupId, activity.getString(R.string.team_msg_disbanded), 3);
		new TeamDisbandHelper(activity).disband(groupId);
		Toast.makeText(activity, R.string.team_disbanded, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
