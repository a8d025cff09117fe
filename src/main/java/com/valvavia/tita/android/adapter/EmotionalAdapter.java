package com.valvavia.tita.android.adapter;

import android.content.Context;

import java.util.List;

/** The relationship states to pick from, the current one checked. */
public class EmotionalAdapter extends ChooseEmotionalAdapter {

	public EmotionalAdapter(Context context, List<String> states, String current) {
		super(context, states, current);
	}
}
