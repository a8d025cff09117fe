package com.valvavia.tita.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

/** The keyboard's done key in the password field logs in, as the login button does. */
class PasswordEditorListener implements TextView.OnEditorActionListener {

	private final LoginActivity activity;

	PasswordEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
			activity.onClick(activity.findViewById(R.id.btn_login));
			return true;
		}
		return false;
	}
}
