/*
 * Handles the answer to kicking one member on GroupUsersActivity by updating the list locally
 * instead of reloading it. On code 200 the member with the kept id is removed, the adapter is
 * refilled and redrawn, and a toast confirms. Other codes and failures only toast.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** A member was kicked: its row leaves the list. */
class RemoveMemberCallback2 extends HessianCallback {

	private final GroupUsersActivity activity;
	private final String userId;

	RemoveMemberCallback2(GroupUsersActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// This has to run before the adapter is refilled, so the kicked member's row is already
		// gone when the list redraws.
		activity.removeMember(userId);
		activity.memberAdapter.setMembers(activity.members, activity.creatorId);
		activity.memberAdapter.notifyDataSetChanged();
		Toast.makeText(activity, activity.getString(R.string.member_removed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
		Toast.makeText(activity, activity.getString(R.string.remove_failed), Toast.LENGTH_SHORT).show();
	}
}
