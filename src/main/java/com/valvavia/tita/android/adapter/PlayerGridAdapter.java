/*
 * Shows players as avatar cells, each with a check mark, and keeps the ticks in the selected map
 * by player id, so they survive list swaps. A tap flips that player's entry, redraws, then calls
 * the listener. Callers read or seed the ticks through getSelectedMap and setSelectedMap. The
 * static bindCell builds or rebinds one cell, optionally at a fixed size.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.PlayerBean;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Players as avatars in a grid, each with a check mark; a tap checks or unchecks the player and
 * tells the listener. The checks are kept by player id.
 */
public class PlayerGridAdapter extends BaseAdapter {

	public interface PlayerGridListener {
		void onPlayerClick(PlayerGridAdapter adapter);
	}

	private final Context context;
	private final PlayerGridListener listener;
	private List<PlayerBean> players;
	/**
	 * A missing key reads as unchecked, because lookups compare with Boolean.TRUE. Entries for
	 * players no longer shown stay until the map is cleared.
	 */
	private final HashMap<String, Boolean> selected = new HashMap<String, Boolean>();

	public PlayerGridAdapter(Context context, List<PlayerBean> players, PlayerGridListener listener) {
		this.context = context;
		this.players = players;
		this.listener = listener;
	}

	public HashMap<String, Boolean> getSelectedMap() {
		// Returns the live map, not a copy, so a caller's changes show on the next redraw.
		return selected;
	}

	public void setSelectedMap(Map<String, Boolean> checks) {
		// Merges rather than replaces: ids absent from checks keep their old state.
		selected.putAll(checks);
		notifyDataSetChanged();
	}

	public void setAllChecked(boolean checked) {
		// Only the players now shown are set; other ids in the map are left as they were.
		for (PlayerBean player : players) {
			selected.put(player.getQdId(), checked);
		}
		notifyDataSetChanged();
	}

	public void setPlayers(List<PlayerBean> players) {
		this.players = players;
		notifyDataSetChanged();
	}

	/**
	 * Shows these players; players not seen before are checked. Unless keepChecks, the earlier
	 * checks are forgotten first.
	 */
	public void updatePlayers(List<PlayerBean> players, boolean keepChecks) {
		// With keepChecks true, a player unchecked earlier stays unchecked, and only ids missing
		// from the map get a tick.
		if (!keepChecks) {
			selected.clear();
		}
		for (PlayerBean player : players) {
			// For example, with the map {a=false}, players a and b, and keepChecks true, a stays
			// false and b becomes true. With keepChecks false, both become true.
			if (!selected.containsKey(player.getQdId())) {
				selected.put(player.getQdId(), true);
			}
		}
		setPlayers(players);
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
		// WRAP_CONTENT is negative, so bindCell leaves the layout's own sizes in place.
		View cell = bindCell(context, convertView, player, Boolean.TRUE.equals(selected.get(player.getQdId())),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Set on every bind, so a recycled cell's listener always names the player it now shows.
		cell.setOnClickListener(v -> {
			// A missing or false entry becomes true, and true becomes false.
			selected.put(player.getQdId(), !Boolean.TRUE.equals(selected.get(player.getQdId())));
			// The map is already updated, so a listener reading getSelectedMap sees the new state.
			notifyDataSetChanged();
			listener.onPlayerClick(this);
		});
		return cell;
	}

	/** A player cell: the avatar, with a check mark in its corner while checked. */
	static View bindCell(Context context, View convertView, PlayerBean player, boolean checked, int size) {
		View cell = convertView;
		if (cell == null) {
			cell = LayoutInflater.from(context).inflate(R.layout.item_player_grid, null);
			// Sizing happens only when a cell is built, so a recycled cell keeps its first size.
			// For example, size 90 gives a 90×90 avatar and a 30×30 mark.
			if (size > 0) {
				View icon = cell.findViewById(R.id.iv_player_icon);
				View mark = cell.findViewById(R.id.tv_player_checked);
				icon.getLayoutParams().width = icon.getLayoutParams().height = size;
				mark.getLayoutParams().width = mark.getLayoutParams().height = size / 3;
			}
		}
		((RoundedImageView) cell.findViewById(R.id.iv_player_icon)).loadImage(player.getIcon(), "photo", 100, 100);
		// Set on every bind, because a recycled cell still shows the previous player's mark.
		cell.findViewById(R.id.tv_player_checked).setVisibility(checked ? View.VISIBLE : View.GONE);
		return cell;
	}
}
