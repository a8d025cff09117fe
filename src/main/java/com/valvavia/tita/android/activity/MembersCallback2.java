/*
 * Receives one page of members for GroupUsersActivity and passes it to the activity's showMembers.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** A page of the group's members: added to the list (a refresh starts it anew). */
class MembersCallback2 extends HessianCallback {

	private final GroupUsersActivity activity;

	MembersCallback2(GroupUsersActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		// Refreshing stops before the code is checked. The pull indicator therefore ends even when
		// the answer is rejected or its list is null, and onFailure does the same.
		activity.stopRefreshing();
		if (result.getCode() == 200 && result.getObjectList() != null) {
			activity.showMembers(result.getObjectList());
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
		activity.stopRefreshing();
	}
}
