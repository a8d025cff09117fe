package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GameBean implements Serializable {

	private String gameIcon;
	private int gameId;
	private String gameName;

	public String getGameIcon() {
		return gameIcon;
	}

	public int getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}
}
