/*
 * Settings screen: each row of the layout reports its click to onClick, which mostly records an
 * analytics event and opens the matching screen, and the screen also shows the installed version
 * name. The logout row opens a bottom action sheet whose listener is this activity, so
 * onOtherButtonClick receives the index of the chosen title. Index 0 clears the stored password,
 * logs out, opens login, drops two stored version keys, finishes the main screen and this one, and
 * then ends the process. Index 1 saves analytics data and finishes both screens without logging
 * out.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.widget.ActionSheet;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

	/**
	 * Request code for the server-URL screen.
	 */
	private final int requestCode = 99;

	// 注销登录确认
	public void showLogoutDialog() {

		// The order of the titles fixes the indexes handled in onOtherButtonClick: exit_login
		// arrives as 0 and exit_program as 1.
		ActionSheet.createBuilder(SettingActivity.this, getSupportFragmentManager())
				.setCancelButtonTitle(getString(R.string.cancel))
				.setOtherButtonTitles(getString(R.string.exit_login), getString(R.string.exit_program))
				.setCancelableOnTouchOutside(true).setListener(SettingActivity.this).show();
	}

	/**
	 * Closing the sheet needs no action here; choices are handled in onOtherButtonClick.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	/** actionSheet回调 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			// 注销
			MobclickAgent.onEvent(SettingActivity.this, "outlogin_id");

			// The stored password is overwritten before logging out, so it is already gone when
			// the process ends below.
			clearPassword();

			logout();
			MApplication.getInstance().logout(null);
			startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			// Removing these keys drops the dictionary version numbers stored during the session
			// that is ending.
			PreferenceHelper.getInstance(getApplicationContext()).delete("dic_games_server_version");
			PreferenceHelper.getInstance(getApplicationContext()).delete("dic_all_lable_version");
			// The main screen is reached through its static instance so that it closes along with
			// this screen.
			MainActivity.instance.finish();

			finish();
			// Ends the process once both screens are finished; nothing after this call runs.
			System.exit(0);
			break;
		case 1:
			MobclickAgent.onEvent(SettingActivity.this, "exit_id");

			// Lets the analytics library save its session data before the screens close.
			MobclickAgent.onKillProcess(SettingActivity.this);

			// Unlike case 0, the user stays logged in and the process keeps running; only the two
			// screens close.
			MainActivity.instance.finish();

			finish();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tita_setting);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking must stay paired: onPageStart and onResume here match
		// onPageEnd and onPause under the same page name.
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.setting));
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		findViewById(R.id.layout_check_update).setOnClickListener(this);
		findViewById(R.id.tv_message_set).setOnClickListener(this);
		findViewById(R.id.tv_feed_back).setOnClickListener(this);
		findViewById(R.id.tv_user_agreement).setOnClickListener(this);
		// 修改密码
		findViewById(R.id.tv_modify_password).setOnClickListener(this);
		TextView tvVersion = (TextView) findViewById(R.id.tv_version);
		findViewById(R.id.btn_exit_login).setOnClickListener(this);
		findViewById(R.id.tv_change_server).setOnClickListener(this);
		findViewById(R.id.tv_shop).setOnClickListener(this);

		// The version label keeps its layout text when the package info is null or the version
		// name is null or empty; otherwise the name is shown after a label.
		PackageInfo pi = CommonUtils2.getPackageInfo(SettingActivity.this);
		String versionName = null;
		if (pi != null)
			versionName = pi.versionName;
		if (versionName != null && versionName.length() != 0) {
			tvVersion.setText("当前版本：" + versionName);
		}
		setTheme(R.style.ActionSheetStyleIOS7);
		// The server row is hidden, so its case in onClick is not reached from the normal layout.
		findViewById(R.id.tv_change_server).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// 检查更新
		case R.id.layout_check_update:
			MobclickAgent.onEvent(SettingActivity.this, "check_update_id");
			checkUpdate(true);
			break;
		case R.id.tv_message_set:
			MobclickAgent.onEvent(SettingActivity.this, "message_set_id");
			startActivity(new Intent(SettingActivity.this, MessageSetActivity.class));
			break;
		case R.id.tv_feed_back:
			MobclickAgent.onEvent(SettingActivity.this, "feedback_id");
			startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
			break;
		// 用户协议
		case R.id.tv_user_agreement:
			startActivity(new Intent(SettingActivity.this, UserAgreementActivity.class));
			break;
		// 修改密码
		case R.id.tv_modify_password:
			MobclickAgent.onEvent(SettingActivity.this, "modify_password_id");
			startActivity(new Intent(SettingActivity.this, ModifyPasswordActivity.class));
			break;
		// 服务器地址设置
		case R.id.tv_change_server:
			// Started for a result with requestCode 99, which onActivityResult compares against.
			Intent intent = new Intent(SettingActivity.this, ServerUrlSettingActivity.class);
			startActivityForResult(intent, requestCode);

		case R.id.tv_shop:
			startActivity(new Intent(SettingActivity.this, WebActivity.class));
			break;
		// 注销登录
		case R.id.btn_exit_login:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes an empty string rather than removing the key, and the change is written by the commit
	 * call that follows the put.
	 */
	private void clearPassword() {
		PreferenceHelper pHelper = PreferenceHelper.getInstance(this);
		pHelper.putString("password", "");
		pHelper.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result from the server-URL screen also closes settings.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			finish();
		}
	}

}
