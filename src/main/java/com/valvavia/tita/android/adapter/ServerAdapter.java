package com.valvavia.tita.android.adapter;

import android.content.Context;

import com.valvavia.tita.android.modle.ServerBean;

import java.util.List;

/** The game servers to pick from, under their initial letters; a filter may leave none. */
public class ServerAdapter extends ChooseServerAdapter {
	private boolean none;

	public ServerAdapter(Context context, List<ServerBean> servers) {
		super(context, servers);
	}

	/** Shows these servers (none when the list is empty). */
	public void updateList(List<ServerBean> servers) {
		none = servers.isEmpty();
		setData(servers);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return none ? 0 : super.getCount();
	}
}
