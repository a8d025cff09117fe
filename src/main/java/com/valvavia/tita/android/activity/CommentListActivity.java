/*
 * Shows the comment notices by placing a CommentNoticeFragment into the shared contact-list layout
 * under the notice title, reports resume and pause to Umeng analytics, and closes when the back
 * button is tapped.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.fragment.CommentNoticeFragment;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论页面主类
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is the one ContactsActivity also uses, so the title view, back button and
		// message_fragment_container are all found in it.
		setContentView(R.layout.activity_contact_list);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.notice));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		CommentNoticeFragment notice_fragment = new CommentNoticeFragment();
		// replace() swaps whatever is in the container for the new fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.message_fragment_container, notice_fragment).commit();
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
		// Clicks are routed by view id: back closes the screen, btn_ahead opens
		// AddContactActivity, and any other id is ignored.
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
