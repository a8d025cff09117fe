package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Follow ("attention") or unfollow done: the follow state and button change. */
class AttentionCallback extends HessianCallback {

	private final UserInfoActivity activity;
	private final String type;

	AttentionCallback(UserInfoActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		boolean follow = "attention".equals(type);
		activity.attentionState = follow ? 1 : 0;
		activity.updateAttentionButton();
		Toast.makeText(activity, follow ? "关注成功" : "已取消关注", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(activity, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
