/*
 * Empty screen: onCreate only calls the base implementation and sets no layout.
 */
package com.valvavia.tita.android.team.activity;

import android.os.Bundle;

import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 邀请成员
 *
 */
public class InviteMemberActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

}
