package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.Tag;

import java.util.List;

/** Reads the game's modes from the local tags off the main thread; with none kept, asks the server. */
class TeamModesLoader extends Thread {

	private final CreateTeamActivityV2 activity;
	private final int gameId;

	TeamModesLoader(CreateTeamActivityV2 activity, int gameId) {
		this.activity = activity;
		this.gameId = gameId;
	}

	@Override
	public void run() {
		List<Tag> tags = activity.queryLocalTags(gameId);
		activity.runOnUiThread(() -> {
			if (tags == null || tags.isEmpty()) {
				activity.loadTags(gameId, 1);
			} else {
				CommonUtils2.dismissLoading();
				activity.filterModeTags(tags);
			}
		});
	}
}
