/*
 * Holds a distance label with its update date and a local version number, exposed through plain
 * getters and setters.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class DistanceBean implements Serializable{
	private String dist;//当前距离标签
	private String up_date;//距离标签更新日期
	private int version;//本地标签版本
	public String getDist() {
		return dist;
	}
	public void setDist(String dist) {
		this.dist = dist;
	}
	public String getUp_date() {
		return up_date;
	}
	public void setUp_date(String up_date) {
		this.up_date = up_date;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	
}
