package com.valvavia.tita.android.team.modle;

import java.io.Serializable;
import java.util.List;

/** One page of teams (the REST team list). */
public class TeamListModle implements Serializable {

	private List<TeamModle> list;
	private boolean lastPage;

	public List<TeamModle> getList() {
		return list;
	}

	public boolean isLastPage() {
		return lastPage;
	}
}
