package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.widget.wheelview.OnWheelChangedListener;
import com.valvavia.tita.android.widget.wheelview.WheelView;

/** The mode wheel: the mode under the wheel's centre becomes the selected one. */
class ModeWheelListener implements OnWheelChangedListener {
	private final CreateTeamActivity activity;

	ModeWheelListener(CreateTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (activity.modeAdapter != null) {
			activity.selectedMode = activity.modeAdapter.getItem(newValue);
		}
	}
}
