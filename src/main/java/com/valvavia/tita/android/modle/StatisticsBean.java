/*
 * Carries an int count, a String toUid and an int type through plain getters and setters that
 * accept any value, null included; it implements Serializable.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class StatisticsBean implements Serializable {

	private int count;
	private String toUid;
	private int type;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
