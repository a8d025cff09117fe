package com.valvavia.tita.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** An icon is loaded: it is shown blurred behind the header. */
class IconLoadCallback extends SimpleImageLoadingListener {

	private final GroupDetailsActivity activity;

	IconLoadCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.showBlurredIcon(loadedImage);
	}
}
