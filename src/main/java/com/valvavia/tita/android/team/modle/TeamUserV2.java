/*
 * Serializable team member with an id, a leader flag and a nickname, read through getters; nothing
 * here sets them.
 */
package com.valvavia.tita.android.team.modle;

import java.io.Serializable;

public class TeamUserV2 implements Serializable {

	private String qdId;
	private boolean admin;
	private String nickName;

	public String getQdId() {
		return qdId;
	}

	public boolean isAdmin() {
		return admin;
	}

	public String getNickName() {
		return nickName;
	}
}
