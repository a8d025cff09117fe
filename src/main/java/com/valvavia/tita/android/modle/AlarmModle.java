/*
 * Serializable hour, minute and type of an alarm, each an int with a getter and a setter; the
 * class itself checks no range.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class AlarmModle implements Serializable {

	private int hour;
	private int minute;
	private int type;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
