package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 用户协议页面
 */
public class UserAgreementActivity extends Activity implements View.OnClickListener{
	
	private static final int REQUEST_CODE = 0x1101;
	String agreementText;
	TextView agreementView;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		initViews();
	}
	
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.user_agreement));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		agreementView = (TextView)findViewById(R.id.tv_user_agreement);
		findViewById(R.id.btn_iknow).setOnClickListener(this);
		
		// The handler is created before the thread starts, so it exists by the time the thread can
		// use the activity.
		handler = new AgreementHandler(this);
		new AgreementLoadThread(this).start();
	}

	/**
	 * Returns the whole asset decoded as UTF-8, or "" if opening or reading fails; the stream is
	 * closed in finally whether or not reading succeeded.
	 */
	public String readAssetText(String fileName) {
		String result = "";
		InputStream in = null;
		try {
			in = getResources().getAssets().open(fileName);
			int lenght = in.available();
			// The buffer is sized from available() and filled by a single read() call.
			byte[] buffer = new byte[lenght];
			in.read(buffer);

			result = EncodingUtils.getString(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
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
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_iknow:
			finish();
			break;
		default:
			break;
		}
	}
}
