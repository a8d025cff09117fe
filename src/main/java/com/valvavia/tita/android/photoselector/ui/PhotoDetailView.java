package com.valvavia.tita.android.photoselector.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavia.tita.android.help.CommonUtils2;

/** One picture of the picture viewer, fitted to the screen; a tap goes to the photo-tap listener. */
public class PhotoDetailView extends ImageView {

	public PhotoDetailView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** A full address (a picture from the internet). */
	public void loadUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getContext()));
		}
		loader.displayImage(url, this);
	}

	/** A server path of the given picture group ("photo", "news"...), or a local file path. */
	public void loadImage(String path, String method) {
		if (path != null && path.startsWith("/")) {
			loadUrl("file://" + path);
		} else {
			loadUrl(CommonUtils2.buildUrl(path, method));
		}
	}

	public void setOnPhotoTabListener(OnClickListener listener) {
		setOnClickListener(listener);
	}
}
