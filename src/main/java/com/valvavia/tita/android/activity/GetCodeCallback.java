/*
 * Hides the loading indicator and reports a verification code request. Code 200 gets a fixed
 * success text, and any other code gets the server's message.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

/** Answer of a verification code request: "sent", or the server's message. */
class GetCodeCallback extends HessianCallback {

	final Activity activity;

	GetCodeCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		Toast.makeText(activity, result.getCode() == 200 ? activity.getString(R.string.get_code_success)
				: result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		// A failed call skips the toast above and goes through CommonUtils2.handTimeOut with the
		// same activity.
		CommonUtils2.handTimeOut(activity);
	}
}
