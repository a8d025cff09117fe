package com.valvavia.tita.android.db;

import android.content.Context;

import com.google.gson.Gson;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.TopicBean;

/** The topic shown at the top of the dynamic screen, kept as JSON in the preferences. */
public class TopicCache {

	private final PreferenceHelper preferences;

	public TopicCache(Context context) {
		preferences = PreferenceHelper.getInstance(context);
	}

	public TopicBean get() {
		return new Gson().fromJson(preferences.getString("hot_topic", null), TopicBean.class);
	}

	public void save(TopicBean topic) {
		preferences.putString("hot_topic", new Gson().toJson(topic));
	}
}
