/*
 * Holds three strings, id, remark and val, behind getters only; they stay null unless something
 * such as a reflection-based parser fills them.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class SysDic implements Serializable {

	private String id;
	private String remark;
	private String val;

	public String getId() {
		return id;
	}

	public String getRemark() {
		return remark;
	}

	public String getVal() {
		return val;
	}
}
