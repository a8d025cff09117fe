/*
 * Stores the chat switches and the saved chat login in the private preferences file "hx_settings".
 * Each getter reads its key straight from that file and each setter writes one key with apply, so
 * the object itself caches nothing.
 */
package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

/** The chat settings of the app (sound, vibration, notification) and the saved chat login. */
public class HXSDKModel {

	private final SharedPreferences preferences;

	public HXSDKModel(Context context) {
		preferences = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
	}

	public boolean getSettingMsgSound() {
		// The three switches default to true, so sound, vibration and notification are on until a
		// setter stores false.
		return preferences.getBoolean("msg_sound", true);
	}

	public void setSettingMsgSound(boolean on) {
		// apply updates the in-memory preferences at once and writes the file in the background,
		// so a getter called right after sees the new value.
		preferences.edit().putBoolean("msg_sound", on).apply();
	}

	public boolean getSettingMsgVibrate() {
		return preferences.getBoolean("msg_vibrate", true);
	}

	public void setSettingMsgVibrate(boolean on) {
		preferences.edit().putBoolean("msg_vibrate", on).apply();
	}

	public boolean getSettingMsgNotification() {
		return preferences.getBoolean("msg_notification", true);
	}

	public void setSettingMsgNotification(boolean on) {
		preferences.edit().putBoolean("msg_notification", on).apply();
	}

	public String getHXId() {
		// Both login values read as null when they were never stored.
		return preferences.getString("hx_id", null);
	}

	public void setHXId(String id) {
		preferences.edit().putString("hx_id", id).apply();
	}

	public String getPassword() {
		return preferences.getString("hx_password", null);
	}

	public void setPassword(String password) {
		// Storing null removes the key, as HXSDKHelper.logout does, so getPassword returns null
		// again afterwards.
		preferences.edit().putString("hx_password", password).apply();
	}
}
