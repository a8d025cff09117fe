/*
 * Completes saving an edited team declaration from EditTeamActivity. On code 200 it stores the new
 * text in the activity's intro field, shows a saved notice and leaves through onBackPressed. Any
 * other code only shows the server's message.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** The new declaration is saved: it is what the screen hands back on leaving. */
class SaveTeamCallback extends HessianCallback {

	private final EditTeamActivity activity;
	private final String intro;

	SaveTeamCallback(EditTeamActivity activity, String intro) {
		this.activity = activity;
		this.intro = intro;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The text is stored before onBackPressed, so the leaving screen sees the saved value.
		activity.intro = intro;
		Toast.makeText(activity, R.string.team_saved, Toast.LENGTH_SHORT).show();
		activity.onBackPressed();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
