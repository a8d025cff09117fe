/*
 * Keeps the game list and the topic dictionary as JSON strings in the preferences, each with its
 * own version number, along with the chosen game ids. init writes the bundled games when the
 * stored games version is older, and a server answer can later overwrite that JSON. Topics come
 * only from the server: they are fetched with the saved version and stored only when the answer is
 * newer. Readers parse whatever JSON is saved. Tag names are copied from a table of the user
 * database into the application's tag holder.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The game and topic dictionaries kept in the preferences ("dic_games", "dic_topic_json") and the
 * chosen game ("gameId", "bottom_game_id").
 */
public class GameHelper {

	private static final Gson GSON = new Gson();

	/** Writes the bundled games when the preferences hold an older dictionary. */
	public static void init(Context context) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		// A missing version reads as -1, so the first start writes the bundled list, and a stored
		// 1 is skipped while GAMES_VERSION is 1. Raising GAMES_VERSION replaces whatever list is
		// saved, including one the server wrote.
		if (prefs.getInt("dic_games_version", -1) < GameDictionaryData.GAMES_VERSION) {
			prefs.putInt("dic_games_version", GameDictionaryData.GAMES_VERSION);
			prefs.putString("dic_games", GameDictionaryData.DIC_GAMES);
		}
	}

	public static List<GameBean> getGameList(Context context) {
		String json = PreferenceHelper.getInstance(context).getString("dic_games");
		// With nothing saved, this parses the bundled JSON instead of an empty string.
		if (TextUtils.isEmpty(json)) {
			json = GameDictionaryData.DIC_GAMES;
		}
		return GSON.fromJson(json, new TypeToken<ArrayList<GameBean>>() {
		}.getType());
	}

	/** Loads the games from the server; the answer also replaces the saved dictionary. */
	public static void getGameList(Context context, HessianCallback callback) {
		// The wrapper saves the answer before forwarding it, so the caller's success handler
		// already sees the new list through getGameList(Context). Only code 200 with non-empty
		// JSON is saved, and dic_games_version is left unchanged. Failures forward without
		// touching the saved list.
		HessianApi.queryList(GameBean.class, -1, new HessianCallback() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onSucced(com.valvavia.tita.android.net.hessian.api.HessianResult result) {
				if (result.getCode() == 200 && !TextUtils.isEmpty(result.getJsonString())) {
					PreferenceHelper.getInstance(context).putString("dic_games", result.getJsonString());
				}
				callback.onSucced(result);
			}

			@Override
			public void onFailure(Throwable error) {
				callback.onFailure(error);
			}
		});
	}

	public static void selectGame(Context context, HessianCallback callback) {
		getGameList(context, callback);
	}

	public static void saveGameId(Context context, int gameId) {
		PreferenceHelper.getInstance(context).putInt("gameId", gameId);
	}

	public static int getGameId(Context context) {
		// -1 when no game has been saved. getCurrentGameId returns the same value.
		return PreferenceHelper.getInstance(context).getInt("gameId", -1);
	}

	public static int getCurrentGameId(Context context) {
		return getGameId(context);
	}

	public static int getBottomGameId(Context context) {
		return PreferenceHelper.getInstance(context).getInt("bottom_game_id", -1);
	}

	/** The game shown at the bottom of the game list; null clears it. */
	public static void setBottomPlayGame(Context context, GameBean game) {
		PreferenceHelper.getInstance(context).putInt("bottom_game_id", game == null ? -1 : game.getGameId());
	}

	public static boolean isNewVersion(int oldVersion, int newVersion) {
		return newVersion > oldVersion;
	}

	public static List<TopicBean> getTopics(Context context) {
		String json = PreferenceHelper.getInstance(context).getString("dic_topic_json");
		if (TextUtils.isEmpty(json)) {
			// With no saved dictionary this returns a new empty list, not null.
			return new ArrayList<TopicBean>();
		}
		return GSON.fromJson(json, new TypeToken<ArrayList<TopicBean>>() {
		}.getType());
	}

	public static List<TopicBean> getTopicList(Context context) {
		return getTopics(context);
	}

	public static void saveTopics(Context context, List<TopicBean> topics) {
		PreferenceHelper.getInstance(context).putString("dic_topic_json", GSON.toJson(topics));
	}

	/** Refreshes the saved topics when the server has a newer dictionary. */
	public static void loadTopics(Context context) {
		loadTopics(context, () -> {
		});
	}

	/** As {@link #loadTopics(Context)}; then runs once the server has answered or failed. */
	public static void loadTopics(Context context, Runnable then) {
		final PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		// The version is 0 when nothing was saved, so any server version above 0 is accepted.
		final int version = prefs.getInt("dic_topic_version", 0);
		HessianApi.getTopics(version, new HessianCallback() {
			@Override
			public void onSucced(com.valvavia.tita.android.net.hessian.api.HessianResult result) {
				// Both the version and the JSON are stored only on code 200 with a newer version
				// and non-empty JSON. For example, saved 3 and an answer of 5 stores both; an
				// answer of 3 changes nothing.
				if (result.getCode() == 200 && isNewVersion(version, result.getVer())
						&& !TextUtils.isEmpty(result.getJsonString())) {
					prefs.putInt("dic_topic_version", result.getVer());
					prefs.putString("dic_topic_json", result.getJsonString());
				}
				// then runs whether or not anything was stored, and onFailure runs it too, so
				// callers always continue.
				then.run();
			}

			@Override
			public void onFailure(Throwable error) {
				then.run();
			}
		});
	}

	/** Fills the application's tag names (by tag id) from the tag dictionary of the user database. */
	public static void loadUserTags(Context context) {
		DbOpenHelper helper = DbOpenHelper.getInstance(context);
		// Without a database helper, the tag names stay as they are.
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		try (Cursor c = db.rawQuery("SELECT id, tname FROM tita_tag", null)) {
			while (c.moveToNext()) {
				// Rows are added to what the application already holds, which is not cleared
				// first, so names from an earlier load stay. The cursor is closed by the try
				// block, while the database itself is left to its helper.
				MApplication.getInstance().getUserTags().put(c.getString(0), c.getString(1));
			}
		}
	}
}
