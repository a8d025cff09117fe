package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.data.ServerLoader;
import com.valvavia.tita.android.modle.ServerBean;

import java.util.List;

/** Reads the game's servers from the local dictionary off the main thread; with none there, asks the server. */
class LoadServersThread extends Thread {

	private final ChooseServerActivity activity;
	private final ServerLoader loader;

	LoadServersThread(ChooseServerActivity activity, ServerLoader loader) {
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void run() {
		List<ServerBean> servers = loader.load(activity.gameId);
		if (servers.isEmpty()) {
			activity.runOnUiThread(() -> activity.loadServerList(activity.gameId));
		} else {
			activity.sortServers(servers);
		}
	}
}
