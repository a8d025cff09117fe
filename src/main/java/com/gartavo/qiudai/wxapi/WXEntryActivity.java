/*
 * Receives the result of a WeChat SDK request. For a successful login authorization, it exchanges
 * the returned code for an access token, fetches the user profile, and broadcasts
 * "action_weixin_login" with openid, unionid and access_token extras. The SDK is handed the
 * launching intent in onCreate and onNewIntent, and it calls back onReq or onResp on this
 * activity. Every failure path sends the same action with no extras, so a receiver tells success
 * from failure by whether the extras are present. These paths are cancel, denial, other error
 * codes, network errors and JSON missing a key. The activity finishes itself in onResume.
 */
package com.gartavo.qiudai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.module.event.ShareResultEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录的回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private IWXAPI mWXapi;

	@Override
	public void onCreate(Bundle arg0) {
		// On API level 26 the platform rejects a translucent or floating activity that requests a
		// fixed orientation, and that check runs inside super.onCreate, so the orientation must be
		// cleared before that call.
		if (Build.VERSION.SDK_INT == 26) {
			if (isTranslucentOrFloating()) {
				fixOrientation();
			}
		}
		super.onCreate(arg0);

		// The third argument asks the SDK to check the app signature; handleIntent parses the
		// intent and dispatches to onReq or onResp on this object.
		mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		mWXapi.handleIntent(getIntent(), this);

		UMShareAPI.get(getApplicationContext());

	}

	/** 是否透明样式 */
	private boolean isTranslucentOrFloating() {
		boolean isTranslucentOrFloating = false;
		try {
			// Reads the framework's private Window styleable array and passes the resulting
			// TypedArray to the hidden static ActivityInfo.isTranslucentOrFloating, hence the null
			// receiver; any reflection failure leaves the result false, so the orientation fix is
			// skipped.
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean) m.invoke(null, ta);
			ta.recycle();
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucentOrFloating;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent makes later getIntent calls return this delivery rather than
		// the one that started the activity.
		setIntent(intent);
		mWXapi.handleIntent(intent, this);
		UMShareAPI.get(getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		finish();
	}

	/** 处理oreo透明Activity强制横竖屏崩溃的问题 */
	private boolean fixOrientation() {
		try {
			// Sets the orientation in the activity's private ActivityInfo to UNSPECIFIED so the
			// API 26 check sees no fixed orientation; returns false when the field cannot be
			// reached.
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			((ActivityInfo) field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.d(TAG, "ERR_OK");
			// 分享成功的回调不是登录授权的回调
			SendAuth.Resp authResp = resp instanceof SendAuth.Resp ? (SendAuth.Resp) resp : null;
			if (authResp != null) {
				getAccess_token(authResp.code);
			}
			EventBus.getDefault().post(new ShareResultEvent());
			break;
		// User cancel, auth denial and any other error code all end in the same bare broadcast.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.d(TAG, "ERR_USER_CANCEL");
			Intent intent1 = new Intent("action_weixin_login");
			sendBroadcast(intent1);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.d(TAG, "ERR_AUTH_DENIED");
			Intent intent11 = new Intent("action_weixin_login");
			sendBroadcast(intent11);
			break;
		default:
			Intent intent2 = new Intent("action_weixin_login");
			sendBroadcast(intent2);
			break;
		}
		finish();
	}

	/**
	 * 获取openid accessToken值用于后期操作
	 * 
	 * @param code 请求码
	 */
	private void getAccess_token(final String code) {

		// First step of a two-request chain: code to token here, then token and openid to profile
		// in getUserMesg.
		RequestClient.getWXToken(code, new StringCallback() {
			// Network errors send the bare failure broadcast.
			@Override
			public void onError(Call call, Exception e, int i) {
				sendBroadcast(new Intent("action_weixin_login"));
			}

			@Override
			public void onResponse(String response, int id) {
				MLog.e("微信getToken");
				try {
					JSONObject object = new JSONObject(response);
					// getString throws JSONException when a key is absent, so a body without
					// openid, access_token or unionid ends with the bare failure broadcast.
					String openid = object.getString("openid").toString().trim();
					String access_token = object.getString("access_token").toString().trim();
					String unionid=object.getString("unionid");
					getUserMesg(access_token, openid,unionid);
				} catch (JSONException e) {
					e.printStackTrace();
					sendBroadcast(new Intent("action_weixin_login"));
				}
			}
		});

	}

	/**
	 * 获取微信的个人信息
	 */
	private void getUserMesg(final String access_token,final String openid,final String unionid) {
		RequestClient.getWXUserInfo(access_token, openid,new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				sendBroadcast(new Intent("action_weixin_login"));
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject object = new JSONObject(response);

					// The profile fields are only parsed and logged; the success broadcast carries
					// the values from the token step.
					String nickName = object.getString("nickname");
					int sex = Integer.parseInt(object.get("sex").toString());
					 String headimgurl = object.getString("headimgurl");

					Log.e(TAG, sex + "");
					Log.e(TAG, nickName + "");
					Log.e(TAG, headimgurl + "");
					Intent intent = new Intent();
					intent.setAction("action_weixin_login");
					// Restricting the intent to this app's package keeps the token extras within
					// receivers of this app.
					intent.setPackage(getPackageName());
					intent.putExtra("openid", openid);
					intent.putExtra("unionid", unionid);
					intent.putExtra("access_token", access_token);
					sendBroadcast(intent);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					sendBroadcast(new Intent("action_weixin_login"));
				}

			}
		});

	}

	private String formatSex(int sex) {
		if (sex == 1) {
			return "M";
		} else {
			return "F";
		}
	}

}
