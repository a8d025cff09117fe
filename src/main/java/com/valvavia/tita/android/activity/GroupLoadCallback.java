/*
 * Stores the group found for a chat group id in the details screen's group field and then shows
 * it. Only a code 200 reply holding a GroupBeanV2 does this; anything else keeps the current
 * state.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The group found by its chat group id: kept and shown. */
class GroupLoadCallback extends HessianCallback {

	private final GroupDetailsActivity activity;

	GroupLoadCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200 && result.getObject() instanceof GroupBeanV2) {
			activity.group = (GroupBeanV2) result.getObject();
			activity.showGroup(activity.group);
		}
	}
}
