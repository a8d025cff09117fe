/*
 * Reports the result of sending the user's game position from the team details screen. On code 200
 * it posts a system message naming the chosen color to the team's group chat; otherwise it shows
 * the server's message.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** The game position is sent: the team's chat is told which side (color) the user is on. */
class GamePositionCallback extends HessianCallback {

	private final TeamDetailsActivity activity;
	/**
	 * This is the side chosen when the request was made, kept so the message can name it once the
	 * answer comes back.
	 */
	private final String color;

	GamePositionCallback(TeamDetailsActivity activity, String color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		TeamDetailsActivity.sendGroupSysMessage(activity, activity.team.getMsgGroupId(), activity.getString(R.string.team_msg_position, color), 7);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
