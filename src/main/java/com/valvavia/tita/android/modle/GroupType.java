package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GroupType implements Serializable {

	private String bgColor;
	private String bgResSelected;
	private String typeName;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBgResSelected() {
		return bgResSelected;
	}

	public String getTypeName() {
		return typeName;
	}
}
