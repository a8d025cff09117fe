/*
 * Carries a tag's id, tcode and val, which only the three-argument constructor sets, plus a
 * settable selected flag and tname. The empty constructor leaves every string null and selected
 * false.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class Tag implements Serializable {

	private String id;
	private String tcode;
	private String val;
	private boolean selected;
	private String tname;

	public Tag() {
	}

	/**
	 * Argument order is id, val, tcode, not the order the fields are declared in.
	 */
	public Tag(String id, String val, String tcode) {
		this.id = id;
		this.val = val;
		this.tcode = tcode;
	}

	public String getId() {
		return id;
	}

	public String getTcode() {
		return tcode;
	}

	public String getVal() {
		return val;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}
}
