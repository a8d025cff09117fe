/*
 * Extends NearUserV2, so it carries the member fields and the nearby fields too. It adds a content
 * text, a distance text, the picture and game lists, and its own uid; only picList has a setter.
 */
package com.valvavia.tita.android.modle;

import java.util.List;

public class NearUserInfoBean extends NearUserV2 {

	private String content;
	private String distanceText;
	private List<String> picList;
	private String uid;
	private List<String> userGameList;

	public String getContent() {
		return content;
	}

	public String getDistanceText() {
		return distanceText;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public String getUid() {
		return uid;
	}

	public List<String> getUserGameList() {
		return userGameList;
	}
}
