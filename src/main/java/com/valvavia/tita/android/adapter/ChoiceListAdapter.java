package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The choices of a menu dialog, one line of text each. */
public class ChoiceListAdapter extends ArrayAdapter<String> {

	public ChoiceListAdapter(Context context, List<String> choices) {
		super(context, android.R.layout.simple_list_item_1, choices);
	}
}
