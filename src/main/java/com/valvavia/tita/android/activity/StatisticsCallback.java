package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.modle.FriendsAndGroupCountBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The viewed user's friend and group counts: the page has no count views, so they are only logged. */
class StatisticsCallback extends HessianCallback {

	StatisticsCallback(UserInfoActivity activity) {
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200 && result.getObject() instanceof FriendsAndGroupCountBean) {
			FriendsAndGroupCountBean bean = (FriendsAndGroupCountBean) result.getObject();
			android.util.Log.d("UserInfoActivity", "friends " + bean.getFc() + ", groups " + bean.getGc());
		}
	}
}
