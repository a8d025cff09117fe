/*
 * Serializable group member with memberId, nickname, icon, birthday, sign message, sex and
 * ifManage as ints, and a version number. Only the nickname has a setter. NearUserV2 extends this
 * class, so nearby users carry the same fields.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GroupMember implements Serializable {

	private String birthday;
	private int ifManage;
	private String memberId;
	private String nickName;
	private int sex;
	private String signMsg;
	private String userIcon;
	private int version;

	public String getBirthday() {
		return birthday;
	}

	public int getIfManage() {
		return ifManage;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getSex() {
		return sex;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public int getVersion() {
		return version;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
