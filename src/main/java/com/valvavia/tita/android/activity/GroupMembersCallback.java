/*
 * Hands the member list from a code 200 reply to the details screen, which draws it as icons.
 * Other codes leave the member icons as they were.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The group's first members, shown as icons. */
class GroupMembersCallback extends HessianCallback {

	private final GroupDetailsActivity activity;

	GroupMembersCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			activity.showMembers(result.getObjectList());
		}
	}
}
