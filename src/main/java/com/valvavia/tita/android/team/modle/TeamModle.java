/*
 * Serializable bean for detailed team data: identity, game and server names, mode, members, places
 * and timing values. Each value sits behind a plain getter and setter with no checks. Creation
 * time is held both as a string and as a millisecond long. Because it implements Serializable, it
 * can travel as an intent extra.
 */
package com.valvavia.tita.android.team.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 组队数据结构（详细）
 * 
 *
 */
public class TeamModle implements Serializable {

	/**
	 * Fixed stream id; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8027100225056605575L;

	private String teamId;// 组队teamID
	private String teamName;// 队名
	private String createTime;// 创建时间
	private String gameIcon;// 游戏icon
	private String userIcon;// 队长icon
	private int modeNum;// 游戏方式id
	private String modeName;// 游戏方式名称
	private String serverName;// 区服名称
	private int currentNum;// 当前人数
	/**
	 * Starts as an empty string, so getGameName returns non-null until setGameName is given null.
	 */
	private String gameName = "";// 游戏名称
	private String adminUid;// 队长uid
	private long teamHxId;// 组队环信Id
	/**
	 * The list reference is stored and returned as given, so callers share any changes to it.
	 */
	private List<TeamUser> teamUsers;// 组队成员信息
	private List<String> gamePlaces;// 游戏区服信息
	/**
	 * Its accessors are isMember and setMember.
	 */
	private boolean isMember = false;//是否是组员
	private String gameRole;//组队队伍里的游戏角色
	/**
	 * These three long time values stay 0 when never set.
	 */
	private long remainTime;//倒计时的剩余毫秒数
	private long createTimeMillis;//创建时间的毫秒数
	private long requestTime;//申请加入的时间点
	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	/**
	 * The parameter is named icon but sets gameIcon; setUserIcon follows the same form for
	 * userIcon.
	 */
	public void setGameIcon(String icon) {
		this.gameIcon = icon;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String icon) {
		this.userIcon = icon;
	}

	public int getModeNum() {
		return modeNum;
	}

	public void setModeNum(int modeNum) {
		this.modeNum = modeNum;
	}

	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getAdminUid() {
		return adminUid;
	}

	public void setAdminUid(String adminUid) {
		this.adminUid = adminUid;
	}

	public long getTeamHxId() {
		return teamHxId;
	}

	public void setTeamHxId(long teamHxId) {
		this.teamHxId = teamHxId;
	}

	public List<TeamUser> getTeamUsers() {
		return teamUsers;
	}

	public void setTeamUsers(List<TeamUser> teamUsers) {
		this.teamUsers = teamUsers;
	}

	public List<String> getGamePlaces() {
		return gamePlaces;
	}

	public void setGamePlaces(List<String> gamePlaces) {
		this.gamePlaces = gamePlaces;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}

	public String getGameRole() {
		return gameRole;
	}

	public void setGameRole(String gameRole) {
		this.gameRole = gameRole;
	}

	public long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}

	public long getCreateTimeMillis() {
		return createTimeMillis;
	}

	public void setCreateTimeMillis(long createTimeMillis) {
		this.createTimeMillis = createTimeMillis;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
	
}
