/*
 * One callback class serves two screens. Each constructor records the activity used for toasts and
 * chooses the follow-up action: refresh on PlayerActivity, or finish on RecommendMessageActivity.
 * That action runs only after a 200 answer and its success toast.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** The picked users are followed: the players screen loads new ones, the recommendation screen closes. */
class BatchAttentionCallback extends HessianCallback {

	private final Activity activity;
	/**
	 * The method reference is bound in the constructor to the activity given there, so it always
	 * acts on that same screen.
	 */
	private final Runnable then;

	BatchAttentionCallback(PlayerActivity activity) {
		this.activity = activity;
		then = activity::refresh;
	}

	BatchAttentionCallback(RecommendMessageActivity activity) {
		this.activity = activity;
		then = activity::finish;
	}

	@Override
	public void onSucced(HessianResult result) {
		// A rejected request shows the server's message and skips the follow-up, so the screen
		// stays as it was.
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, activity.getString(R.string.msg_code_chat_attention_success), Toast.LENGTH_SHORT).show();
		then.run();
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(activity, activity.getString(R.string.attention_failed), Toast.LENGTH_SHORT).show();
	}
}
