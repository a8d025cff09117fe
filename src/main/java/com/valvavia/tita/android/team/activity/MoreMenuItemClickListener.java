/*
 * Routes a tap in the team screen's popup menu. Row 0 shows the team's details, and any other row
 * asks whether to quit or disband.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvavia.tita.android.view.dialog.TeamDetailDialog;

/** The "more" menu: the team's details (the leader edits its declaration), then quit or disband. */
class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final TeamDetailsActivity activity;

	MoreMenuItemClickListener(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupMenu.dismiss();
		if (position != 0) {
			activity.showQuitOrDisbandDialog();
		} else if (activity.isAdmin) {
			// The leader gets EditTeamActivity with the current team under request code 2; other
			// members get a TeamDetailDialog filled with the team.
			activity.startActivityForResult(new Intent(activity, EditTeamActivity.class).putExtra("team_modle", activity.team), 2);
		} else {
			new TeamDetailDialog(activity).setData(activity.team);
		}
	}
}
