package com.valvavia.tita.android.activity;

import android.util.Log;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of saving a chat group on the server; a failure is only logged. */
class GroupSaveCallback extends HessianCallback {

	GroupSaveCallback(BaseLoginActivity activity) {
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200) {
			Log.w("BaseLoginActivity", "group not saved: " + result.getMessage());
		}
	}
}
