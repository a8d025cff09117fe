package com.easemob.chatuidemo.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/** Base of the TiTa screens: a fragment activity whose title bar back button (onClick="back") closes it. */
public class BaseActivity extends FragmentActivity {

	public void back(View view) {
		finish();
	}
}
