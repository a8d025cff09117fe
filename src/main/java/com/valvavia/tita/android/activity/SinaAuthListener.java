package com.valvavia.tita.android.activity;

/** Answer of the Weibo sign-in: logs in with the Weibo account at once. */
class SinaAuthListener extends QqAuthListener {

	SinaAuthListener(BaseLoginActivity activity) {
		super(activity, BaseLoginActivity.LOGIN_TYPE_WEIBO, "screen_name", "profile_image_url");
	}
}
