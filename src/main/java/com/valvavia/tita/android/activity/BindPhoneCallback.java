/*
 * Reuses GetCodeCallback's activity but replaces its success handling. On code 200 it opens
 * AccountBindFinishActivity with the user's phone as the number extra and closes RegisterActivity;
 * other codes show the server's message.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of binding a phone to the account: done opens the confirmation screen. */
class BindPhoneCallback extends GetCodeCallback {

	BindPhoneCallback(RegisterActivity activity) {
		super(activity);
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			activity.startActivity(new Intent(activity, AccountBindFinishActivity.class)
					.putExtra("number", ((RegisterActivity) activity).user.getPhone()));
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
