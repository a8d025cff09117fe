/*
 * Opens TeamDetailsActivity for a tapped team notice, passing the notice's group id as
 * data_team_id. Request code 99 lets TeamMessageActivity recognise the return when the details
 * screen closes.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.domain.InviteMessage;

/** A team notice opens that team's details; coming back with its id clears its notices. */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	private final TeamMessageActivity activity;

	MessageItemClickListener(TeamMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not an InviteMessage open nothing.
		if (item instanceof InviteMessage) {
			Intent intent = new Intent(activity, TeamDetailsActivity.class);
			intent.putExtra("data_team_id", ((InviteMessage) item).getGroupId());
			activity.startActivityForResult(intent, 99);
		}
	}
}
