package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The viewed user's detail: a newer one than the cached version is cached and shown. */
class UserDetailCallback extends HessianCallback {

	private final UserInfoActivity activity;
	private final int version;

	UserDetailCallback(UserInfoActivity activity, int version) {
		this.activity = activity;
		this.version = version;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200 || !(result.getObject() instanceof UserInfoDetailBean)) {
			return;
		}
		UserInfoDetailBean bean = (UserInfoDetailBean) result.getObject();
		if (activity.userInfo != null && bean.getVersion() != 0 && bean.getVersion() == version) {
			return;
		}
		activity.userInfo = bean;
		activity.saveUserDetail(bean);
		activity.updateUserInfo();
	}
}
