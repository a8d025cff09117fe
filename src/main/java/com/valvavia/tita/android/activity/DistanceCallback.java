package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.DistanceBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** How far the viewed user is and when they last came in. */
class DistanceCallback extends HessianCallback {

	private final UserInfoActivity activity;

	DistanceCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200 && result.getObject() instanceof DistanceBean) {
			activity.showDistance((DistanceBean) result.getObject());
		}
	}
}
