/*
 * Handles the avatar upload made during the second registration step. onStart shows the loading
 * dialog. On code 200 the returned object becomes the activity's avatarPath, and ImageLoader shows
 * it in the head icon; other codes toast the server message.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of the avatar upload: its URL becomes the new user's avatar and is shown; a failure says so. */
class AvatarUploadCallback extends HessianCallback {

	private final RegisterStepTwoActivity activity;

	AvatarUploadCallback(RegisterStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// onSucced dismisses this loading dialog; onFailure calls CommonUtils2.handTimeOut
		// instead.
		CommonUtils2.showLoading(activity);
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() == 200) {
			// String.valueOf turns a null object into the text "null", so avatarPath is never null
			// after a 200 answer.
			activity.avatarPath = String.valueOf(result.getObject());
			ImageLoader.getInstance().displayImage(activity.avatarPath, activity.headIcon);
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
