/*
 * Turns a mixed list of TeamModle and TeamModleV2 items into TeamListItemView rows. getView asks
 * getItem for a TeamModle. getItem passes TeamModle items through and builds a fresh TeamModle
 * from each TeamModleV2, taking the mode name from a per-game map of tag ids to names. That map is
 * filled by one fetchTags request per game, and the answer redraws the list so the names appear.
 */
package com.valvavia.tita.android.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.Tag;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.team.view.TeamListItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Teams, one TeamListItemView each. The list holds TeamModle or (from the newer services)
 * TeamModleV2 items; the latter are shown through the fields they share with TeamModle.
 */
public class TeamListAdapter extends BaseAdapter {
	private final Context context;
	private List<?> teams;
	/**
	 * Maps a game id to a map of tag id to tag name. A game's entry is put in before its request
	 * returns, so later rows of that game do not ask again; a game whose answer carries no tags
	 * keeps an empty map.
	 */
	private final Map<Integer, Map<String, String>> modes = new HashMap<Integer, Map<String, String>>();

	public TeamListAdapter(Context context, List<?> teams) {
		this.context = context;
		this.teams = teams;
	}

	/**
	 * Swaps the list without notifying; the rows change at the next notifyDataSetChanged.
	 */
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
		// Anything that is not a TeamModle is cast to TeamModleV2. A new TeamModle is built on
		// every call, so changes to the returned object are not kept.
		TeamModleV2 v2 = (TeamModleV2) item;
		TeamModle team = new TeamModle();
		team.setTeamId(v2.getTeamId());
		team.setTeamName(v2.getDeclaration());
		team.setModeName(modeName(v2));
		team.setUserIcon(v2.getUserIcon());
		team.setServerName(v2.getServerName());
		team.setCurrentNum(v2.getCurrentNum());
		team.setGameRole(v2.getGameRole());
		team.setRemainTime(v2.getRemainTime());
		team.setRequestTime(v2.getRequestTime());
		team.setAdminUid(v2.getAdminQdId());
		return team;
	}

	/** The team's mode: its type is the id of a mode tag of its game, asked once per game (shown when answered). */
	private String modeName(TeamModleV2 team) {
		Map<String, String> names = modes.get(team.getGameId());
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// With no signed-in user nothing is stored, so the game is tried again on a later row and
		// its mode shows empty meanwhile.
		if (names == null && user != null) {
			final Map<String, String> loaded = new HashMap<String, String>();
			modes.put(team.getGameId(), names = loaded);
			HessianApi.fetchTags(Tag.class, CommonUtils2.getToken(context), user.getQdId(), team.getGameId(), 1, 1, new HessianCallback() {
				@Override
				public void onSucced(HessianResult result) {
					for (Object tag : result.getObjectList() == null ? new ArrayList<Object>() : result.getObjectList()) {
						loaded.put(((Tag) tag).getId(), ((Tag) tag).getVal());
					}
					notifyDataSetChanged();
				}
			});
		}
		// An unknown game or type gives an empty name, for example while the request for that game
		// is still out.
		return names == null || names.get(team.getType()) == null ? "" : names.get(team.getType());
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
