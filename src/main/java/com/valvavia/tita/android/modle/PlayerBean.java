/*
 * Holds a qdId string and an icon string with plain getters and setters.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class PlayerBean implements Serializable{
	
	private String qdId;
	private String icon;
	
	public String getQdId() {
		return qdId;
	}
	public void setQdId(String qdId) {
		this.qdId = qdId;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
}
