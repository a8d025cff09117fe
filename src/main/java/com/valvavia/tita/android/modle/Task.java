/*
 * Task record that HessianApi.getDailyTasks parses replies into; getType is the only field with a
 * setter.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class Task implements Serializable {

	private int exp;
	/**
	 * A field named getType yields the accessor getGetType, which is separate from getType, the
	 * getter of the type field.
	 */
	private int getType;
	private String id;
	private String name;
	private int taskValue;
	private int type;

	public int getExp() {
		return exp;
	}

	public int getGetType() {
		return getType;
	}

	public void setGetType(int getType) {
		this.getType = getType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getTaskValue() {
		return taskValue;
	}

	public int getType() {
		return type;
	}
}
