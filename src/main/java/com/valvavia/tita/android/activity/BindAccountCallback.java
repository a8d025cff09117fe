package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of binding the QQ/WeChat account to the new user: the server's message. */
class BindAccountCallback extends HessianCallback {

	private final RegisterStepTwoActivity activity;

	BindAccountCallback(RegisterStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
