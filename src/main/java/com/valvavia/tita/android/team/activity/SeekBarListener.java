/*
 * Keeps the team size bar at 1 or more: any progress below 1, such as 0 after a drag, is set back
 * to 1. The start and stop touch events do nothing.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.SeekBar;

/** The team size bar: at least one member. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	SeekBarListener(CreateTeamActivity activity) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (progress < 1) {
			seekBar.setProgress(1);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
