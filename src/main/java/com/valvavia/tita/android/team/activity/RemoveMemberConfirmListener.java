/*
 * Carries out a member removal that the leader confirmed. It closes the dialog, shows a loading
 * bar and asks the server to drop the member from the team's group. An inner callback handles the
 * answer: on code 200 it posts a removal notice to the group chat and calls onTeamChanged, and
 * otherwise it shows the server's message. A failed request goes to the shared timeout handling.
 */
package com.valvavia.tita.android.team.activity;

import android.view.View;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamUserV2;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;

/** The leader confirmed: the member leaves the team's group, the chat hears of it, the list reloads. */
class RemoveMemberConfirmListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;
	private final MDialog dialog;
	private final TeamUserV2 member;

	RemoveMemberConfirmListener(TeamDetailsActivity activity, MDialog dialog, TeamUserV2 member) {
		this.activity = activity;
		this.dialog = dialog;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CommonUtils2.showLoadingBar(activity, activity.getString(com.valvavia.tita.daidai.R.string.deleting));
		TeamApi.removeGroupMember(MApplication.getInstance().getUserV2().getUid(), activity.team.getMsgGroupId(),
				member.getQdId(), new HessianCallback() {
					@Override
					public void onSucced(HessianResult result) {
						CommonUtils2.dismissLoading();
						if (result.getCode() != 200) {
							Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						// The notice names the member by nickname and falls back to the member's
						// id when no nickname is set. For example, a member with a null nickname
						// is named by getQdId().
						String name = member.getNickName() == null ? member.getQdId() : member.getNickName();
						TeamDetailsActivity.sendGroupSysMessage(activity, activity.team.getMsgGroupId(), activity.getString(R.string.team_msg_removed, name), 2);
						activity.onTeamChanged();
					}

					@Override
					public void onFailure(Throwable error) {
						CommonUtils2.handTimeOut(activity);
					}
				});
	}
}
