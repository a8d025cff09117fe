/*
 * Receives the group's member list from the server and passes it to GroupMemberActivity for
 * display.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The group's members, shown in the grid. */
class MembersCallback extends HessianCallback {

	private final GroupMemberActivity activity;

	MembersCallback(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		// The loading indicator is dismissed on success and on failure. A code other than 200
		// leaves the grid as it was.
		CommonUtils2.dismissLoading();
		if (result.getCode() == 200) {
			activity.showMembers(result.getObjectList());
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
	}
}
