/*
 * Read-only serializable friend record with ids (uid, qdId), nickname, icon, birthday string, sign
 * message, sex as an int, a version number and the list of game ids. getGameIds returns the stored
 * list itself, or null if none was set.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.List;

public class FriendBean implements Serializable {

	private String birthday;
	private List<String> gameIds;
	private String icon;
	private String nickName;
	private String qdId;
	private int sex;
	private String signMsg;
	private String uid;
	private int version;

	public String getBirthday() {
		return birthday;
	}

	public List<String> getGameIds() {
		return gameIds;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQdId() {
		return qdId;
	}

	public int getSex() {
		return sex;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public String getUid() {
		return uid;
	}

	public int getVersion() {
		return version;
	}
}
