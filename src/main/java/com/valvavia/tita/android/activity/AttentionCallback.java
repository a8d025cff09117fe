/*
 * Applies a follow or unfollow on UserInfoActivity once the server accepts it. It sets the
 * activity's attention state, redraws the button, and confirms with a toast. A rejected request or
 * a transport error changes nothing and only shows a message.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** Follow ("attention") or unfollow done: the follow state and button change. */
class AttentionCallback extends HessianCallback {

	private final UserInfoActivity activity;
	/**
	 * The action string that was sent; only the exact value attention counts as a follow, and
	 * anything else is treated as an unfollow.
	 */
	private final String type;

	AttentionCallback(UserInfoActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSucced(HessianResult result) {
		// On a non-200 answer the local state is untouched, so the button keeps its previous look.
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		boolean follow = "attention".equals(type);
		// 1 means followed and 0 not; this value is set before updateAttentionButton reads it.
		activity.attentionState = follow ? 1 : 0;
		activity.updateAttentionButton();
		Toast.makeText(activity, follow ? activity.getString(R.string.msg_code_chat_attention_success) : activity.getString(R.string.msg_code_chat_cancel_attention_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(activity, activity.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
	}
}
