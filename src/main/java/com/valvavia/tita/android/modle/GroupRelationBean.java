/*
 * Holds a group id, a contact id and an int group number. The fixed serialVersionUID keeps
 * serialized copies readable while the fields stay compatible.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GroupRelationBean implements Serializable{
	
	private static final long serialVersionUID = -5096373513148771721L;
	
	private String groupId;
	private String cotactId;
	private int groupNum;
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getCotactId() {
		return cotactId;
	}
	public void setCotactId(String cotactId) {
		this.cotactId = cotactId;
	}
	public int getGroupNum() {
		return groupNum;
	}
	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}
	
	
}
