/*
 * Completes the start of a roll call on the team details screen. On code 200 it announces the roll
 * call in the group chat, disables the roll-call button and starts a countdown for the group. Any
 * other code only shows the server's message.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** The roll call is out: the members hear of it and the three-minute countdown starts. */
class StartRollCallCallback extends HessianCallback {

	private final TeamDetailsActivity activity;

	StartRollCallCallback(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		String groupId = activity.team.getMsgGroupId();
		TeamDetailsActivity.sendGroupSysMessage(activity, groupId, activity.getString(R.string.team_msg_roll_call), 4);
		activity.memberFragment.rollCallButton.setEnabled(false);
		// 180 is the countdown length passed to startCountdown, together with the group id that
		// the announcement used.
		activity.startCountdown(groupId, 180, true);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
