/*
 * Shows the contact list by placing a ContactFragment into the shared container layout, and turns
 * the header's right-hand button into a visible "添加" button that opens AddContactActivity. The
 * back button finishes the screen, and resume and pause are reported to Umeng analytics.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.fragment.ContactFragment;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系人列表页
 *
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_contact_list);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.contacts));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		// btn_ahead is relabelled, given this activity as its listener and made visible, so a tap
		// on it reaches the btn_ahead branch of onClick.
		Button button = ((Button) findViewById(R.id.btn_ahead));
		button.setText("添加");
		button.setOnClickListener(this);
		button.setVisibility(View.VISIBLE);
		ContactFragment contactFragment = new ContactFragment();
		// replace() puts the fragment into message_fragment_container, the same container the
		// comment screen fills.
		getSupportFragmentManager().beginTransaction().replace(R.id.message_fragment_container, contactFragment).commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id: back finishes, btn_ahead starts AddContactActivity, and
		// other ids fall through untouched.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ahead:
			startActivity(new Intent(this, AddContactActivity.class));
			break;
		default:
			break;
		}
	}
}
