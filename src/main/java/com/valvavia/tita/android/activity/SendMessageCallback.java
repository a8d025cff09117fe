package com.valvavia.tita.android.activity;

import com.easemob.EMCallBack;
import com.valvavia.tita.android.MApplication;

/** A greeting went out: the message list is marked to reload. */
class SendMessageCallback implements EMCallBack {

	SendMessageCallback(RecommendMessageActivity activity) {
	}

	@Override
	public void onSuccess() {
		MApplication.getInstance().setMessageChanged(true);
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
