/*
 * Confirmation screen shown after a phone number has been bound. It reads the number from the
 * launching intent's "number" extra, formats it into the bind_phone_number string and shows it,
 * and closes when the back button is tapped.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.daidai.R;

public class AccountBindFinishActivity extends BaseActivity implements View.OnClickListener {
	private TextView phoneNumberText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_number_suceess);
		
		// If the extra is missing this is null, and it is passed to the format unchanged.
		String phoneNumber = getIntent().getStringExtra("number");
		
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		phoneNumberText.setText(getString(R.string.bind_phone_number, phoneNumber));
		
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.bind_phone_number_top_title));
    	((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
