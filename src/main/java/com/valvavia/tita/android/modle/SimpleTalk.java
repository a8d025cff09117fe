/*
 * Serializable entry of a conversation list. It holds ids (id, stId, groupId), a display name and
 * icon, a message with its type, a type string, a system message type, a time as a long, an unread
 * count and a group flag. Every field has a setter, so a list can update an entry in place instead
 * of building a new one.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class SimpleTalk implements Serializable {

	private String groupId;
	private String icon;
	private String id;
	private String message;
	private String messageType;
	private String name;
	private String stId;
	private int sysMsgType;
	/**
	 * A primitive long, so an entry whose time was never set reads as 0.
	 */
	private long time;
	private String type;
	/**
	 * The unread count is 0 until it is set, and nothing here keeps it from going negative.
	 */
	private int unReadMsgCount;
	private boolean group;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStId() {
		return stId;
	}

	public void setStId(String stId) {
		this.stId = stId;
	}

	public int getSysMsgType() {
		return sysMsgType;
	}

	public void setSysMsgType(int sysMsgType) {
		this.sysMsgType = sysMsgType;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public int getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setUnReadMsgCount(int unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}
}
