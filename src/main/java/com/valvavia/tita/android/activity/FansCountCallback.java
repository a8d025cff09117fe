package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The viewed user's game roles (asked in loadGameRoles): shown as rows, none hides the section. */
class FansCountCallback extends HessianCallback {

	private final UserInfoActivity activity;

	FansCountCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		activity.showGameRoles(result.getCode() == 200 ? result.getObjectList() : null);
	}
}
