/*
 * Read-only serializable record of four strings (factor, icon, name and qid), each returned as
 * stored and null when never set.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class DaiDaiGirlBean implements Serializable {

	private String factor;
	private String icon;
	private String name;
	private String qid;

	public String getFactor() {
		return factor;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getQid() {
		return qid;
	}
}
