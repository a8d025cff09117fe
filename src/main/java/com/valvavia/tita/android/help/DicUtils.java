package com.valvavia.tita.android.help;

import android.content.Context;

import com.valvavia.tita.android.MApplication;

/** Loads the tag dictionary into the application's remarks (tag id to name). */
public class DicUtils {

	public static void loadDictionary(Context context) {
		GameHelper.loadUserTags(context);
		MApplication.getInstance().getDicRemarks().putAll(MApplication.getInstance().getUserTags());
	}
}
