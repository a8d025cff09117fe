/*
 * Serializable, read-only official entry with a title, content, a date string and an image path,
 * each null when never filled.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class OfficialDetailBean implements Serializable {

	private String content;
	private String date;
	private String imgPath;
	private String title;

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getTitle() {
		return title;
	}
}
