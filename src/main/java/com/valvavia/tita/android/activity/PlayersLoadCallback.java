package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Players of one kind (4353 to 4356, the four grids in that order) are in: added to their grid. */
class PlayersLoadCallback extends HessianCallback {

	private final PlayerActivity activity;
	private final int position;

	PlayersLoadCallback(PlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			activity.onPlayersLoaded(result.getObjectList(), position - 4353);
		}
	}
}
