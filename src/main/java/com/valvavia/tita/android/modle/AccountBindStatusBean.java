/*
 * Read-only holder of three strings: the phone binding and the QQ and wx open ids, with getters
 * and no setters.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class AccountBindStatusBean implements Serializable {

	private String phoneBind;
	private String qqOpenId;
	private String wxOpenId;

	public String getPhoneBind() {
		return phoneBind;
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public String getWxOpenId() {
		return wxOpenId;
	}
}
