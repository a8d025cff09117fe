/*
 * Ends a team search request. A non-200 code or a failed request puts an error text on the error
 * view, and a 200 answer hands the result list to showTeams.
 */
package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** A page of found teams: shown; the error view tells when there are none. */
class SearchResultCallback extends HessianCallback {

	private final TeamSearchResultActivity activity;

	SearchResultCallback(TeamSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSucced(HessianResult result) {
		// finishRefresh runs first on every path, so the pull indicator stops whatever the answer
		// is.
		activity.finishRefresh();
		if (result.getCode() != 200) {
			activity.errorView.endLoad(result.getMessage());
			return;
		}
		activity.errorView.endLoad(activity.getString(R.string.team_search_none));
		activity.showTeams(result.getObjectList());
	}

	@Override
	public void onFailure(Throwable error) {
		activity.finishRefresh();
		activity.errorView.endLoad(activity.getString(R.string.team_search_failed));
	}
}
