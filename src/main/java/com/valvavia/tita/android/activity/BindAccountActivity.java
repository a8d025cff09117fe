/*
 * Screen for linking phone, QQ and Weixin to the logged-in account. It asks the server for the
 * binding status on create and again when the phone-binding screen returns. updateBindStatus sets
 * each button's text and look from that status. A click on a bind button starts Umeng OAuth, and a
 * click on an unbind button sends an unbind request with the stored openId. Every request quietly
 * does nothing when no user is logged in.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.AccountBindStatusBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = BindAccountActivity.class.getSimpleName();
	private TextView phoneNumberText;
	private Button bindPhoneButton;
	private Button bindWeixinButton;
	private Button bindQqButton;
	
	/**
	 * Links startPhoneBind to onActivityResult.
	 */
	private int requestCode = 1000;
	
	private MDialog dialog;
	
	UMSocialService shareService;
	
	String qqOpenId = "";
	String wxOpenId = "";
	
	AccountBindStatusBean bindStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_other_login_type);
		
		initViews();
		
		initShareService();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The status is reloaded whatever the result code, so a cancelled bind also refreshes the
		// screen.
		if (requestCode == this.requestCode) {
			loadBindStatus();
		}
	}

	private void initViews() {
		
		CommonUtils2.setupActivity(this);
		
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.bind_account_top_title));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		
		phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
		
		bindPhoneButton = (Button) findViewById(R.id.btn_bind_phone);
		bindWeixinButton = (Button) findViewById(R.id.btn_bind_weibo);
		bindQqButton = (Button) findViewById(R.id.btn_bind_qq);
		
		bindPhoneButton.setOnClickListener(this);
		bindWeixinButton.setOnClickListener(this);
		bindQqButton.setOnClickListener(this);
		
		loadBindStatus();
	}
	
	private void initShareService() {
		// The QQ and Weixin handlers are added to the social SDK here, before authQq or authWeixin
		// can call doOauthVerify.
		shareService = UMServiceFactory.getUMSocialService("com.umeng.login");

		new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
	}

	/**
	 * The server marks an unbound account with the literal string "null", not a Java null. For
	 * example, qqOpenId "null" gives a purple "bind" button, while any other value gives a grey
	 * "unbind" button and is kept for the unbind request.
	 */
	void updateBindStatus(AccountBindStatusBean status) {
		String phone = status.getPhoneBind();
		qqOpenId = status.getQqOpenId();
		wxOpenId = status.getWxOpenId();
		
		
		if ("null".equals(phone)) {
			bindPhoneButton.setBackgroundResource(R.drawable.btn_purple_selector);
			bindPhoneButton.setText(getString(R.string.bind_title));
			bindPhoneButton.setEnabled(true);
		} else {
			phoneNumberText.setText(phone);
			bindPhoneButton.setBackgroundResource(R.color.gray_btn_bg);
			// A bound phone cannot be changed here because its button is disabled. The QQ and
			// Weixin buttons stay enabled in both states.
			bindPhoneButton.setEnabled(false);
		}
		
		if ("null".equals(qqOpenId)) {
			bindQqButton.setText(getString(R.string.bind_title));
			bindQqButton.setBackgroundResource(R.drawable.btn_purple_selector);
		} else {
			bindQqButton.setBackgroundResource(R.drawable.btn_grey_selector);
			bindQqButton.setText(getString(R.string.unbind_title));
		}
		
		// The btn_bind_weibo button carries the Weixin state, and onClick routes it to onWeixinClick.
		if ("null".equals(wxOpenId)) {
			bindWeixinButton.setText(getString(R.string.bind_title));
			bindWeixinButton.setBackgroundResource(R.drawable.btn_purple_selector);
		} else {
			bindWeixinButton.setText(getString(R.string.unbind_title));
			bindWeixinButton.setBackgroundResource(R.drawable.btn_grey_selector);
		}
	}
	
	private void startPhoneBind() {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("type", "bind");
		// RegisterActivity receives "bind" under the "type" extra, and its return triggers a
		// status reload through requestCode.
		startActivityForResult(intent, requestCode);
	}
	
	private void onWeixinClick() {
		// Bind or unbind is chosen by comparing the button text with bind_title, so the text set
		// in updateBindStatus is the state.
		if (bindWeixinButton.getText().toString().equals(getString(R.string.bind_title))) {
			// Checks the Weixin package name first and shows a toast instead of starting OAuth
			// when it is absent.
			if (!CommonUtils2.isAppInstalled(this, "com.tencent.mm")) {
				Toast.makeText(this, getString(R.string.text_weixin_not_found), Toast.LENGTH_SHORT).show();
			}else
				authWeixin();
		} else {
			UserBeanV2 user = MApplication.getInstance().getUserV2();
			if (user == null) {
				return;
			}
			
			// An empty openId sends nothing.
			if (!TextUtils.isEmpty(wxOpenId)) 
				unbindThirdParty(wxOpenId, BaseLoginActivity.LOGIN_TYPE_WEIXIN, user.getQdId(), CommonUtils2.getToken(this));
		}
	}
	
	private void onQqClick() {
		if (bindQqButton.getText().toString().equals(getString(R.string.bind_title))) {
				// Unlike Weixin, QQ authorization has no install check.
				authQq();
		} else {
			UserBeanV2 user = MApplication.getInstance().getUserV2();
			if (user == null) {
				return;
			}
			
			if (!TextUtils.isEmpty(qqOpenId)) 
				unbindThirdParty(qqOpenId, BaseLoginActivity.LOGIN_TYPE_QQ, user.getQdId(), CommonUtils2.getToken(this));
		}
	}
	
	private void authWeixin() {
		 shareService.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
				new WeixinAuthCallback(this));
	}
	
	private void authQq() {
		shareService.doOauthVerify(this, SHARE_MEDIA.QQ,
				new QqAuthCallback(this));
	}
	
	void bindThirdParty(String openId, String gender, int type, String imgUrl) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}
		// BindCallback receives the type and openId along with this activity.
		HessianApi.bindThirdParty(user.getUid(), openId,
				gender, type, user.getQdId(),
				imgUrl, new BindCallback(this, type, openId));
	}
	
	private void unbindThirdParty(String openId, int type, String qdId, String token) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}
		HessianApi.unbindThirdParty(user.getUid(), openId, type, user.getQdId(), token, new UnbindCallback(this));
	}
	
	final void loadBindStatus() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}
		// BindStatusCallback receives this activity to handle the status reply.
		HessianApi.getBindStatus(AccountBindStatusBean.class,
				user.getUid(), user.getQdId(), CommonUtils2.getToken(this),
				new BindStatusCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind_phone:
			startPhoneBind();
			break;
		case R.id.btn_bind_weibo:	
			onWeixinClick();
			break;
		case R.id.btn_bind_qq:
			onQqClick();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	void showRemindDialog(String content){
		final MDialog dialog = new MDialog(this);
		dialog.setTitle(getResources().getString(R.string.remind));
		dialog.setMessage(content);
		dialog.setPositiveButton(getResources().getString(R.string.i_know),
				new RemindDialogCallback(this, dialog), true);
	}
}
