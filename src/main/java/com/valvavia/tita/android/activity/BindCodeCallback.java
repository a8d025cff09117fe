package com.valvavia.tita.android.activity;

/** Answer of a code request for binding a phone, shown as a registration code's. */
class BindCodeCallback extends GetCodeCallback {

	BindCodeCallback(RegisterActivity activity) {
		super(activity);
	}
}
