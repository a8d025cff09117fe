package com.valvavia.tita.android.widget.wheelview.adapters;

import android.view.View;
import android.view.ViewGroup;

/** The rows of a WheelView. */
public interface WheelViewAdapter {
	int getItemsCount();

	/** The row view of the item at index; convertView is an old row to reuse, or null. */
	View getItem(int index, View convertView, ViewGroup parent);
}
