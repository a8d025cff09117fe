package com.valvavia.tita.android.team.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.valvavia.tita.daidai.R;

/** The time type: the timed button makes a reserved team (type 2), any other an immediate one (type 1). */
class TimeTypeListener implements RadioGroup.OnCheckedChangeListener {

	private final CreateTeamActivityV2 activity;

	TimeTypeListener(CreateTeamActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.createType = checkedId == R.id.team_time_type_Immediate_timing ? 2 : 1;
		if (activity.createType == 1) {
			activity.timeHintView.setVisibility(View.GONE);
		}
	}
}
