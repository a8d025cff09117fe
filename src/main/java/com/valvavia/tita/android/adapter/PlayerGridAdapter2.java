package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.activity.PlayerActivity;
import com.valvavia.tita.android.modle.PlayerBean;

import java.util.List;

/**
 * One grid of the players screen: cells of the given width, every new player checked at first; a tap
 * toggles the player in PlayerActivity.selectedUsers and tells the listener.
 */
public class PlayerGridAdapter2 extends BaseAdapter {

	public interface OnPlayerSelectListener {
		void onSelectionChanged(PlayerGridAdapter2 adapter);
	}

	private final Context context;
	private final List<PlayerBean> players;
	private final OnPlayerSelectListener listener;
	private final int itemWidth;

	public PlayerGridAdapter2(Context context, List<PlayerBean> players, OnPlayerSelectListener listener, int itemWidth) {
		this.context = context;
		this.players = players;
		this.listener = listener;
		this.itemWidth = itemWidth;
	}

	/** Appends the players, or replaces the shown ones when append is false. */
	public void addPlayers(List<PlayerBean> list, boolean append) {
		if (!append) {
			players.clear();
		}
		for (PlayerBean player : list) {
			players.add(player);
			PlayerActivity.selectedUsers.put(player.getQdId(), true);
		}
		notifyDataSetChanged();
	}

	/** True when a shown player was picked (and so followed by the last batch follow). */
	public boolean needsReload() {
		for (PlayerBean player : players) {
			if (Boolean.TRUE.equals(PlayerActivity.selectedUsers.get(player.getQdId()))) {
				return true;
			}
		}
		return players.isEmpty();
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public PlayerBean getItem(int position) {
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerBean player = players.get(position);
		View cell = PlayerGridAdapter.bindCell(context, convertView, player,
				Boolean.TRUE.equals(PlayerActivity.selectedUsers.get(player.getQdId())), itemWidth);
		cell.setOnClickListener(v -> {
			PlayerActivity.selectedUsers.put(player.getQdId(), !Boolean.TRUE.equals(PlayerActivity.selectedUsers.get(player.getQdId())));
			listener.onSelectionChanged(this);
		});
		return cell;
	}
}
