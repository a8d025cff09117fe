/*
 * Handles the create-team reply for CreateTeamActivityV2. A 200 reply carrying a TeamModleV2 is
 * stored as one of the user's teams, and TeamDetailsActivity then opens with it under team_detail.
 * This screen finishes with RESULT_OK. Any other reply shows the server message.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

/** The team is created: it is kept as one of the user's teams and its details open in place of this screen. */
class CreateTeamV2Callback extends HessianCallback {

	private final CreateTeamActivityV2 activity;

	CreateTeamV2Callback(CreateTeamActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		// instanceof also rejects a null payload, so the cast below always gets a TeamModleV2.
		if (result.getCode() != 200 || !(result.getObject() instanceof TeamModleV2)) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		TeamModleV2 team = (TeamModleV2) result.getObject();
		MApplication.getInstance().addTeamV2(team);
		Toast.makeText(activity, R.string.team_created, Toast.LENGTH_SHORT).show();
		activity.startActivity(new Intent(activity, TeamDetailsActivity.class).putExtra("team_detail", team));
		activity.setResult(CreateTeamActivityV2.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error) {
		// When no reply came, timeout handling is left to CommonUtils2.handTimeOut.
		CommonUtils2.handTimeOut(activity);
	}
}
