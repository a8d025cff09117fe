/*
 * Supplies a wheel view with one centered TextView row per GameModle in a list, showing its mode
 * name; a row is reused when the wheel passes back a previous view, and callers can look up the
 * model behind a position.
 */
package com.valvavia.tita.android.team.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.modle.GameModle;
import com.valvavia.tita.android.widget.wheelview.adapters.AbstractWheelAdapter;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class GameNoAdapter extends AbstractWheelAdapter {

	/**
	 * Holds the row most recently built or rebound by getItem.
	 */
	private TextView itemView;
	private Context mContext;
	private List<GameModle> mGameModles;
	/**
	 * Row height in pixels, computed once from 36dp for the device density.
	 */
	private int dp36;

	public GameNoAdapter(Context context, List<GameModle> gameModels) {
		this.mContext = context;
		this.mGameModles = gameModels;
		dp36 = Tools.dip2px(mContext, 36);
	}

	@Override
	public int getItemsCount() {
		// A null list counts as empty rather than failing.
		return mGameModles == null ? 0 : mGameModles.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {

		if (convertView == null) {
			itemView = new TextView(mContext);

			itemView.setTextColor(mContext.getResources().getColor(R.color.white));
			itemView.setTextSize(16);
			itemView.setGravity(Gravity.CENTER);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp36));
		} else {
			// A reused row already carries its size, gravity and layout, so only text and color
			// are set below.
			itemView = (TextView) convertView;
		}
		itemView.setText(mGameModles.get(index).getModeName());
		itemView.setTextColor(Color.parseColor("#777777"));
		return itemView;
	}

	public GameModle getItemData(int position) {
		// A null list gives null here; an out-of-range position still throws from List.get.
		if (mGameModles == null)
			return null;
		return mGameModles.get(position);
	}
}
