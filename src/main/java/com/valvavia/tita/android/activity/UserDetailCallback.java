package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

/** The viewed user's detail: its avatar goes in the header; a newer one than the cached version is cached and shown. */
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
		// the header's avatar, also when the cached detail is current (the page shows the rest)
		((RoundedImageView) activity.findViewById(R.id.iv_user_avatar)).loadImage(bean.getUserIcon(), "photo", 100, 100);
		if (activity.userInfo != null && bean.getVersion() != 0 && bean.getVersion() == version) {
			return;
		}
		activity.userInfo = bean;
		activity.saveUserDetail(bean);
		activity.updateUserInfo();
	}
}
