/*
 * Passes the server's role list to the choose-role screen when the reply is code 200. Any other
 * code leaves the shown list as it was.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The user's game roles, listed to choose one. */
class GameRoleCallback2 extends HessianCallback {

	private final ChooseGameRoleActivity activity;

	GameRoleCallback2(ChooseGameRoleActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			activity.showRoles(result.getObjectList());
		}
	}
}
