/*
 * Fetches the phone, QQ and WeChat binding status for BindAccountActivity and hands it to
 * updateBindStatus. A rejected answer shows the server's message, and a transport failure goes to
 * CommonUtils2.handTimeOut.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.AccountBindStatusBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Which of phone, QQ and WeChat are bound, shown on the buttons. */
class BindStatusCallback extends HessianCallback {

	private final BindAccountActivity activity;

	BindStatusCallback(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		// Both the code and the payload type are checked; a 200 whose object is null or not an
		// AccountBindStatusBean falls through to the toast.
		if (result.getCode() == 200 && result.getObject() instanceof AccountBindStatusBean) {
			activity.updateBindStatus((AccountBindStatusBean) result.getObject());
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
