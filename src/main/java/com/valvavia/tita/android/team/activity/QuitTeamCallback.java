/*
 * Completes a quit request from the team details screen. On code 200 it announces the quit in the
 * group chat, deletes the local chat conversation, drops the team from the application's teams,
 * shows a notice naming the user and closes the activity. Any other code only shows the server's
 * message.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** Quit: the chat hears of it, the team and its conversation are forgotten, the screen closes. */
class QuitTeamCallback extends HessianCallback {

	private final TeamDetailsActivity activity;
	private final UserBeanV2 user;

	QuitTeamCallback(TeamDetailsActivity activity, UserBeanV2 user) {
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
		String groupId = activity.team.getMsgGroupId();
		TeamDetailsActivity.sendGroupSysMessage(activity, groupId, activity.getString(R.string.team_msg_quit), 2);
		EMChatManager.getInstance().deleteConversation(groupId, true);
		// Removal is by group id, the same id used for the chat conversation above.
		MApplication.getInstance().getTeamsV2().remove(groupId);
		Toast.makeText(activity, activity.getString(R.string.team_quit, user.getNickName()), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
