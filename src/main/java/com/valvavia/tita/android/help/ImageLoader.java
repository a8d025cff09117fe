package com.valvavia.tita.android.help;

import android.content.Context;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loads a picture (a sign-in avatar) into memory through Universal Image Loader. */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void loadImage(String url, ImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url,
				ImageLoaderOptions.getPlainOptions(), listener);
	}
}
