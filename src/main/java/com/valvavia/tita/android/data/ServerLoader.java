/*
 * Loads the id and name of each server of one game from the tita_game_server table, in the order
 * the database returns them.
 */
package com.valvavia.tita.android.data;

import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.ServerBean;

import java.util.ArrayList;
import java.util.List;

/** Reads the servers of a game from the game-server dictionary (tita_game_server) of the user database. */
public class ServerLoader {

	private final Context context;

	public ServerLoader(Context context) {
		this.context = context;
	}

	public List<ServerBean> load(int gameId) {
		List<ServerBean> servers = new ArrayList<ServerBean>();
		DbOpenHelper helper = DbOpenHelper.getInstance(context);
		// With no database helper the result is an empty list rather than an error.
		if (helper == null) {
			return servers;
		}
		// The game id goes in as a bound parameter, and try-with-resources closes the cursor even
		// if reading throws.
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT server_id, server_name FROM tita_game_server WHERE game_id = ?",
				new String[] { String.valueOf(gameId) })) {
			while (c.moveToNext()) {
				// Column 0 is the id and column 1 the name, matching the SELECT.
				servers.add(new ServerBean(c.getInt(0), c.getString(1)));
			}
		}
		return servers;
	}
}
