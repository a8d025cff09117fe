/*
 * Serializable group record. It holds ids (groupId, groupNum, groupCategoryId, gameLibId, uid),
 * the name, the icon and icon path, remarks, the game name and icon, a location text with lat and
 * lon, a type code, a nickname and a member flag. Only groupIcon, groupId, groupName, groupNum,
 * remarks and uid have setters; the other fields keep the values the bean was built with.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GroupBean implements Serializable {

	private String gameIcon;
	private String gameLibId;
	private String gameName;
	private String groupCategoryId;
	private String groupIcon;
	private String groupIconPath;
	private String groupId;
	private String groupName;
	private String groupNum;
	/**
	 * lat and lon are primitive doubles, so a missing position reads as 0.0 and cannot be told
	 * apart from a real point at 0.0.
	 */
	private double lat;
	private String location;
	private double lon;
	private String nickName;
	private String remarks;
	private int type;
	private String uid;
	private boolean member;

	public String getGameIcon() {
		return gameIcon;
	}

	public String getGameLibId() {
		return gameLibId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGroupCategoryId() {
		return groupCategoryId;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public String getGroupIconPath() {
		return groupIconPath;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public double getLat() {
		return lat;
	}

	public String getLocation() {
		return location;
	}

	public double getLon() {
		return lon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isMember() {
		return member;
	}
}
