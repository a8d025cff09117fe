package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.view.View;

import com.valvavia.tita.android.MApplication;

/** The server is switched: the saved login no longer holds, so the user signs in again. */
class ChangeServerConfirmListener implements View.OnClickListener {

	private final ServerUrlSettingActivity activity;

	ChangeServerConfirmListener(ServerUrlSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearLoginInfo();
		MApplication.getInstance().setUserV2(null);
		activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
