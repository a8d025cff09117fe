/*
 * Holds the extra fields carried with a chat message: sender details under two naming styles, a
 * game nickname, a system-message flag and a team id, each with a plain getter and setter.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class MessageExt implements Serializable {
	/**
	 * groupType, msg_user_icon, msg_user_name and qd_id form one set of sender fields, and qdId,
	 * userIcon and nickName below form another. No setter copies between them, so readers must use
	 * the set that was filled.
	 */
	private String groupType;
	private String msg_user_icon;
	private String msg_user_name;
	private String qd_id;

	private String qdId;
	private String userIcon;
	private String nickName;
	/**
	 * sex is kept as a String here, unlike the int used in DynamicBean2.
	 */
	private String sex;
	private String birthday;
	private String user_game_nickname;//游戏昵称
	/**
	 * An int flag that stays 0 when unset.
	 */
	private int group_sysmsg;//系统消息标记
	
	private String teamId;//队id
	

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getQdId() {
		return qdId;
	}

	public void setQdId(String qdId) {
		this.qdId = qdId;
	}

	public int getGroup_sysmsg() {
		return group_sysmsg;
	}

	public void setGroup_sysmsg(int group_sysmsg) {
		this.group_sysmsg = group_sysmsg;
	}

	public String getUser_game_nickname() {
		return user_game_nickname;
	}

	public void setUser_game_nickname(String user_game_nickname) {
		this.user_game_nickname = user_game_nickname;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getQd_id() {
		return qd_id;
	}

	public void setQd_id(String qd_id) {
		this.qd_id = qd_id;
	}

	public String getMsg_user_icon() {
		return msg_user_icon;
	}

	public void setMsg_user_icon(String msg_user_icon) {
		this.msg_user_icon = msg_user_icon;
	}

	public String getMsg_user_name() {
		return msg_user_name;
	}

	public void setMsg_user_name(String msg_user_name) {
		this.msg_user_name = msg_user_name;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

}
