/*
 * Records every down position in the activity's touchX and touchY. While delete mode is on, a down
 * that hits no grid cell turns delete mode off.
 */
package com.valvavia.tita.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/** A touch on the grid outside every member ends delete mode. */
class GridTouchListener implements View.OnTouchListener {

	private final GroupMemberActivity activity;

	GridTouchListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.touchX = event.getX();
			activity.touchY = event.getY();
			if (activity.adapter != null && activity.adapter.deleteMode
					&& ((GridView) v).pointToPosition((int) event.getX(), (int) event.getY()) == GridView.INVALID_POSITION) {
				activity.adapter.deleteMode = false;
				activity.adapter.notifyDataSetChanged();
				// Consuming this down keeps the grid from handling it further. Every other touch
				// returns false and passes through.
				return true;
			}
		}
		return false;
	}
}
