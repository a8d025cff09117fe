/*
 * Shared base for the login screens. On creation it records device details that every login
 * request sends: the last known coordinates, the IMEI and the Wi-Fi MAC. It also registers a
 * receiver that logs the user out and opens LoginActivity when the "intent.action.token.invalid"
 * broadcast arrives. login() routes by type to either the third-party or the phone-number Hessian
 * call, and each call gets a callback object that holds this activity. The package-level helpers
 * (loginCompleted, saveToken, loginEase, loadAllIm) are follow-up steps for a successful reply.
 * onDestroy releases shared login resources and unregisters the receiver.
 */
package com.valvavia.tita.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLoginActivity extends BaseActivity {

	/**
	 * Login type codes. QQ, Weibo and Weixin take the third-party path in login() and phone takes
	 * the phone-number path; the value itself is also sent to the server.
	 */
	public static final int LOGIN_TYPE_QQ = 1;
	public static final int LOGIN_TYPE_WEIBO = 2;
	public static final int LOGIN_TYPE_WEIXIN = 3;
	public static final int LOGIN_TYPE_PHONE = 4;
	
	/**
	 * While true, thirdPartyLogin and phoneNumberLogin send no request.
	 */
	boolean mLogining;
	
	TelephonyManager telephonyManager;
	BDLocation location;
	
	/**
	 * These stay 0.0 when no location was known at init time, and that value is what gets sent.
	 */
	Double lon = 0.0;
    Double lat = 0.0;
    String mac;
    String imei;
    
    /**
     * Sent as the access token when a third-party login supplies none.
     */
    public final static String DEFALUT_TOKEN_VALUE = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before any login call, because the requests read lon, lat, imei and mac from
		// the fields it fills.
		init();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("intent.action.token.invalid");
		
		// Registered here and unregistered in onDestroy, so the broadcast is handled only while
		// this activity exists.
		refreshTokenReceiver = new RefreshTokenReceiver();
		registerReceiver(refreshTokenReceiver, filter);
	}
	
	public class RefreshTokenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			gotoLogin();
		}

	}
	
	private RefreshTokenReceiver refreshTokenReceiver;
	
	/**
	 * Logs out, starts LoginActivity, finishes MainActivity's instance if one is running, then
	 * calls the destroyLaunchActivity hook, which is empty here and meant for subclasses to
	 * override.
	 */
	private void gotoLogin() {
		MApplication.getInstance().logout(null);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		if (MainActivity.instance != null)
			MainActivity.instance.finish();
		destroyLaunchActivity();
	}
	
	private void init() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		location = MApplication.getInstance().getLastLocation();
		if (location != null) {
			lon = location.getLongitude();
			lat = location.getLatitude();
		}
		imei = telephonyManager.getDeviceId();
		
		WifiInfo wifiInfo = null;
		// Either the manager or the connection info may be null, and mac then stays null.
		if (wifiManager != null) wifiInfo = wifiManager.getConnectionInfo();
		if(wifiInfo != null) mac = wifiInfo.getMacAddress();
	}
	
	final void loginCompleted(int loginType, UserBeanV2 user, String account, String password, boolean save) {
		// The connected flag is set before LoginTask starts with the user, type, credentials and
		// save flag.
		MApplication.getInstance().setHxConnected(true);
		new LoginTask(this, user, loginType, account, password, save).start();
	}
	
	private synchronized void thirdPartyLogin(int loginType, String userIdentify,
			final String userThirdParty, final String accessToken, final boolean save) {
		if(!mLogining){
			// A null or "" token becomes "0"; any other value is sent as is.
			String token = TextUtils.isEmpty(accessToken) ? DEFALUT_TOKEN_VALUE : accessToken;
			HessianApi.thirdPartyLogin(UserBeanV2.class, loginType, userIdentify,
					userThirdParty, lon, lat, imei, mac, "", "", "", "", "",
					"", token, 0, "", "", "", "", "",
					new ThirdPartyLoginCallback(this, save, loginType, userIdentify, userThirdParty));
		}
	}

	private synchronized void phoneNumberLogin(int loginType, String userName,
			final String password, final String code, final boolean save) {
		if(!mLogining){
			HessianApi.login(UserBeanV2.class, loginType,
					userName, password, lon, lat, imei, mac, "", "", "", "",
					"", "", code, 0, "", "", "", "", "",
					new PhoneLoginCallback(this, save, loginType, userName, password));
		}
		
	}
	
	/**
	 * The meaning of the last string arguments depends on the type. For example,
	 * login(LOGIN_TYPE_PHONE, "u", "p", "c", true) sends user name "u", password "p" and code "c".
	 * A type outside the four constants does nothing.
	 */
	protected synchronized void login(int loginType, 
			String userIdentify,
			String userThirdParty,
			String accessToken, 
			boolean save) {
		switch (loginType) {
		case LOGIN_TYPE_QQ:
		case LOGIN_TYPE_WEIBO:
		case LOGIN_TYPE_WEIXIN:
			thirdPartyLogin(loginType, userIdentify, userThirdParty, accessToken, save);
			break;
		case LOGIN_TYPE_PHONE:
			phoneNumberLogin(loginType, userIdentify, userThirdParty, accessToken, save);
			break;
		}
	}
	
	private void saveMessageTeam(String teamName,String teamId){
    }
   
   private void saveMessageGroup(String groupName,final String groupId) {
	   // The group name is sent twice: as the name and as the third argument.
	   HessianApi.saveGroup(groupName, groupId, groupName, new GroupSaveCallback(this));
   }

   final void saveToken(String token) {
	   	PreferenceHelper ph = PreferenceHelper.getInstance(this);
	   	// The creation time is stored before the token under the "token_create_time" key.
	   	ph.getLong("token_create_time", 0L);
	   	ph.putLong("token_create_time", System.currentTimeMillis());
	   	
		ph.putString("token", token);
   }
   
   final void clearUserData() {
	   PreferenceHelper ph = PreferenceHelper.getInstance(this);
	   ph.putString("qd_id", "");
	   ph.putString("password", "");
	   ph.clear();
   }
   
   final void loginEase(final String userId, final String password) {
       // Only a non-empty id and password start the chat login; otherwise nothing happens and the
       // ready flag is left as it was.
       if (userId != null && userId.length() != 0 && password != null && password.length() != 0) {
       		MApplication.getInstance().setReady(true);
       		EMChatManager.getInstance().login(userId, password, new EaseLoginCallback(this, userId, password));
       }
   }
   
   /**
    * Loads groups and conversations from the chat SDK, builds a contact map keyed by user name
    * with index letters, adds three fixed entries, and stores the map both in the application and
    * in the local database. It then fetches groups from the server. Any exception stops the
    * remaining steps, posts LoadImFailedTask on the UI thread and skips the nick update.
    */
   final void loadAllIm() {
   	try {
   		EMGroupManager.getInstance().loadAllGroups();
           EMChatManager.getInstance().loadAllConversations();
           List<String> usernames = EMContactManager.getInstance().getContactUserNames();
           EMLog.d("roster", "contacts size: " + usernames.size());
           Map<String, User> userlist = new HashMap<String, User>();
           for (String username : usernames) {
               User user = new User();
               user.setUsername(username);
               setUserHearder(username, user);
               userlist.put(username, user);
           }
           // Fixed entries shown at the top of the contact list
           User groupUser = new User();
           // The fixed entries are put after the real contacts, so they overwrite any contact with
           // the same user name.
           groupUser.setUsername("item_groups");
           groupUser.setNick("\u6211\u7684\u7fa4\u7ec4");
           // An empty header keeps these entries out of the letter groups, as setUserHearder does
           // for item_new_friends.
           groupUser.setHeader("");
           userlist.put("item_groups", groupUser);
           
           User fansUser = new User();
           fansUser.setUsername("item_fans");
           fansUser.setNick("\u6211\u7684\u7c89\u4e1d");
           fansUser.setHeader("");
           userlist.put("item_fans", fansUser);
           
           User attentionUser = new User();
           attentionUser.setUsername("item_attention");
           attentionUser.setNick("\u6211\u5173\u6ce8\u7684\u4eba");
           attentionUser.setHeader("");
           userlist.put("item_attention", attentionUser);
           MApplication.getInstance().setContactList(userlist);
           UserDao dao = new UserDao(this);
           // The list follows the HashMap's iteration order, not the insertion order.
           List<User> users = new ArrayList<User>(userlist.values());
           dao.saveContactList(users);
           EMGroupManager.getInstance().getGroupsFromServer();
   	} catch (Exception e) {
           e.printStackTrace();
           runOnUiThread(new LoadImFailedTask(this));
           return;
       }
   	
   	// Reached only when loading succeeded; a failed nick update is only logged.
   	if (!EMChatManager.getInstance().updateCurrentUserNick(MApplication.defaultText)) {
           EMLog.e("LoginActivity", "update current user nick fail");
       }
   }
   
   /**
    * Sets the index letter used to group the contact in the list.
    * 
    * @param username
    * @param user
    */
   protected void setUserHearder(String username, User user) {
       // The nick is used when present, otherwise the user name. Examples: "alice" gives "A" and
       // "9lives" gives "#". A Chinese first character gives the upper-cased first letter of its
       // first pinyin token, and any result outside a–z falls back to "#".
       String headerName = null;
       if (!TextUtils.isEmpty(user.getNick())) {
           headerName = user.getNick();
       } else {
           headerName = user.getUsername();
       }
       if (username.equals("item_new_friends")) {
           user.setHeader("");
       } else if (Character.isDigit(headerName.charAt(0))) {
           user.setHeader("#");
       } else {
           user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                   .toUpperCase());
           char header = user.getHeader().toLowerCase().charAt(0);
           if (header < 'a' || header > 'z') {
               user.setHeader("#");
           }
       }
   }
   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils2.releaseLoginResources();
		try {
			// unregisterReceiver throws if the receiver is not registered, so the exception is
			// caught and printed.
			unregisterReceiver(refreshTokenReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void loginSuccess() {
		CommonUtils2.handleLoginSuccess(this);
		
	}
	
	/**
	 * Hook called at the end of gotoLogin; it does nothing here.
	 */
	protected void destroyLaunchActivity() {
		
	}
}
