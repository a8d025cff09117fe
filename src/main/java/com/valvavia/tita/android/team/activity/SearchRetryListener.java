package com.valvavia.tita.android.team.activity;

import android.view.View;

/** A tap on the error view searches again from the first page. */
class SearchRetryListener implements View.OnClickListener {

	private final TeamSearchResultActivity activity;

	SearchRetryListener(TeamSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh();
	}
}
