/*
 * Pairs a user's uid, hxName, nickName and userIcon, which all have setters, with a group's id,
 * name and icon. The group fields have getters only, so they stay null unless something such as a
 * JSON parser fills them.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class UserMessageBean implements Serializable {

	private String groupIcon;
	private String groupId;
	private String groupName;
	private String hxName;
	private String nickName;
	private String uid;
	private String userIcon;

	public String getGroupIcon() {
		return groupIcon;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHxName() {
		return hxName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUid() {
		return uid;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setHxName(String hxName) {
		this.hxName = hxName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
