/*
 * Handles the answer to unbinding an account on BindAccountActivity. Code 200 toasts the server's
 * message and reloads the binding state, any other code shows that message in a reminder dialog,
 * and a failure goes to the shared timeout handling.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of unbinding QQ/WeChat: done reloads the binding state; a refusal is explained in a dialog. */
class UnbindCallback extends HessianCallback {

	final BindAccountActivity activity;

	UnbindCallback(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			activity.loadBindStatus();
		} else {
			activity.showRemindDialog(result.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
