package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The request to join the group is sent; the owner decides. */
class ApplyCallback extends HessianCallback {

	private final GroupDetailsActivity activity;

	ApplyCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		Toast.makeText(activity, result.getCode() == 200 ? "申请已发送，请等待群主同意" : result.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(activity, "申请失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
