/*
 * Handles the result of a third-party sign-in started from BindAccountActivity. It passes the
 * returned uid, sex and avatar to bindThirdParty.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import com.valvavia.tita.daidai.R;

/** Answer of the QQ sign-in on the binding screen: the QQ account is bound to the user. */
class QqAuthCallback implements SocializeListeners.UMAuthListener {

	final BindAccountActivity activity;
	final int type;
	final String sexKey;
	final String iconKey;

	QqAuthCallback(BindAccountActivity activity) {
		// These are the QQ defaults. The four-argument constructor lets another platform reuse
		// this class with its own login type and bundle keys.
		this(activity, BaseLoginActivity.LOGIN_TYPE_QQ, "gender", "profile_image_url");
	}

	QqAuthCallback(BindAccountActivity activity, int type, String sexKey, String iconKey) {
		this.activity = activity;
		this.type = type;
		this.sexKey = sexKey;
		this.iconKey = iconKey;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// String.valueOf turns a missing sex entry into the text "null" rather than null. The uid
		// and avatar stay null when they are absent.
		activity.bindThirdParty(value.getString("uid"), String.valueOf(value.get(sexKey)), type, value.getString(iconKey));
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, activity.getString(R.string.auth_cancelled), Toast.LENGTH_SHORT).show();
	}
}
