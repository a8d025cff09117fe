package com.valvavia.tita.android.adapter;

import android.content.Context;

import com.valvavia.tita.android.modle.GameBean;

import java.util.List;

/** The games of a popup or a list, one icon-and-name row each. */
public class GameListAdapter extends ChooseGameAdapter {

	public GameListAdapter(Context context, List<GameBean> games) {
		super(context, games);
	}

	public GameBean getBean(int position) {
		return (GameBean) getItem(position);
	}
}
