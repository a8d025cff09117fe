/*
 * Serializable record of a team member's profile, read through getters only. Nothing in the class
 * sets its fields, so they can only be filled by deserialization or reflection.
 */
package com.valvavia.tita.android.team.modle;

import java.io.Serializable;

public class TeamUser implements Serializable {

	private String birthday;
	private int confirm;
	private String gameIcon;
	private String nickName;
	private String place;
	private int sex;
	private String uid;
	private String userIcon;

	public String getBirthday() {
		return birthday;
	}

	public int getConfirm() {
		return confirm;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPlace() {
		return place;
	}

	public int getSex() {
		return sex;
	}

	public String getUid() {
		return uid;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
