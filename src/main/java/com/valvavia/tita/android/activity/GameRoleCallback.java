package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The groups the viewed user is in (asked in loadGroups): shown as rows, none hides the section. */
class GameRoleCallback extends HessianCallback {

	private final UserInfoActivity activity;

	GameRoleCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		activity.showGroups(result.getCode() == 200 ? result.getObjectList() : null);
	}
}
