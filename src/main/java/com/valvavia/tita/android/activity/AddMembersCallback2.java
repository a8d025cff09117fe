/*
 * Ends the loading indicator for an invite request from GroupUsersActivity. It then refreshes the
 * member list on code 200, or shows the server's message otherwise.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** Invited contacts are in the group: the member list is loaded again. */
class AddMembersCallback2 extends HessianCallback {

	private final GroupUsersActivity activity;

	AddMembersCallback2(GroupUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		// Dismissed before the branch, so both the success and the rejection paths close the
		// spinner.
		CommonUtils2.dismissLoading();
		if (result.getCode() == 200) {
			// onRefresh reloads from the server, so the newly invited members appear as the server
			// reports them.
			activity.onRefresh();
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
		// A transport failure shows the fixed invite_failed text, not the exception's message.
		Toast.makeText(activity, activity.getString(R.string.invite_failed), Toast.LENGTH_SHORT).show();
	}
}
