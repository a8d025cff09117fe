/*
 * Handles the create-team reply for CreateTeamActivity. After the loading indicator is hidden, a
 * 200 reply carrying a TeamModle is added to the application's teams and confirmed by toast. The
 * screen then closes with RESULT_OK.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.daidai.R;

/** The team is created: it is kept as one of the user's teams and the screen closes. */
class CreateTeamSubmitCallback extends HessianCallback {

	private final CreateTeamActivity activity;

	CreateTeamSubmitCallback(CreateTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		// A null or wrongly typed payload also fails instanceof, so such a reply is shown as an
		// error and nothing is stored.
		if (result.getCode() != 200 || !(result.getObject() instanceof TeamModle)) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		MApplication.getInstance().addTeam((TeamModle) result.getObject());
		Toast.makeText(activity, R.string.team_created, Toast.LENGTH_SHORT).show();
		// This is set before finish so the caller receives RESULT_OK.
		activity.setResult(CreateTeamActivity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
