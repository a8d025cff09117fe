/*
 * Ends the loading indicator for the request that adds members to a group, whatever its outcome.
 * It then reloads the member list on code 200, or shows the server's message otherwise.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** Picked contacts were added to the group: the members are loaded again. */
class AddMembersCallback extends HessianCallback {

	private final GroupMemberActivity activity;

	AddMembersCallback(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		// Dismissed first on every path, so a rejected or failed request does not leave the
		// spinner up.
		CommonUtils2.dismissLoading();
		if (result.getCode() == 200) {
			// The list is fetched again rather than patched locally, so the screen shows the
			// server's member list.
			activity.loadMembers();
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
		Toast.makeText(activity, activity.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
	}
}
