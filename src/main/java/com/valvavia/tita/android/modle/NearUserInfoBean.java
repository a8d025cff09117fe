package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearUserInfoBean implements Serializable {

	private String birthday;
	private String content;
	private String distanceText;
	private String nickName;
	private List<String> picList;
	private int sex;
	private String uid;
	private List<String> userGameList;
	private String userIcon;

	public String getBirthday() {
		return birthday;
	}

	public String getContent() {
		return content;
	}

	public String getDistanceText() {
		return distanceText;
	}

	public String getNickName() {
		return nickName;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public int getSex() {
		return sex;
	}

	public String getUid() {
		return uid;
	}

	public List<String> getUserGameList() {
		return userGameList;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
