package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

/**
 * The app's hold on the Easemob SDK: set up once by onInit, it keeps the chat settings and the
 * saved chat login, and logs out.
 */
public class HXSDKHelper {

	private static HXSDKHelper instance;

	protected Context appContext;
	protected HXSDKModel model;
	private boolean inited;

	protected HXSDKHelper() {
		instance = this;
	}

	public static HXSDKHelper getInstance() {
		return instance;
	}

	/** False when already set up. */
	public synchronized boolean onInit(Context context) {
		if (inited) {
			return false;
		}
		appContext = context.getApplicationContext();
		model = new HXSDKModel(appContext);
		inited = true;
		return true;
	}

	public HXSDKModel getModel() {
		return model;
	}

	public String getHXId() {
		return model == null ? null : model.getHXId();
	}

	public void setHXId(String id) {
		model.setHXId(id);
	}

	public String getPassword() {
		return model == null ? null : model.getPassword();
	}

	public void setPassword(String password) {
		model.setPassword(password);
	}

	/** Logs out of the chat; the saved chat password is forgotten. */
	public void logout(EMCallBack callback) {
		if (model != null) {
			model.setPassword(null);
		}
		EMChatManager.getInstance().logout(callback);
	}
}
