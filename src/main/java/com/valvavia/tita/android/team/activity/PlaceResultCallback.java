/*
 * Completes a member's roll-call answer on the team details screen. On code 200 it records when
 * the team was answered, posts the matching system message, swaps the place row for the member
 * list and reloads the details. Any other code only shows the server's message.
 */
package com.valvavia.tita.android.team.activity;

import android.view.View;
import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** The member's answer to a roll call (1 in place, -2 not) is in: the chat hears it, the place row goes. */
class PlaceResultCallback extends HessianCallback {

	private final TeamDetailsActivity activity;
	private final int status;
	private final UserBeanV2 user;

	PlaceResultCallback(TeamDetailsActivity activity, int status, UserBeanV2 user) {
		this.activity = activity;
		this.status = status;
		this.user = user;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The current time is stored in preferences under the team's id, giving a per-team
		// timestamp of this answer.
		PreferenceHelper.getInstance(activity).putLong(activity.team.getTeamId(), System.currentTimeMillis());
		// Status 1 picks the placed message with type 5. Any other status, such as -2, picks the
		// cancel message with type 6.
		TeamDetailsActivity.sendGroupSysMessage(activity, activity.team.getMsgGroupId(), activity.getString(status == 1 ? R.string.team_msg_placed : R.string.team_place_cancel),
				status == 1 ? 5 : 6);
		activity.memberFragment.placeLayout.setVisibility(View.GONE);
		activity.memberFragment.memberLayout.setVisibility(View.VISIBLE);
		activity.loadTeamDetail(user.getQdId(), true);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
