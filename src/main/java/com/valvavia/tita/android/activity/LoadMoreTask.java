package com.valvavia.tita.android.activity;

/** Pull up: the next page of the search, when the last one was full. */
class LoadMoreTask implements Runnable {

	private final GroupSearchActivity activity;

	LoadMoreTask(GroupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.hasMore) {
			activity.stopRefreshing();
			return;
		}
		activity.isRefresh = false;
		activity.page++;
		activity.searchGroups(activity.keyWords, activity.game == null ? -1 : activity.game.getGameId(), null, activity.page);
	}
}
