/*
 * Handles one page of group search results for GroupSearchActivity. The loading indicator and
 * refresh spinner stop in every outcome, and a non-null list with code 200 is shown. hasMore tells
 * the activity whether another page may exist.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** A page of groups matching the key words: shown; a full page means there may be more. */
class SearchCallback extends HessianCallback {

	private final GroupSearchActivity activity;

	SearchCallback(GroupSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		activity.stopRefreshing();
		if (result.getCode() == 200 && result.getObjectList() != null) {
			// Pages are taken as 20 long: 20 results set hasMore true, while 7 results set it
			// false.
			activity.hasMore = result.getObjectList().size() >= 20;
			activity.showGroups(result.getObjectList());
		} else {
			activity.hasMore = false;
			if (activity.isRefresh) {
				Toast.makeText(activity, activity.getString(R.string.group_search_empty), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
		activity.stopRefreshing();
	}
}
