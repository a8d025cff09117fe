/*
 * Serializable bean for one team as shown in lists and passed between screens. EditTeamActivity
 * receives it as the "team_modle" extra. It fills its edit box from the declaration, compares new
 * text against it, and sends teamId, gameId and serverId in its update JSON. Every field sits
 * behind a plain getter and setter with no validation. Unlike TeamModle, gameId and serverId are
 * ints here and times are held only as longs.
 */
package com.valvavia.tita.android.team.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 组队数据结构（用于列表）
 * 
 *
 */
public class TeamModleV2 implements Serializable {

	/**
	 * Fixed stream id; it must stay the same for already serialized instances, such as intent
	 * extras, to deserialize.
	 */
	private static final long serialVersionUID = -6306981114246963285L;

	private String type;// 组队类型
	private int createType;
	private String teamId;// 组队ID
	private String  declaration;// 宣言
	private String userIcon;// 用户头像
	private long createDate;// 创建时间
	private long teamDate;// 有效时间
	private long remainTime;
	private long requestTime;// 申请加入时间
	private int currentNum;// 当前人数
	private int gameId;// 游戏Id
	private String serverName;// 区服名称
	private int serverId;// 所在区服Id
	private int sex;// 限制性别
	private int ver;
	private int max;// 总人数
	private int thresholdType;// 几级以上限制
	private int v;
	private String adminQdId;// 管理员qdid
	private String msgGroupId;// 申请所建的消息Id
	private int status;//组队的状态
	private boolean isMember;//是否是组员
	
	/**
	 * The member list is stored and returned by reference, not copied.
	 */
	private List<TeamUserV2>  teamMemberInfos;//成员信息
	
	private String gameRole;//游戏角色名字
	
	public String getGameRole() {
		return gameRole;
	}

	public void setGameRole(String gameRole) {
		this.gameRole = gameRole;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	/**
	 * Static accessor for the stream id constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}

	public String getAdminQdId() {
		return adminQdId;
	}

	public void setAdminQdId(String adminQdId) {
		this.adminQdId = adminQdId;
	}

	public List<TeamUserV2> getTeamMemberInfos() {
		return teamMemberInfos;
	}

	public void setTeamMemberInfos(List<TeamUserV2> teamMemberInfos) {
		this.teamMemberInfos = teamMemberInfos;
	}

	public int getThresholdType() {
		return thresholdType;
	}

	public void setThresholdType(int thresholdType) {
		this.thresholdType = thresholdType;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public String getMsgGroupId() {
		return msgGroupId;
	}

	public void setMsgGroupId(String msgGroupId) {
		this.msgGroupId = msgGroupId;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

	/**
	 * EditTeamActivity shows this value in its edit box and refuses to save text equal to it.
	 */
	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	/**
	 * Sent as an int in EditTeamActivity's update JSON, next to gameId and teamId.
	 */
	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	/**
	 * Accessors for the boolean field are isMember and setMember; the field defaults to false.
	 */
	public boolean isMember() {
		return isMember;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}

	public int getCreateType() {
		return createType;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getTeamDate() {
		return teamDate;
	}

	public void setTeamDate(long teamDate) {
		this.teamDate = teamDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
