package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The roll-call notice is sent (or the server says why not). */
class RollCallInfoCallback extends HessianCallback {

	private final TeamDetailsActivity activity;

	RollCallInfoCallback(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		Toast.makeText(activity, result.getCode() == 200 ? "点名信息已发送" : result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
