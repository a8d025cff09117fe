package com.valvavia.tita.android.activity;

/** Answer of binding a QQ/WeChat account: as an unbinding, done reloads the binding state. */
class BindCallback extends UnbindCallback {

	BindCallback(BindAccountActivity activity, int type, String openId) {
		super(activity);
	}
}
