/*
 * Profile edit with getters only. HessianApi.updateUserInfo fills it through a Gson round trip
 * from a UserInfoDetailBean, so its five fields that share names with that bean carry over.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class UserInfoEditBean implements Serializable {

	private String birthday;
	private int emotionStatus;
	private String nickName;
	private String signMsg;
	private String uid;

	public String getBirthday() {
		return birthday;
	}

	public int getEmotionStatus() {
		return emotionStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public String getUid() {
		return uid;
	}
}
