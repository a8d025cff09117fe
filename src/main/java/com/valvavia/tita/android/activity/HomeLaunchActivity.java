/*
 * Runs the launch screen. It shows a cached splash image under a three-second fade, checks the app
 * version, requests a newer splash image, and decides whether to log in automatically or open the
 * login or guide screen. onCreate first runs a one-time preference reset that keeps only the phone
 * and password. Then, for a logged-in user, it either logs in again with the saved type, id,
 * password and token, or opens LoginActivity. Version, image and animation results arrive through
 * callback objects bound to this activity, and forwardToChat and redirectToLoginIfNeeded are
 * package-visible. A successful login loads game roles and closes this screen.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.data.LoadingImageStore;
import com.valvavia.tita.android.help.AppUtils;
import com.valvavia.tita.android.help.PreferencesHelper;
import com.valvavia.tita.android.help.VersionChecker;
import com.valvavia.tita.android.modle.LoadingImageBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.daidai.R;

public class HomeLaunchActivity extends BaseLoginActivity {

	private static final String TAG = "HomeLaunchActivity";
	private ImageView splashView;
	private Animation fadeAnimation;

	private PreferencesHelper preferences;
	LoadingImageBean loadingImage;
	LoadingImageStore loadingImageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launch);
		MApplication.getInstance().initLocation();
		initSplashView();
		initVersionCheck();
		preferences = PreferencesHelper.getInstance(this);
		boolean isClearData = preferences.getBoolean("is_clear_data", false);
		// one-time migration: clear stored data and keep only phone and password
		if (!isClearData) {
			String userName = preferences.getString("user_name");
			String password = preferences.getString("password");
			// Both values are read before clear() wipes everything, and user_name is written back
			// under the key user_phone.
			preferences.clear();
			isClearData = true;
			preferences.putBoolean("is_clear_data", isClearData);
			preferences.putString("user_phone", userName);
			preferences.putString("password", password);
			// Logs in by phone with token "0", and only when both values were stored.
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				login(LOGIN_TYPE_PHONE, userName, password, "0", false);
			}
		}
		// isClearData is true on every path that reaches here, so this depends on isLoggedIn
		// alone.
		if (isLoggedIn() && isClearData) {
			int type = PreferencesHelper.getInstance(this).getInt("login_type", -1);
			String username = PreferencesHelper.getInstance(this).getString("qd_id");
			String passwd = PreferencesHelper.getInstance(this).getString("password");
			String token = AppUtils.getToken(getApplicationContext());
			// A login type of 0 or less, an empty token or the token "0" counts as no session and
			// leads to LoginActivity.
			if (type <= 0 || TextUtils.isEmpty(token) || "0".equals(token)) {
				startActivity(new Intent(HomeLaunchActivity.this, LoginActivity.class));
				finish();
			} else {
				login(type, username, passwd, token, true);
			}
		}
		// The splash thread is started on every path through onCreate.
		startSplashThread();
	}

	private void initVersionCheck() {
		VersionChecker.checkVersion(getApplicationContext(), new VersionCallback(HomeLaunchActivity.this));
	}

	private void startSplashThread() {
		new Thread(new SplashRunnable(HomeLaunchActivity.this)).start();
	}

	/**
	 * Only a "ChatActivity" forward is acted on: the chat type (single by default) and the user or
	 * group ids are copied into a result intent, which is returned with result code 8 before the
	 * activity closes.
	 */
	final void forwardToChat() {
		String forward = getIntent().getStringExtra("forward");
		if (forward != null) {
			Intent intent = new Intent();
			if (forward.equals("ChatActivity")) {
				int chatType = getIntent().getIntExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
				intent.putExtra("chatType", chatType);
				if (chatType == ChatActivity.CHATTYPE_SINGLE) {
					intent.putExtra("userId", getIntent().getStringExtra("userId"));
				} else {
					intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
					intent.putExtra("groupStid", getIntent().getStringExtra("groupStid"));
				}
				setResult(8, intent);
				finish();
			}
		}
	}

	private void initSplashView() {
		splashView = (ImageView) findViewById(R.id.iv_loading);
		loadingImageManager = new LoadingImageStore(this);
		loadingImage = loadingImageManager.getLoadingImage(this);
		// The cached image is decoded only when it has bytes; otherwise the layout's own
		// background stays.
		if (loadingImage != null && loadingImage.getData() != null) {
			byte[] picsBytes = loadingImage.getData();

			BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeByteArray(picsBytes, 0,
					picsBytes.length));

			splashView.setBackgroundDrawable(bitmapDrawable);
		}

		// fetchLoadingImage reads loadingImage, so it has to run after the cache lookup above.
		fetchLoadingImage();
		// The fade runs from 80% to full opacity over 3000 ms.
		fadeAnimation = new AlphaAnimation(0.8f, 1.0f);
		fadeAnimation.setDuration(3000);
		fadeAnimation.setAnimationListener(new SplashAnimationListener(HomeLaunchActivity.this));
		splashView.setAnimation(fadeAnimation);
	}

	final void redirectToLoginIfNeeded() {
		if (!isLoggedIn()) {
			// The first-run guide (it leads on to the login) shows until it has been left once.
			boolean guideShown = PreferencesHelper.getInstance(this).getInt("is_guide_show_version", 0) >= 1;
			startActivity(new Intent(HomeLaunchActivity.this, guideShown ? LoginActivity.class : HomeGuideActivity.class));
			finish();
		}
	}

	private boolean isLoggedIn() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		String qdId = PreferencesHelper.getInstance(this).getString("qd_id");
		String phone = PreferencesHelper.getInstance(this).getString("user_phone");
		int loginType = PreferencesHelper.getInstance(this).getInt("login_type", -1);
		// Logged in means a stored user, a saved phone or qd id, and a login type above 0.
		return user != null && (!TextUtils.isEmpty(phone) || (!TextUtils.isEmpty(qdId))) && loginType > 0;
	}

	private void fetchLoadingImage() {
		// Sends the cached image's version, or 0 when nothing is cached.
		final int version = loadingImage == null ? 0 : loadingImage.getV();
		HessianApi.requestLoadingImage(version, 1, new LoadingImageCallback(HomeLaunchActivity.this));
	}

	@Override
	protected void loginSuccess() {
		// After the base handling, game roles are loaded through LoginActivity and this screen
		// closes.
		super.loginSuccess();
		LoginActivity.loadGameRoles(this);
		finish();
	}

	@Override
	protected void destroyLaunchActivity() {
		super.destroyLaunchActivity();
		finish();
	}

}
