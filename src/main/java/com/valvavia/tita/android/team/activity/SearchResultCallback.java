package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** A page of found teams: shown; the error view tells when there are none. */
class SearchResultCallback extends HessianCallback {

	private final TeamSearchResultActivity activity;

	SearchResultCallback(TeamSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSucced(HessianResult result) {
		activity.finishRefresh();
		if (result.getCode() != 200) {
			activity.errorView.endLoad(result.getMessage());
			return;
		}
		activity.errorView.endLoad("没有找到组队");
		activity.showTeams(result.getObjectList());
	}

	@Override
	public void onFailure(Throwable error) {
		activity.finishRefresh();
		activity.errorView.endLoad("网络不给力，点击重试");
	}
}
