/*
 * Checks the splash picture reply, then downloads the picture from its URL with OkHttp on a new
 * thread. The bean is stored together with its bytes through LoadingImageStore.
 */
package com.valvavia.tita.android.activity;

import android.content.Context;

import com.valvavia.tita.android.data.LoadingImageStore;
import com.valvavia.tita.android.modle.LoadingImageBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Answer of the splash picture check: a newer picture is downloaded and kept for the next start. */
class LoadingImageCallback extends HessianCallback {

	private final Context context;

	LoadingImageCallback(HomeLaunchActivity activity) {
		// Only the application context is held, so the download thread does not keep the launch
		// activity alive.
		context = activity.getApplicationContext();
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200 || !(result.getObject() instanceof LoadingImageBean)) {
			return;
		}
		final LoadingImageBean image = (LoadingImageBean) result.getObject();
		// A missing or empty URL ends the check before any thread starts.
		if (image.getUrl() == null || image.getUrl().isEmpty()) {
			return;
		}
		new Thread(() -> {
			Request request = new Request.Builder().url(image.getUrl()).build();
			try (Response response = new OkHttpClient().newCall(request).execute()) {
				// A non-successful response or any exception saves nothing.
				if (response.isSuccessful()) {
					image.setData(response.body().bytes());
					new LoadingImageStore(context).save(image);
				}
			} catch (Exception e) {
				// the cached picture stays
			}
		}).start();
	}
}
