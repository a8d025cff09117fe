/*
 * Keeps the splash picture as three preference entries (version, address, and bytes as one line of
 * Base64), and getLoadingImage rebuilds the bean from them. Only the data entry decides whether a
 * picture exists.
 */
package com.valvavia.tita.android.data;

import android.content.Context;
import android.util.Base64;

import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.LoadingImageBean;

/** The cached splash picture (version, address and bytes), kept in the preferences. */
public class LoadingImageStore {

	private final PreferenceHelper preferences;

	public LoadingImageStore(Context context) {
		preferences = PreferenceHelper.getInstance(context);
	}

	/** Null when no picture was saved. */
	public LoadingImageBean getLoadingImage(Context context) {
		String data = preferences.getString("loading_image_data");
		if (data.isEmpty()) {
			// No saved bytes means no picture, whatever the other two entries hold.
			return null;
		}
		LoadingImageBean bean = new LoadingImageBean();
		// A missing version reads as 0.
		bean.setV(preferences.getInt("loading_image_v", 0));
		bean.setUrl(preferences.getString("loading_image_url"));
		// NO_WRAP matches the encoding used in save.
		bean.setData(Base64.decode(data, Base64.NO_WRAP));
		return bean;
	}

	public void save(LoadingImageBean bean) {
		preferences.putInt("loading_image_v", bean.getV());
		preferences.putString("loading_image_url", bean.getUrl());
		// The bytes are stored as a single line of Base64 text.
		preferences.putString("loading_image_data", Base64.encodeToString(bean.getData(), Base64.NO_WRAP));
	}
}
