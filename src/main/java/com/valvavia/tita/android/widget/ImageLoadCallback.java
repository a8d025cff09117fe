package com.valvavia.tita.android.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Puts the picture MImageView asked the loader for into that view. */
class ImageLoadCallback extends SimpleImageLoadingListener {
	private final ImageView view;

	ImageLoadCallback(ImageView view) {
		this.view = view;
	}

	@Override
	public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
