/*
 * Serializable holder of nine String fields describing an update resource, each with a plain
 * getter and setter that store and return the value as given. Nothing is parsed or checked here,
 * so each field stays null until its setter is called.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class UpdateBean implements Serializable {
	private String resPath;
	private String resId;
	/**
	 * This flag is kept as text, not as a boolean, so callers must compare the string themselves.
	 */
	private String isEnforcement;
	/**
	 * The size is text too, so any numeric use needs parsing by the caller.
	 */
	private String resSize;
	private String upinfo;
	private String resName;
	private String resVersion;
	private String resViewName;
	private String info;

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getIsEnforcement() {
		return isEnforcement;
	}

	public void setIsEnforcement(String isEnforcement) {
		this.isEnforcement = isEnforcement;
	}

	public String getResSize() {
		return resSize;
	}

	public void setResSize(String resSize) {
		this.resSize = resSize;
	}

	public String getUpinfo() {
		return upinfo;
	}

	public void setUpinfo(String upinfo) {
		this.upinfo = upinfo;
	}

	public String getResPath() {
		return resPath;
	}

	public void setResPath(String resPath) {
		this.resPath = resPath;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResVersion() {
		return resVersion;
	}

	public void setResVersion(String resVersion) {
		this.resVersion = resVersion;
	}

	public String getResViewName() {
		return resViewName;
	}

	public void setResViewName(String resViewName) {
		this.resViewName = resViewName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
