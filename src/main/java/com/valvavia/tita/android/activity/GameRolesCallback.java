package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.util.List;

/** The logged-in user's game roles, fetched after the login, are kept in the application. */
class GameRolesCallback extends HessianCallback {

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			MApplication.getInstance().setGameRoles((List<GameRoleBeanV2>) result.getObjectList());
		}
	}
}
