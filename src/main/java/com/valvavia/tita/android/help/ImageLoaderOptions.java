/*
 * Builds display options for Universal Image Loader. Three of them start from base(), which sets
 * loading and failure placeholder drawables, 16-bit RGB_565 bitmaps and EXIF rotation, then add
 * their caching choices. getPlainOptions builds its own options without base().
 */
package com.valvavia.tita.android.help;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.valvavia.tita.daidai.R;

/** Display options of the image views. */
public class ImageLoaderOptions {

	private static DisplayImageOptions.Builder base() {
		// RGB_565 uses half the memory per pixel of ARGB_8888 but drops transparency.
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_icon_default_square)
				.showImageOnFail(R.drawable.ic_picture_loadfailed).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true);
	}

	public static DisplayImageOptions getDefaultOptions() {
		return base().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return base().cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(200)).build();
	}

	public static DisplayImageOptions getNoCacheOptions() {
		return base().cacheInMemory(false).cacheOnDisk(false).build();
	}

	/** Cached, without placeholder pictures. */
	public static DisplayImageOptions getPlainOptions() {
		// The two downloaders use these options. They show no placeholders and do not apply EXIF
		// orientation.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
