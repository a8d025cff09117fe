/*
 * Drives the picture upload of ChoosePicWayActivity. A loading bar is shown when the request
 * starts and is closed on any answer. On code 200 the result's JSON string is returned as the
 * UserIcon extra with RESULT_OK, and the screen finishes.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** The cropped picture is uploaded: its URL goes back to the caller as "UserIcon". */
class UploadCallback extends HessianCallback {

	private final ChoosePicWayActivity activity;

	UploadCallback(ChoosePicWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CommonUtils2.showLoadingBar(activity, activity.getString(R.string.uploading_picture));
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// setResult has to come before finish, or the caller would not receive the picture.
		activity.setResult(ChoosePicWayActivity.RESULT_OK, new Intent().putExtra("UserIcon", result.getJsonString()));
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
