/*
 * Pairs a mode name with an array of option strings. getModeNum returns the stored array itself,
 * so edits to it change the bean.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GameModle implements Serializable{
	private String modeName;//模式名字
	private String[] modeNum;//模式选项 
	private static final long serialVersionUID = 95336747395955299L; 
	
	public String getModeName() {
		return modeName;
	}
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	public String[] getModeNum() {
		return modeNum;
	}
	public void setModeNum(String[] modeNum) {
		this.modeNum = modeNum;
	}

	
}
