/*
 * Handles the server list for ChooseServerActivity. With code 200 and a non-null list, the servers
 * go to sortServers and the loading indicator is not closed here. Any other answer or a failure
 * closes it right away.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The game's servers from the server, sorted by pinyin into the list. */
class ServerListCallback extends HessianCallback {

	private final ChooseServerActivity activity;

	ServerListCallback(ChooseServerActivity activity, int gameId) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200 && result.getObjectList() != null) {
			activity.sortServers(result.getObjectList());
		} else {
			CommonUtils2.dismissLoading();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
	}
}
