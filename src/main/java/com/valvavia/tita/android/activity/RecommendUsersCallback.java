/*
 * Receives recommended users and passes them to RecommendMessageActivity.showUsers.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Users recommended for the current game, listed to pick and follow. */
class RecommendUsersCallback extends HessianCallback {

	private final RecommendMessageActivity activity;

	RecommendUsersCallback(RecommendMessageActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		// Only a code of 200 updates the screen; any other code leaves it unchanged.
		if (result.getCode() == 200) {
			activity.showUsers(result.getObjectList());
		}
	}
}
