package com.valvavia.tita.android.help;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options of the photo preview. */
public class ImageLoaderUtils {

	public static DisplayImageOptions getDisplayImageOption1() {
		return ImageLoaderOptions.getDefaultOptions();
	}
}
