/*
 * Handles the server's answer to a location upload made for MApplication. A code other than 200,
 * or a transport error, is only logged under the MApplication tag. Only a 200 with notify set
 * sends the action_location_uploaded broadcast, so callers that pass false upload silently.
 */
package com.valvavia.tita.android;

import android.util.Log;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** Answer of the location upload; with notify set a successful upload is broadcast. */
class UploadLocationCallback extends HessianCallback {

	private final MApplication application;
	private final boolean notify;

	UploadLocationCallback(MApplication application, boolean notify) {
		this.application = application;
		this.notify = notify;
	}

	@Override
	public void onSucced(HessianResult result) {
		// The result code alone decides the outcome; 200 is success.
		if (result.getCode() != 200) {
			Log.w("MApplication", "location upload: " + result.getMessage());
		} else if (notify) {
			application.sendBroadcast(new android.content.Intent("action_location_uploaded"));
		}
	}

	@Override
	public void onFailure(Throwable error) {
		Log.w("MApplication", "location upload failed", error);
	}
}
