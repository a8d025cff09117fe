/*
 * Topic record that HessianApi.getTopics and TeamApi.getTopicDetail parse reply data into. pinyin
 * is the only field with a setter, so it can be assigned after parsing while the other fields keep
 * their parsed values.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class TopicBean implements Serializable {

	private String content;
	private int factor;
	private String id;
	private String image;
	private String img;
	private int num;
	private String pinyin;
	private String title;

	public String getContent() {
		return content;
	}

	public int getFactor() {
		return factor;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getImg() {
		return img;
	}

	public int getNum() {
		return num;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getTitle() {
		return title;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
