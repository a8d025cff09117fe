package com.valvavia.tita.android.activity;

/** Reads the user agreement from the app's assets off the main thread. */
class AgreementLoadThread extends Thread {

	private final UserAgreementActivity activity;

	AgreementLoadThread(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.agreementText = activity.readAssetText("agreement.txt");
		activity.handler.sendEmptyMessage(0);
	}
}
