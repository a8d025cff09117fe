package com.valvavia.tita.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the agreement text once the loading thread has read it. */
class AgreementHandler extends Handler {

	private final UserAgreementActivity activity;

	AgreementHandler(UserAgreementActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.agreementView.setText(activity.agreementText);
	}
}
