/*
 * Serializable group record in the newer shape. It holds a numeric game id, group number, level,
 * type, the curent and max fields, and man and woman counts. It also holds ids, the name, icon,
 * header, description, location, typeStr and a member flag. Only description, icon and name can be
 * changed after the bean is built.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GroupBeanV2 implements Serializable {

	private String createQdId;
	/**
	 * curent and max are separate ints and the class keeps no link between them, so nothing here
	 * bounds one by the other; a missing value reads as 0.
	 */
	private int curent;
	private String description;
	private int gameId;
	private String groupAccount;
	private String groupId;
	private int groupNum;
	private String header;
	private String icon;
	private int level;
	private String location;
	private int manNum;
	private int max;
	private String name;
	private int type;
	private String typeStr;
	private int womanNum;
	private boolean member;

	public String getCreateQdId() {
		return createQdId;
	}

	public int getCurent() {
		return curent;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getGameId() {
		return gameId;
	}

	public String getGroupAccount() {
		return groupAccount;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public String getHeader() {
		return header;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getLevel() {
		return level;
	}

	public String getLocation() {
		return location;
	}

	public int getManNum() {
		return manNum;
	}

	public int getMax() {
		return max;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public int getWomanNum() {
		return womanNum;
	}

	public boolean isMember() {
		return member;
	}
}
