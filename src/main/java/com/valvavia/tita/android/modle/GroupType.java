/*
 * Serializable group type made of a type name, a background colour string and an int for the
 * selected background resource. typeName has no setter.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GroupType implements Serializable {

	private String bgColor;
	private int bgResSelected;
	private String typeName;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public int getBgResSelected() {
		return bgResSelected;
	}

	public void setBgResSelected(int bgResSelected) {
		this.bgResSelected = bgResSelected;
	}

	public String getTypeName() {
		return typeName;
	}
}
