/*
 * Wraps one private SharedPreferences file with typed save and read helpers, stores lists and
 * arrays as comma-joined text, and keeps the logged-in user's fields under fixed keys. Each save
 * opens an editor and commits it synchronously. getInstance lazily creates one shared instance
 * from the first Context it receives. The public constructor can create further instances over the
 * same file. The public key constants name settings that callers store through the generic save
 * and get methods.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvavia.tita.android.modle.UserBean;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceHelper {
	
	public static final String SHAREDPREFERENCES_NAME = "com.grow.data";
	
	private static SharedPreferenceHelper sharedPreferenceHelper;
	
	private SharedPreferences settings;
	
	private static final String USER_NAME = "user_name";
	
	private static final String USER_ID = "user_id";
	
	private static final String USER_ICON = "user_icon";
	
	private static final String HX_NAME = "hx_name";
	
	private static final String HX_PASSWORD = "hx_password";
	
	private static final String NICK_NAME = "nick_name";
	
	private static final String PASSPORT = "passport";
	
	public static final String NO_DISTURB_END_TIME = "no_disturb_end_time";
	
	public static final String NO_DISTURB_STATR_TIME = "no_disturb_start_time";
	
	public static final String NO_DISTURB_END_HOUR = "no_disturb_end_HOUR";
	
	public static final String NO_DISTURB_STATR_HOUR = "no_disturb_start_hour";
	
	public static final String NO_DISTURB_END_MINUTE = "no_disturb_end_MINUTE";
	
	public static final String NO_DISTURB_STATR_MINUTE = "no_disturb_start_minute";
	
	public static final String IS_NO_DISTURB_OPEN = "is_disturb_open";
	
	public static final String IS_SOUND_OPEN = "is_sound_open";
	
	public static final String IS_VIBRATION_OPEN = "is_vibration_open";
	
	public static final String PASSWORD = "password";

	public static final String IS_GUIDE_SHOW = "is_guide_show";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";

	public static SharedPreferenceHelper getInstance(Context context){
		
		// Only the first caller's context is used; later contexts are ignored once the instance
		// exists.
		if(sharedPreferenceHelper == null){
			
			sharedPreferenceHelper = new SharedPreferenceHelper(context);
		}		
		return sharedPreferenceHelper;
	}	
	
	public SharedPreferenceHelper(Context context){
		settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * 删除指定key的数据
	 * @param key
	 */
	public boolean delete(String key){		
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		editor.commit();
		return true;
	}	
	
	/**
	 * Each element is followed by a comma, so ["a","b"] is stored as "a,b,". An element containing
	 * a comma comes back as several elements, a null element is stored as "null", and data must be
	 * non-null.
	 */
	public void saveStrList(String key, List<String> data){
		StringBuffer bufer = new StringBuffer();
		for(int i=0;i<data.size();i++){
			bufer.append(data.get(i));
			bufer.append(",");
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, bufer.toString());
		editor.commit();
	}
	
	/**
	 * A missing or empty value gives an empty list. "a,b," reads back as ["a","b"] because split
	 * drops trailing empty strings, while "a,,b," keeps the inner empty string.
	 */
	public List<String> getStrList(String key){
		List<String> data = new ArrayList<String>();
		String str = settings.getString(key, null);
		if(!TextUtils.isEmpty(str)){
			String[] ss = str.split(",");
			for(int i=0;i<ss.length;i++){
				data.add(ss[i]);
			}
		}
		return data;
	}
	
	public void saveStrArray(String key, String[] data){
		StringBuffer bufer = new StringBuffer();
		for(int i=0;i<data.length;i++){
			bufer.append(data[i]);
			bufer.append(",");
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, bufer.toString());
		editor.commit();
	}
	
	/**
	 * Unlike getStrList, a missing key gives null, and a stored empty array ("") reads back as a
	 * one-element array holding "".
	 */
	public String[] getStrArray(String key){
		String str = settings.getString(key, null);
		return str != null ? str.split(",") : null;
	}	
	
	public void saveStr(String key, String str){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, str);
		editor.commit();
	}
	
	public String getStr(String key){
		// A missing key and a stored empty string both read as "".
		return settings.getString(key, "");
	}
	
	public void saveBoolean(String key,boolean value){
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean getBolean(String key,boolean defvalue){
		return settings.getBoolean(key, defvalue);
	}
	
	public void saveInt(String key,int value){
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public int getInt(String key,int defaultValue){
		return settings.getInt(key, defaultValue);
	}
	
	public void saveLong(String key,long value){
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public long getLong(String key,long defValue){
		return settings.getLong(key, defValue);
	}
	
	public void saveUser(UserBean user){
		// A null nickname is stored as "". putString with any other null field removes that key,
		// which then reads back as "".
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_NAME, user.getUserName());
		editor.putString(USER_ID, user.getUid());
		editor.putString(HX_NAME, user.getHxName());
		editor.putString(NICK_NAME, user.getNickName() == null ? "" : user.getNickName());
		editor.putString(HX_PASSWORD, user.getHxPwd());
		editor.putString(PASSPORT, user.getPassport());
		editor.putString(USER_ICON,user.getUserIcon());
		editor.commit();
	}
	
	public UserBean getUser(){
		String userId = settings.getString(USER_ID, "");
		// A missing or empty user id means no stored user, and null is returned.
		if(TextUtils.isEmpty(userId))
			return null;
		UserBean user = new UserBean();
		user.setUid(userId);
		user.setUserIcon(settings.getString(USER_ICON,""));
		user.setUserName(settings.getString(USER_NAME, ""));
		user.setPassport(settings.getString(PASSPORT, ""));
		user.setHxName(settings.getString(HX_NAME,""));
		user.setHxPwd(settings.getString(HX_PASSWORD,""));
		user.setNickName(settings.getString(NICK_NAME,""));
		// The login flag is never stored, so every read starts it as false.
		user.setHXLogin(false);
		return user;
	}
	
	public void deleteUser(){
		// Only the name and id are blanked; that empty id alone makes getUser return null, while
		// the other user keys stay in the file.
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_NAME, "");
		editor.putString(USER_ID, "");
		editor.commit();
	}
}
