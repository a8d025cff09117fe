package com.valvavia.tita.android.team.adapter;

import android.content.Context;

import com.valvavia.tita.android.modle.GameModle;

import java.util.List;

/** The game modes on the create-team wheel, one row per mode name. */
public class ModeAdapter extends GameNoAdapter {

	public ModeAdapter(Context context, List<GameModle> modes) {
		super(context, modes);
	}

	public GameModle getItem(int position) {
		return getItemData(position);
	}

	public int getItemCount() {
		return getItemsCount();
	}
}
