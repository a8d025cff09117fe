/*
 * Login screen offering phone and password login and QQ and WeChat OAuth through the Umeng social
 * service. onCreate fills in the saved phone and password, shows the QQ icon according to whether
 * QQ is installed, logs a first-login event for new users, registers the social handlers, and
 * calls the inherited checkUpdate. The OAuth listeners report back through handleOauthResult,
 * which saves the third-party id, name and gender and starts the avatar download. The actual login
 * call and its result handling are inherited from BaseLoginActivity; on success this screen loads
 * game roles and group types, then closes.
 */
package com.valvavia.tita.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.ImageLoader;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.help.QqInstallChecker;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.SysDictApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener{

	/**
	 * Set in initShare, which onCreate calls, so loginQq and loginWeixin work only after onCreate
	 * has run.
	 */
	UMSocialService shareService;
	private ImageView qqLoginButton;
	private EditText phoneInput;
	private EditText passwordInput;

	private final String TAG = "LoginActivity";
	/**
	 * Starts as true but is overwritten in onCreate; when it is false, loginQq does nothing and
	 * shows no message.
	 */
	private boolean isQqInstalled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		findViewById(R.id.btn_login).setOnClickListener(this);

		qqLoginButton = ((ImageView) findViewById(R.id.btn_qq_login));
		
		findViewById(R.id.layout_register).setOnClickListener(this);
		findViewById(R.id.layout_forget_password).setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		findViewById(R.id.btn_weixin_login).setOnClickListener(this);

		phoneInput = ((EditText) findViewById(R.id.et_user_name));
		passwordInput = ((EditText) findViewById(R.id.et_password));

		isQqInstalled = QqInstallChecker.check();
		if (isQqInstalled) {
			qqLoginButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_qq_enable));
		} else {
			qqLoginButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_qq));
		}
		
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		String phoneString = PreferenceHelper.getInstance(this).getString("user_phone");
		String password = PreferenceHelper.getInstance(this).getString("password");
		// The saved password is filled in only when a saved phone number exists.
		if(!TextUtils.isEmpty(phoneString)) {
			phoneInput.setText(phoneString);
			passwordInput.setText(password);
		}
		// The first-login event fires only when the application holds no user and "is_new_user" is
		// true or has never been stored, since it defaults to true.
		if(user == null){
			if(PreferenceHelper.getInstance(this).getBoolean("is_new_user", true)){
				MobclickAgent.onEvent(this, "first_login_id");
			}
			
		}
		
		passwordInput.setOnEditorActionListener(new PasswordEditorListener(this));
		initShare();
		checkUpdate(false);
	}

	private void initShare() {
		// The service is looked up by the "com.umeng.login" descriptor, and the QQ, Sina and
		// WeChat handlers set up below apply to its doOauthVerify calls.
		shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
		
		new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		shareService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com");
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		
		new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the onPageEnd under the same TAG in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The checks run in order (empty phone, empty password, no network), and the first one
			// that fails shows a toast and returns without logging in.
			if(phoneInput.getText().length() == 0){
				Toast.makeText(this, getString(R.string.input_phone_number), Toast.LENGTH_SHORT).show();
				return;
			}
			if(passwordInput.getText().length() == 0){
				Toast.makeText(this, getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
				return;
			}
			if(!CommonUtils2.isNetworkAvailable(this)){
				Toast.makeText(this, getString(R.string.network_disable) , Toast.LENGTH_SHORT).show();
				return;
			}
		
			// The raw field text is passed without trimming.
			login(LOGIN_TYPE_PHONE, phoneInput.getText().toString(), passwordInput.getText().toString(), "0", false);
			break;
		case R.id.layout_register:
			MobclickAgent.onEvent(this, "regester_id");
			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			intent.putExtra("type",  "register");
			startActivity(intent);
			break;
		case R.id.layout_forget_password:
			startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
			break;
		case R.id.btn_qq_login:
			loginQq();
			break;
		case R.id.btn_weixin_login:
			// WeChat is checked by package name at the moment of the click, whereas QQ relies on
			// the isQqInstalled value read in onCreate.
			if (!CommonUtils2.isAppInstalled(LoginActivity.this, "com.tencent.mm")) {
				Toast.makeText(LoginActivity.this, getString(R.string.text_weixin_not_found), Toast.LENGTH_SHORT).show();
				return;
			}	
			loginWeixin();
			break;
		default:
			break;
		}
	}
	
	private void loginQq() {
		if(isQqInstalled){
			shareService.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, new QqAuthListener(this));
		}
	}
	
	private void loginWeixin() {
		shareService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
	}
	
	/**
	 * The auth token is stored only when it is non-empty. For QQ, the uid goes to "open_id_qq"
	 * with "screen_name" as the name; for WeChat, the uid goes to "open_id_wx" with "nickname". In
	 * both cases the avatar download and the gender are saved only when the avatar URL key is
	 * present, and any other mediaType stores only the token. info must be non-null for either
	 * branch.
	 */
	final void handleOauthResult(String uid, Map<String, Object> info,
			int mediaType, String authToken) {
		ImageLoader imageLoader = new ImageLoader(this);

		if(!TextUtils.isEmpty(authToken)){
			PreferenceHelper.getInstance(this).putString("third_open_token", authToken);
		}
		if(mediaType == LOGIN_TYPE_QQ){
			PreferenceHelper.getInstance(this).putString("open_id_qq", uid);
			PreferenceHelper.getInstance(this).putString("third_login_name", (String)info.get("screen_name"));
			
			if((String)info.get("profile_image_url") != null){
				imageLoader.loadImage((String)info.get("profile_image_url"), new QqAvatarCallback(this));
				PreferenceHelper.getInstance(this).putString("third_login_sex", (String)info.get("gender"));
			}
		} else if(mediaType == LOGIN_TYPE_WEIXIN){
			PreferenceHelper.getInstance(this).putString("open_id_wx", uid);
			PreferenceHelper.getInstance(this).putString("third_login_name", (String)info.get("nickname"));
			
			if((String)info.get("headimgurl") != null){
				imageLoader.loadImage((String)info.get("headimgurl"), new WeixinAvatarCallback(this));
				// The concatenation turns whatever "sex" holds into text, for example Integer 1
				// into "1" and a missing value into "null".
				PreferenceHelper.getInstance(this).putString("third_login_sex", info.get("sex") + "");
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Besides closing itself, this also finishes a live MainActivity, so backing out of login
		// leaves no main screen behind.
		super.onBackPressed();
		finish();
		if(MainActivity.instance != null){
			MainActivity.instance.finish();
		}
	}

	/**
	 * Does nothing when no user is stored; otherwise it passes the user's qdId twice along with
	 * the device id, and UserInfoCallback receives the result.
	 */
	private void fetchUserInfo(){
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if(user != null){
			HessianApi.getUserInfo(
					user.getQdId(), 
					CommonUtils2.getDeviceId(this.getApplicationContext()), 
					user.getQdId(), 
					new UserInfoCallback(this));
		}
	}
	 
	/** The logged-in user's game roles and the group types, which the group and team screens read from the application. */
	static void loadGameRoles(Context context) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Game roles need a logged-in user, but group types are loaded either way.
		if (user != null) {
			HessianApi.getGameRoles(CommonUtils2.getToken(context), user.getQdId(), new GameRolesCallback());
		}
		SysDictApi.loadGroupTypes();
	}

	@Override
	public void loginSuccess() {
		// The inherited success handling runs first, then roles are loaded and the login screen
		// closes.
		super.loginSuccess();
		loadGameRoles(this);
		finish();
	}
}
