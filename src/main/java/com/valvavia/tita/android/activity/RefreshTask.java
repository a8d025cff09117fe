package com.valvavia.tita.android.activity;

/** Pull to refresh: the search runs again from page 1. */
class RefreshTask implements Runnable {

	private final GroupSearchActivity activity;

	RefreshTask(GroupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchGroups(activity.keyWords, activity.game == null ? -1 : activity.game.getGameId(), null, activity.page);
	}
}
