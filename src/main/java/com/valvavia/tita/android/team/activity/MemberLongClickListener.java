package com.valvavia.tita.android.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.team.modle.TeamUserV2;

import java.util.List;

/** The leader removes a member by a long press on the member's row. */
class MemberLongClickListener implements AdapterView.OnItemLongClickListener {

	private final TeamDetailsActivity activity;
	private final TeamModleV2 team;

	MemberLongClickListener(TeamDetailsActivity activity, TeamModleV2 team) {
		this.activity = activity;
		this.team = team;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// the rows show the members' names, in the order of the team's members
		List<TeamUserV2> members = team.getTeamMemberInfos();
		Object item = members != null && position < members.size() ? members.get(position) : null;
		if (!activity.isAdmin || team.getStatus() == 1 || !(item instanceof TeamUserV2)) {
			return false;
		}
		TeamDetailsActivity.removeMember(activity, (TeamUserV2) item);
		return true;
	}
}
