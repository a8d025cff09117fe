/*
 * Serializable, read-only user entry: qd_id, nickname, icon, birthday, sex, the int num and
 * user_info_vesion, each returned as stored. num and the version read as 0 when missing.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class PayUserBean implements Serializable {

	private String birthday;
	private String icon;
	private String nickName;
	private int num;
	private String qd_id;
	private int sex;
	private int user_info_vesion;

	public String getBirthday() {
		return birthday;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName() {
		return nickName;
	}

	public int getNum() {
		return num;
	}

	public String getQd_id() {
		return qd_id;
	}

	public int getSex() {
		return sex;
	}

	public int getUser_info_vesion() {
		return user_info_vesion;
	}
}
