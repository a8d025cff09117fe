/*
 * Status code and message of a reply. quBoolean is true only when the code is exactly 200, so
 * codes such as 201 or 204 read as false.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class Result implements Serializable {

	private int statusCode;
	private String statusMsg;

	public Result(int statusCode, String statusMsg) {
		this.statusCode = statusCode;
		this.statusMsg = statusMsg;
	}

	public boolean quBoolean() {
		return statusCode == 200;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMsg() {
		return statusMsg;
	}
}
