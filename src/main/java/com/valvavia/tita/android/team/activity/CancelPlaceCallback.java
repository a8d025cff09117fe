/*
 * Ends a cancel-place request by hiding the loading indicator. A toast shows the refusal text on
 * code 200 or the server's message otherwise. When no reply comes, CommonUtils2.handTimeOut
 * handles it for the activity.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** The refusal to take a place is sent (or the server says why not). */
class CancelPlaceCallback extends HessianCallback {

	private final TeamDetailsActivity activity;

	CancelPlaceCallback(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		Toast.makeText(activity, result.getCode() == 200 ? activity.getString(R.string.team_place_refused) : result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
