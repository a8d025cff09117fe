package com.valvavia.tita.android.activity;

import com.easemob.EMCallBack;

/** The hello message went out: its receiver is kept among the message users. */
class SendMessageCallback2 implements EMCallBack {

	private final UserInfoActivity activity;
	private final String userId;

	SendMessageCallback2(UserInfoActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(() -> activity.ensureMessageUser(userId));
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
