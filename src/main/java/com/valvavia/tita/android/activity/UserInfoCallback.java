/*
 * Keeps the logged-in user's detail after login. With code 200 and a UserInfoDetailBean, the
 * detail is saved in the application together with its version and also in the preferences. Any
 * other answer leaves both stores unchanged.
 */
package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The logged-in user's details, fetched after the login, are kept in the caches and the settings. */
class UserInfoCallback extends HessianCallback {

	private final LoginActivity activity;

	UserInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200 && result.getObject() instanceof UserInfoDetailBean) {
			UserInfoDetailBean detail = (UserInfoDetailBean) result.getObject();
			MApplication.getInstance().saveUserDetail(activity, detail.getVersion(), detail);
			PreferenceHelper.getInstance(activity).putUserDetail(detail);
		}
	}
}
