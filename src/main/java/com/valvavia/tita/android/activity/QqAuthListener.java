/*
 * Copies the bundle returned by a third-party authorization into a map, then uses the profile flag
 * to choose between a hand-off and a direct login.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.valvavia.tita.daidai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the QQ sign-in: on the login screen its profile is saved and the avatar loaded, whose callback logs in
 * (without an avatar, or elsewhere, the login starts at once).
 */
class QqAuthListener implements SocializeListeners.UMAuthListener {

	final BaseLoginActivity activity;
	final int mediaType;
	final String nameKey;
	final String iconKey;

	QqAuthListener(BaseLoginActivity activity) {
		// These are the QQ defaults. The four-argument constructor lets another platform supply
		// its login type and its bundle keys for name and avatar.
		this(activity, BaseLoginActivity.LOGIN_TYPE_QQ, "screen_name", "profile_image_url");
	}

	QqAuthListener(BaseLoginActivity activity, int mediaType, String nameKey, String iconKey) {
		this.activity = activity;
		this.mediaType = mediaType;
		this.nameKey = nameKey;
		this.iconKey = iconKey;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		Map<String, Object> info = new HashMap<String, Object>();
		// Every bundle entry is copied, so handleOauthResult receives the whole profile, not just
		// the keys read below.
		for (String key : value.keySet()) {
			info.put(key, value.get(key));
		}
		String uid = value.getString("uid");
		String token = value.getString("access_token");
		// Weibo is excluded, so a Weibo sign-in logs in at once even on LoginActivity.
		boolean profile = activity instanceof LoginActivity && mediaType != BaseLoginActivity.LOGIN_TYPE_WEIBO;
		if (profile) {
			((LoginActivity) activity).handleOauthResult(uid, info, mediaType, token);
		}
		// For example, a QQ sign-in on LoginActivity that has an avatar entry only hands off here.
		// The same sign-in without one, or any sign-in elsewhere, calls login here with the name
		// found under nameKey.
		if (!profile || info.get(iconKey) == null) {
			activity.login(mediaType, uid, (String) info.get(nameKey), token, true);
		}
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, activity.getString(R.string.login_cancelled), Toast.LENGTH_SHORT).show();
	}
}
