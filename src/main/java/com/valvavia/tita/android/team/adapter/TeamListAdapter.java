package com.valvavia.tita.android.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.team.view.TeamListItemView;

import java.util.List;

/**
 * Teams, one TeamListItemView each. The list holds TeamModle or (from the newer services)
 * TeamModleV2 items; the latter are shown through the fields they share with TeamModle.
 */
public class TeamListAdapter extends BaseAdapter {
	private final Context context;
	private List<?> teams;

	public TeamListAdapter(Context context, List<?> teams) {
		this.context = context;
		this.teams = teams;
	}

	public void setData(List<?> teams) {
		this.teams = teams;
	}

	@Override
	public int getCount() {
		return teams == null ? 0 : teams.size();
	}

	@Override
	public TeamModle getItem(int position) {
		Object item = teams.get(position);
		if (item instanceof TeamModle) {
			return (TeamModle) item;
		}
		TeamModleV2 v2 = (TeamModleV2) item;
		TeamModle team = new TeamModle();
		team.setTeamId(v2.getTeamId());
		team.setUserIcon(v2.getUserIcon());
		team.setServerName(v2.getServerName());
		team.setCurrentNum(v2.getCurrentNum());
		team.setGameRole(v2.getGameRole());
		team.setRemainTime(v2.getRemainTime());
		team.setRequestTime(v2.getRequestTime());
		team.setAdminUid(v2.getAdminQdId());
		return team;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamListItemView view = convertView instanceof TeamListItemView ? (TeamListItemView) convertView
				: new TeamListItemView(context);
		view.setData(getItem(position));
		return view;
	}
}
