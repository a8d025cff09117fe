package com.valvavia.tita.android.activity;

import android.widget.RadioGroup;

import com.valvavia.tita.daidai.R;

/** The sex picked on the profile step: 0 man, 1 woman, kept on the user being registered. */
class SexCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final RegisterStepTwoActivity activity;

	SexCheckListener(RegisterStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.userBean.setSex(checkedId == R.id.rb_man ? 0 : 1);
	}
}
