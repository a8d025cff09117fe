/*
 * Password-reset screen where the user enters a phone number, asks the server for a verification
 * code, then submits that code with a new password. onClick dispatches four controls: back,
 * get-code, the eye icon that toggles password visibility, and complete. The get-code path checks
 * the phone number, clears canGetCode, sends the request and starts a 60-second
 * VerificationCountDownTimer. That timer's ticks rewrite the button text, and its finish sets
 * canGetCode again and re-enables the button. The complete path validates every field, then calls
 * HessianApi.resetPassword, and a UserBeanV2 result closes the screen.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.Result;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.AsyncTaskListener;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etUserName;
	private EditText etPassword;
	private EditText etVerificationCode;
	private Button btnGetCode;
	private ImageView ivEye;
	/**
	 * 是否可以获取验证码
	 */
	private boolean canGetCode = true;

	/**
	 * Built once in initViews and cancelled in onDestroy. The same instance is restarted on each
	 * allowed get-code tap; canGetCode stops a restart while it runs.
	 */
	private VerificationCountDownTimer codeTimer;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_find_password);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.find_password));
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		etUserName = (EditText) findViewById(R.id.et_user_name);
		etPassword = (EditText) findViewById(R.id.et_password);
		etVerificationCode = (EditText) findViewById(R.id.et_verification_code);
		btnGetCode = (Button) findViewById(R.id.btn_get_code);
		btnGetCode.setOnClickListener(this);
		ivEye = (ImageView) findViewById(R.id.iv_eye);
		ivEye.setOnClickListener(this);

		findViewById(R.id.btn_complete).setOnClickListener(this);

		// 60000 ms total with a 1000 ms tick interval, so onTick runs about once a second and the
		// button text counts down from roughly 60 seconds.
		codeTimer = new VerificationCountDownTimer(60000, 1000);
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
	protected void onDestroy() {
		// Cancelling stops further onTick/onFinish callbacks, which would otherwise keep writing
		// to btnGetCode after the activity is destroyed.
		codeTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 请求验证码
	 */
	private void requestVerificationCode() {
		// The username is trimmed before sending and the fixed "2" is passed as the second
		// argument. The countdown started in onClick keeps running whatever this request returns.
		HessianApi.sendVerificationCode(etUserName.getText().toString().trim(), "2", new AsyncTaskListener() {
			@Override
			public void onFinish(Object result) {
				if (result != null && result instanceof Result) {
					Result resu = (Result) result;
					// Only a successful Result shows a toast; a Result with a false status gives
					// no message, and the button stays disabled until the timer ends. A null or
					// non-Result reply goes to the timeout handler.
					if (resu.quBoolean()) {
						Toast.makeText(FindPasswordActivity.this,
								getString(R.string.get_code_success), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					CommonUtils2.handTimeOut(FindPasswordActivity.this);
				}
			}

			@Override
			public void onBegin() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_get_code:

			// Checks run in order: first empty, then phone format. Each failure shows a toast and
			// returns before the timer or request is touched.
			if (etUserName.getText().length() == 0) {
				Toast.makeText(FindPasswordActivity.this,
						getString(R.string.please_input_phone), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!com.valvavia.tita.android.help.CommonUtils2.isPhoneNumber(etUserName
					.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.please_input_right_phone),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// canGetCode is cleared here and set back only in the timer's onFinish, so a second
			// tap during the countdown sends nothing.
			if (canGetCode) {// 还可以点击
				// 倒计时结束前不可再次获取
				canGetCode = false;
				btnGetCode.setEnabled(canGetCode);
				requestVerificationCode();
				codeTimer.start();
			}

			break;
		case R.id.iv_eye:
			// The tag holds whether the password is currently shown. A null tag on the first tap
			// counts as hidden, so the first tap switches to visible text and stores true; the
			// next tap stores false.
			boolean display = false;
			if (ivEye.getTag() != null) {
				display = (Boolean) ivEye.getTag();
			}

			if (display) {
				ivEye.setImageResource(R.drawable.icon_eye_normal);
				etPassword
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				// 明文显示密码
				etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivEye.setImageResource(R.drawable.icon_eye_pressed);
			}
			ivEye.setTag(!display);
			break;
		case R.id.btn_complete:

			// Validation order is phone empty, code empty, password empty, phone format, then
			// password format. Only the first failure is reported, and submitNewPassword runs only
			// when all pass.
			if (etUserName.getText().length() == 0) {
				Toast.makeText(FindPasswordActivity.this,
						getString(R.string.input_register_phone_number), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (etVerificationCode.getText().length() == 0) {
				Toast.makeText(FindPasswordActivity.this,
						getString(R.string.please_input_code), Toast.LENGTH_SHORT).show();
				return;
			}

			if (etPassword.getText().length() == 0) {
				Toast.makeText(FindPasswordActivity.this,
						getString(R.string.input_new_password), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!com.valvavia.tita.android.help.CommonUtils2.isPhoneNumber(etUserName
					.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.please_input_right_phone),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (!com.valvavia.tita.android.help.CommonUtils2
					.isPasswordValid(etPassword.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.password_invalid_format), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			submitNewPassword();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交新密码
	 */
	private void submitNewPassword() {
		final String username = etUserName.getText().toString().trim();
		final String code = etVerificationCode.getText().toString().trim();
		final String psw = etPassword.getText().toString().trim();

		// Argument order is username, new password, then code.
		HessianApi.resetPassword(username, psw, code, new AsyncTaskListener() {

			@Override
			public void onFinish(Object result) {
				// A null reply goes to the timeout handler and a UserBeanV2 means success and
				// closes the screen. A Result shows its status message, or the timeout handler
				// when the message is empty. Any other reply type is ignored.
				if(result == null){
					com.valvavia.tita.android.help.CommonUtils2.handTimeOut(FindPasswordActivity.this);
				} else {
					if (result instanceof UserBeanV2) {
						Toast.makeText(FindPasswordActivity.this, getString(R.string.modify_success), 
								Toast.LENGTH_SHORT).show();
						finish();
					} else if (result instanceof Result) {
						Result res = (Result) result;
						if (!TextUtils.isEmpty(res.getStatusMsg())) {
							Toast.makeText(FindPasswordActivity.this, res.getStatusMsg(), 
									Toast.LENGTH_SHORT).show();
						} else {
							com.valvavia.tita.android.help.CommonUtils2
									.handTimeOut(FindPasswordActivity.this);
						}
					}
				}
			}

			@Override
			public void onBegin() {

			}
		});

	}

	/**
	 * A non-static inner class, so it reads and writes the activity's canGetCode and btnGetCode
	 * directly.
	 */
	class VerificationCountDownTimer extends CountDownTimer {

		public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			canGetCode = true;
			btnGetCode.setEnabled(canGetCode);
			btnGetCode.setText(getString(R.string.get_verification_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, for example 45800 ms shows 45.
			btnGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

}
