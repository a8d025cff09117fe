/*
 * Runnable that closes the loading indicator and hands the sorted servers to the activity's
 * adapter. Because it touches views, it has to run on the main thread.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.ServerBean;

import java.util.List;

/** On the main thread: the sorted servers go into the list. */
class UpdateServerListRunnable implements Runnable {

	private final ChooseServerActivity activity;
	private final List<ServerBean> servers;

	UpdateServerListRunnable(ChooseServerActivity activity, List<ServerBean> servers) {
		this.activity = activity;
		this.servers = servers;
	}

	@Override
	public void run() {
		CommonUtils2.dismissLoading();
		activity.adapter.updateList(servers);
	}
}
