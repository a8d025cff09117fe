/*
 * Serializable, read-only game role. It holds the game (id and icon), the role (rid and name), its
 * server (id and name), and the uid and userGameId, all as strings. GameRoleBeanV2 overrides
 * several of these getters, so a caller holding a GameRoleBean may get values taken from the
 * subclass's own fields.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GameRoleBean implements Serializable {

	private String gameIcon;
	private String gameId;
	private String gameRoleName;
	private String rid;
	private String serverId;
	private String serverName;
	private String uid;
	private String userGameId;

	public String getGameIcon() {
		return gameIcon;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameRoleName() {
		return gameRoleName;
	}

	public String getRid() {
		return rid;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getUid() {
		return uid;
	}

	public String getUserGameId() {
		return userGameId;
	}
}
