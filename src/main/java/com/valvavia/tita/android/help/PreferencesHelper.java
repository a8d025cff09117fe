package com.valvavia.tita.android.help;

import android.content.Context;

/** The splash screen's view of the same settings file as PreferenceHelper. */
public class PreferencesHelper extends PreferenceHelper {

	private static PreferencesHelper instance;

	private PreferencesHelper(Context context) {
		super(context);
	}

	public static synchronized PreferencesHelper getInstance(Context context) {
		if (instance == null || !instance.isFor(context)) {
			instance = new PreferencesHelper(context);
		}
		return instance;
	}
}
