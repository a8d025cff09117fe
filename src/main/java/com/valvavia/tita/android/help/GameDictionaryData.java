package com.valvavia.tita.android.help;

/** The games dictionary bundled with the app, written to the preferences on first start. */
public class GameDictionaryData {

	public static final int GAMES_VERSION = 1;

	public static final String DIC_GAMES = "[{\"gameId\":1,\"gameName\":\"王者荣耀\",\"gameIcon\":\"game/1.png\"},"
			+ "{\"gameId\":2,\"gameName\":\"英雄联盟\",\"gameIcon\":\"game/2.png\"},"
			+ "{\"gameId\":3,\"gameName\":\"绝地求生\",\"gameIcon\":\"game/3.png\"}]";
}
