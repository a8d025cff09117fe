package com.valvavia.tita.android.team.modle;

import java.io.Serializable;

public class TeamUser implements Serializable {

	private String birthday;
	private int confirm;
	private String gameIcon;
	private String nickName;
	private int place;
	private String sex;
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

	public int getPlace() {
		return place;
	}

	public String getSex() {
		return sex;
	}

	public String getUid() {
		return uid;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
