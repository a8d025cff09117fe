/*
 * Keeps small values in the private SharedPreferences file "qiudai", reached through DemoCache's
 * context. The signed-in user is stored as one Gson JSON string under "user" and read back into a
 * UserBean. The IM account is derived from it by putting StaticData.getIMHead() before the uid.
 * The other methods store plain strings, ints and booleans by key, and writes use apply(), so they
 * show in memory at once and reach disk in the background.
 */
package com.netease.nim.uikit.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;

/** Values kept across starts: the saved login (user and IM token) and screen settings. */
public class Preferences {
    private static final String KEY_USER = "user";
    private static final String KEY_USER_TOKEN = "userToken";

    /**
     * Looked up again on every call rather than cached, so DemoCache must already hold a context
     * before any method here runs.
     */
    private static SharedPreferences prefs() {
        return DemoCache.getContext().getSharedPreferences("qiudai", Context.MODE_PRIVATE);
    }

    /** The saved user, or null when nobody is signed in. */
    public static UserBean getUser() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserBean.class);
    }

    /** Null signs out. */
    public static void saveUser(UserBean user) {
        // Putting a null string is treated by SharedPreferences like removing the key, so after
        // saveUser(null) getUser returns null.
        prefs().edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    /** The IM account of the saved user. */
    public static String getUserAccount() {
        UserBean user = getUser();
        // The account is the IM head followed by the uid, so it follows whatever user is currently
        // saved.
        return user == null ? null : StaticData.getIMHead() + user.getUid();
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, not null, so callers cannot tell an unset key
        // from one saved as empty.
        return prefs().getString(key, "");
    }

    public static void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
