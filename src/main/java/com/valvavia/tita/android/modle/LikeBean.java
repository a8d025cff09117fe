/*
 * Serializable, read-only record of one like: the user's qd_id, nickname, icon, birthday and sex,
 * the support_date string and a version number. Each getter returns its field as stored.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class LikeBean implements Serializable {

	private String birthday;
	private String icon;
	private String nickName;
	private String qd_id;
	private int sex;
	private String support_date;
	private int version;

	public String getBirthday() {
		return birthday;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQd_id() {
		return qd_id;
	}

	public int getSex() {
		return sex;
	}

	public String getSupport_date() {
		return support_date;
	}

	public int getVersion() {
		return version;
	}
}
