/*
 * Listens to an avatar image load. Whether the load succeeds or fails, it starts the third-party
 * login from values kept in PreferenceHelper.
 */
package com.valvavia.tita.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvavia.tita.android.help.FileUtils;
import com.valvavia.tita.android.help.PreferenceHelper;

/** The QQ avatar, once loaded, is kept as a file for the registration; then the QQ login starts. */
class QqAvatarCallback extends SimpleImageLoadingListener {

	private final LoginActivity activity;
	private final int loginType;
	private final String openIdKey;

	QqAvatarCallback(LoginActivity activity) {
		// These are the QQ defaults: the QQ login type, with the open id read from "open_id_qq".
		this(activity, BaseLoginActivity.LOGIN_TYPE_QQ, "open_id_qq");
	}

	QqAvatarCallback(LoginActivity activity, int loginType, String openIdKey) {
		this.activity = activity;
		this.loginType = loginType;
		this.openIdKey = openIdKey;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
		// The saved file's path is stored under "third_login_icon" before login is called.
		prefs.putString("third_login_icon", FileUtils.saveBitmap(bitmap));
		login(prefs);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load still logs in, just without storing an avatar file.
		login(PreferenceHelper.getInstance(activity));
	}

	private void login(PreferenceHelper prefs) {
		// The open id, name and token come from preferences, so they must already be stored when
		// the image load ends.
		activity.login(loginType, prefs.getString(openIdKey), prefs.getString("third_login_name"),
				prefs.getString("third_open_token"), true);
	}
}
