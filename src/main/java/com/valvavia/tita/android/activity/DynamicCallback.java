/*
 * Fills the post row of the user page with the first item of the server's list. This happens only
 * when the reply is code 200 and the list is not empty.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The viewed user's latest post, shown in the post row. */
class DynamicCallback extends HessianCallback {

	private final UserInfoActivity activity;

	DynamicCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200 && result.getObjectList() != null && !result.getObjectList().isEmpty()) {
			activity.showDynamic((DynamicBean2) result.getObjectList().get(0));
		}
	}
}
