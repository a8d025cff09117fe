/*
 * Completes a join request from the team details screen. On code 200 it takes the returned team if
 * the server sent one, marks the user as a member, stores the team in the application's team list,
 * announces the join in the group chat and reloads the details. Any other code only shows the
 * server's message.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

/** Joined: the team (with the user among its members) is kept and shown again; the chat hears of it. */
class JoinTeamCallback extends HessianCallback {

	private final TeamDetailsActivity activity;
	private final UserBeanV2 user;

	JoinTeamCallback(TeamDetailsActivity activity, UserBeanV2 user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, R.string.team_joined, Toast.LENGTH_SHORT).show();
		// When the answer carries no TeamModleV2, the team already on the screen is kept and
		// updated instead.
		if (result.getObject() instanceof TeamModleV2) {
			activity.team = (TeamModleV2) result.getObject();
		}
		activity.team.setMember(true);
		MApplication.getInstance().addTeamV2(activity.team);
		TeamDetailsActivity.sendGroupSysMessage(activity, activity.team.getMsgGroupId(), activity.getString(R.string.team_msg_joined), 1);
		activity.loadTeamDetail(user.getQdId(), true);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
