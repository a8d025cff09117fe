/*
 * Lets the signed-in user change their password. Both fields are validated, the old and new
 * passwords are sent to the server, and on success the new password is stored in preferences and
 * the screen closes. An eye icon toggles whether the new-password field shows its text, keeping
 * its state in the view tag. Nothing is sent when there is no current user.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.help.Toastor;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianApiListener;
import com.valvavia.tita.android.net.hessian.TitaAPI;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends BaseActivity implements
		OnClickListener {

	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private ImageView eyeToggle;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_modify_password);
		initViews();
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.modify_phone_password));

		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		oldPasswordInput = ((EditText)findViewById(R.id.et_password_old));
		newPasswordInput =((EditText)findViewById(R.id.et_password));
		
		eyeToggle = (ImageView) findViewById(R.id.iv_eye);
		eyeToggle.setOnClickListener(this);

		findViewById(R.id.btn_complete).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ModifyPasswordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyPasswordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_eye:
			// A null tag means the text is hidden, so the first tap reveals it. Only the
			// new-password field is toggled.
			boolean isOn = eyeToggle.getTag() != null ? (Boolean) eyeToggle
					.getTag() : false;
			if (isOn) {
				eyeToggle.setImageResource(R.drawable.icon_eye_normal);
				newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				eyeToggle.setImageResource(R.drawable.icon_eye_pressed);
			}
			eyeToggle.setTag(!isOn);
			break;
		case R.id.btn_complete:
			// Checks run in order (old empty, old invalid, new empty, new invalid), and the first
			// failure shows its toast and stops. Validation uses the raw text, while
			// submitPasswordChange trims before sending.
			if (oldPasswordInput.getText().length() == 0) {
				Toast.makeText(this, getString(R.string.input_old_password),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (!CommonUtils2.isValidPassword(oldPasswordInput.getText().toString())) {
				Toast.makeText(this, getString(R.string.old_password_error),
						Toast.LENGTH_SHORT).show();
				break;
			}

			if (newPasswordInput.getText().length() == 0) {
				Toast.makeText(this, getString(R.string.input_new_password),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (!CommonUtils2.isValidPassword(newPasswordInput.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.new_password_invalid_format),
						Toast.LENGTH_SHORT).show();
				break;
			}
			submitPasswordChange();
			break;
		}
	}

	private void submitPasswordChange() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Without a current user, the tap does nothing and shows no message.
		if (user != null) {
			String oldPassword = oldPasswordInput.getText().toString().trim();
			// Declared final so the callback can save the same trimmed value that was sent.
			final String newPassword = newPasswordInput.getText().toString()
					.trim();
			HessianApi.modifyPassword(user.getUid(), oldPassword, newPassword,
					new HessianApiListener<Void>() {

						@Override
						public void result(Void value, int resultCode) {
							if (resultCode == TitaAPI.SUCCESS) {
								Toast.makeText(
										ModifyPasswordActivity.this,
										getString(R.string.password_modify_success),
										Toast.LENGTH_SHORT).show();
								// The password is saved before finish so the stored value is
								// updated by the time the screen closes.
								savePassword(newPassword);
								finish();
							} else {
								Toastor.showToast(ModifyPasswordActivity.this,CommonUtils2.getErrorString(resultCode,ModifyPasswordActivity.this),Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

	final void savePassword(String newPassword) {
		// Overwrites whatever was stored under "password" with the trimmed new value.
		PreferenceHelper.getInstance(this).putString("password", newPassword);
	}
}
