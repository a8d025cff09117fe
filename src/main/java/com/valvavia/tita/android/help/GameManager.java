/*
 * Looks up games by id. Each call builds an id-keyed map in list order from the game list that
 * GameHelper parses out of the preferences. Both lookups rebuild that map, so every lookup parses
 * the JSON again and sees the latest saved list.
 */
package com.valvavia.tita.android.help;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GameBean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Looks games up by id in the games dictionary. */
public class GameManager {

	private static final GameManager INSTANCE = new GameManager();

	public static GameManager getInstance() {
		return INSTANCE;
	}

	public Map<Integer, GameBean> getGameMap() {
		Map<Integer, GameBean> games = new LinkedHashMap<Integer, GameBean>();
		for (GameBean game : GameHelper.getGameList(MApplication.getInstance())) {
			games.put(game.getGameId(), game);
		}
		return games;
	}

	public GameBean getGameById(int gameId) {
		// An id that is not in the list gives null.
		return getGameMap().get(gameId);
	}

	public GameBean getGame(int gameId) {
		return getGameById(gameId);
	}
}
