/*
 * Keeps one shared wrapper around a private SharedPreferences file. getInstance builds the wrapper
 * on first use, and builds it again whenever isFor finds that the application returns a different
 * preferences object, so any context can be passed in. Getters fall back to the given default, and
 * getString with one argument falls back to an empty string. Every write opens its own editor, and
 * the three user objects are stored under the keys user, user_v2 and user_detail.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;

/**
 * The app's settings file: the saved login (qd_id, password, login_type, token...), dictionary
 * versions and flags. Writes are applied at once; the users are kept as JSON.
 */
public class PreferenceHelper {

	public static final String NAME = "tita_preferences";

	private static PreferenceHelper instance;
	/**
	 * One Gson instance does the reading and the writing of all the stored user objects.
	 */
	private static final Gson GSON = new Gson();

	private final SharedPreferences preferences;

	protected PreferenceHelper(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two first calls at the same moment build one wrapper, not two.
	 */
	public static synchronized PreferenceHelper getInstance(Context context) {
		if (instance == null || !instance.isFor(context)) {
			instance = new PreferenceHelper(context);
		}
		return instance;
	}

	/** False once the application is a new one (a new process, or a new test under Robolectric). */
	boolean isFor(Context context) {
		// Compares by identity with the object that the current application returns for the same
		// name and mode.
		return preferences == context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		getInstance(context);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	public void put(String key, int value) {
		putInt(key, value);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void delete(String key) {
		preferences.edit().remove(key).apply();
	}

	public void clear() {
		preferences.edit().clear().apply();
	}

	/** Writes are applied as they are made; this waits for nothing more. */
	public void commit() {
	}

	/**
	 * When no user key is stored, getString yields null and Gson's fromJson returns null for null
	 * input, so callers get null rather than an exception; getUserV2 and getUserDetail work the
	 * same way.
	 */
	public UserBean getUser() {
		return GSON.fromJson(preferences.getString("user", null), UserBean.class);
	}

	/**
	 * Replaces the stored value with the whole object as JSON; a null user is written as the text
	 * null, which getUser reads back as null.
	 */
	public void putUser(UserBean user) {
		putString("user", GSON.toJson(user));
	}

	public UserBeanV2 getUserV2() {
		return GSON.fromJson(preferences.getString("user_v2", null), UserBeanV2.class);
	}

	public void saveUser(UserBeanV2 user) {
		putString("user_v2", GSON.toJson(user));
	}

	public UserInfoDetailBean getUserDetail() {
		return GSON.fromJson(preferences.getString("user_detail", null), UserInfoDetailBean.class);
	}

	public void putUserDetail(UserInfoDetailBean detail) {
		putString("user_detail", GSON.toJson(detail));
	}
}
