package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.view.View;

import com.valvavia.tita.android.activity.ManagerGameRoleActivity;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;

/** No role in the team's game yet: on to the role manager to add one. */
class AddRoleConfirmListener implements View.OnClickListener {

	private final TeamDetailsActivity activity;
	private final MDialog dialog;

	AddRoleConfirmListener(TeamDetailsActivity activity, MDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, ManagerGameRoleActivity.class).putExtra("title", activity.getString(R.string.add_game_role)));
	}
}
