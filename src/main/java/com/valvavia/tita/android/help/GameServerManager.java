/*
 * Fetches the servers of one game and writes each as a row of tita_game_server, with the game id
 * stored as text. Nothing is returned to the caller; the table rows are the only result.
 */
package com.valvavia.tita.android.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.util.List;

/** Keeps the game servers of a game in the tita_game_server table of the user database. */
public class GameServerManager {

	private static final GameServerManager INSTANCE = new GameServerManager();

	public static GameServerManager getInstance() {
		return INSTANCE;
	}

	public void loadServer(int gameId, final Context context) {
		final String game = String.valueOf(gameId);
		HessianApi.queryList(ServerBean.class, -1, game, new HessianCallback() {
			@Override
			public void onSucced(HessianResult result) {
				DbOpenHelper helper = DbOpenHelper.getInstance(context);
				List<?> servers = result.getObjectList();
				// Any code other than 200, a missing database helper or a missing list leaves the
				// table unchanged.
				if (result.getCode() != 200 || helper == null || servers == null) {
					return;
				}
				SQLiteDatabase db = helper.getWritableDatabase();
				for (Object o : servers) {
					// Each list element is cast to ServerBean, the class the query asked for.
					ServerBean server = (ServerBean) o;
					ContentValues values = new ContentValues();
					values.put("game_id", game);
					values.put("server_id", server.getServerId());
					values.put("server_name", server.getServerName());
					// CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts
					// the new one, so a reload overwrites matching rows instead of failing. Which
					// columns clash depends on the table's constraints.
					db.insertWithOnConflict("tita_game_server", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
		});
	}
}
