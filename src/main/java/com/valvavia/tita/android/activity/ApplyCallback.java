/*
 * Reports the outcome of a join request from GroupDetailsActivity as a toast only; nothing on the
 * screen changes.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** The request to join the group is sent; the owner decides. */
class ApplyCallback extends HessianCallback {

	private final GroupDetailsActivity activity;

	ApplyCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		// Code 200 gets the fixed "request sent" text; any other code shows the server's own
		// message.
		Toast.makeText(activity, result.getCode() == 200 ? activity.getString(R.string.group_apply_sent) : result.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		// Transport failures show the generic apply_failed text rather than the exception.
		Toast.makeText(activity, activity.getString(R.string.apply_failed), Toast.LENGTH_SHORT).show();
	}
}
