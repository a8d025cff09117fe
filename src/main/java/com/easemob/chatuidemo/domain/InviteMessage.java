/*
 * Plain serializable record of one new_friends_msgs row. InviteMessgeDao.saveMessage writes it and
 * getMessagesList fills it. id is the row id, from is the sender's user name and hxName is the
 * chat name that deleteMessageByHxId matches. The fields only hold values and check nothing.
 */
package com.easemob.chatuidemo.domain;

import java.io.Serializable;

/**
 * An invitation or application (table new_friends_msgs): who sent it, to which group or team,
 * why, when, and its type (1 group application, 2 team invitation, 3 recommended user, 4 comment notice).
 */
public class InviteMessage implements Serializable {

	/**
	 * This is the row id: set from insert's result when saving, or from column 0 when reading.
	 */
	private int id;
	private String from;
	private String nickName;
	private String hxName;
	private String groupId;
	private String groupName;
	private String reason;
	private int status;
	/**
	 * An int rather than a boolean, because type-4 rows reuse this column as a count.
	 */
	private int isInviteFromMe;
	private int type;
	private String icon;
	private long time;
	/**
	 * This is not a column of the table: the DAO neither writes nor reads it, so objects from
	 * getMessagesList have it at 0.
	 */
	public int position;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHxName() {
		return hxName;
	}

	public void setHxName(String hxName) {
		this.hxName = hxName;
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

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsInviteFromMe() {
		return isInviteFromMe;
	}

	public void setIsInviteFromMe(int isInviteFromMe) {
		this.isInviteFromMe = isInviteFromMe;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
