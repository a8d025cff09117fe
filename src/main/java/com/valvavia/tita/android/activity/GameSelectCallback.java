/*
 * Shows the loaded game list as a popup under the anchor view of the group list screen.
 */
package com.valvavia.tita.android.activity;

import android.view.View;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.util.List;
import java.util.Map;

/** The games are loaded: they drop down under the game header to pick from. */
class GameSelectCallback extends HessianCallback {

	private final GroupListActivity activity;
	private final View anchor;

	GameSelectCallback(GroupListActivity activity, View anchor, Map<String, List<Integer>> roleMap) {
		this.activity = activity;
		this.anchor = anchor;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		// A reply that arrives after the screen has started finishing is dropped, so no popup is
		// opened on a closing screen, and a non-200 reply shows nothing.
		if (result.getCode() == 200 && !activity.isFinishing()) {
			activity.showGamePopup(anchor, result.getObjectList());
		}
	}
}
