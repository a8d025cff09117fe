package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.UserInfoDetailBean;

/** Keeps a user's details in the application's cache and the user database. */
public class UserInfoCache {

	private final Context context;

	public UserInfoCache(Context context) {
		this.context = context;
	}

	public void save(UserInfoDetailBean bean) {
		MApplication.getInstance().getUserDetails().put(bean.getQdId(), bean);
		new UserInfoDetailDao(context).saveUserDetail(bean);
	}
}
