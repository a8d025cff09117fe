/*
 * Serializable holder of one content string, with a getter and no setter.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class HotActivityBean implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}
}
