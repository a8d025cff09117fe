/*
 * Opens TeamDetailsActivity for a tapped entry of the user's team list, passing the whole team
 * under team_detail.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvavia.tita.android.team.modle.TeamModleV2;

/** A team row opens the team's details (header and footer rows hold no team). */
class TeamItemClickListener implements AdapterView.OnItemClickListener {

	private final MyTeamListActivity activity;

	TeamItemClickListener(MyTeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a TeamModleV2, including a null item, open nothing.
		if (item instanceof TeamModleV2) {
			activity.startActivity(new Intent(activity, TeamDetailsActivity.class).putExtra("team_detail", (TeamModleV2) item));
		}
	}
}
