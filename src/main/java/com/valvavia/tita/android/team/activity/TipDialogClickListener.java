package com.valvavia.tita.android.team.activity;

import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

/** "知道了" on a tip: closes it, and the screen too when the tip says the team is gone. */
class TipDialogClickListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;
	private final MDialog dialog;
	private final boolean back;

	TipDialogClickListener(TeamDetailsActivity activity, MDialog dialog, boolean back) {
		this.activity = activity;
		this.dialog = dialog;
		this.back = back;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (back) {
			activity.finish();
		}
	}
}
