/*
 * Serializable game record of icon, id and name. gameId is an Integer, so it may be null, and
 * unboxing a null gameId into an int throws.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GameBean implements Serializable {

	private String gameIcon;
	private Integer gameId;
	private String gameName;

	public String getGameIcon() {
		return gameIcon;
	}

	public Integer getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
