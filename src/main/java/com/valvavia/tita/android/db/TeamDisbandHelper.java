package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.team.modle.TeamModleV2;

/** Checks a team loaded for the message list: one that is no longer open (status not 0) is forgotten. */
public class TeamDisbandHelper {

	private final Context context;

	public TeamDisbandHelper(Context context) {
		this.context = context;
	}

	public void handle(TeamModleV2 team) {
		if (team.getStatus() != 0) {
			new com.valvavia.tita.android.logic.TeamDisbandHelper(context).disband(team.getMsgGroupId());
		}
	}
}
