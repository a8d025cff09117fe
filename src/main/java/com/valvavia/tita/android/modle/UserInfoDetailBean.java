/*
 * Profile detail of one user. HessianApi.getUserInfo and getUserDetail parse replies into it.
 * HessianApi.updateUserInfo copies it by field name through Gson into a UserInfoEditBean and sends
 * photoList, or an empty list, beside it. sex can be set from an int or from text, and the avatar
 * getter falls back from one field to another.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoDetailBean implements Serializable {

	private String birthday;
	/**
	 * detailVersion and version are separate ints, each 0 until set.
	 */
	private int detailVersion;
	private String distanceText;
	private int emotionStatus;
	private String hxName;
	private String icon;
	private String loginDateText;
	private String nickName;
	/**
	 * Declared as ArrayList, while userGameList is a List. setPhotoList stores the list it is
	 * given, so later changes to that list show here.
	 */
	private ArrayList<String> photoList;
	private String qdId;
	private int sex;
	private String signMsg;
	private String uid;
	/**
	 * Has a getter but no setter, so it stays null unless deserialization fills it.
	 */
	private List<String> userGameList;
	private String userIcon;
	private String userIconPath;
	private String userIconUrl;
	private String userId;
	private String userTag;
	private int version;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getDetailVersion() {
		return detailVersion;
	}

	public String getDistanceText() {
		return distanceText;
	}

	public void setDistanceText(String distanceText) {
		this.distanceText = distanceText;
	}

	public int getEmotionStatus() {
		return emotionStatus;
	}

	public void setEmotionStatus(int emotionStatus) {
		this.emotionStatus = emotionStatus;
	}

	public String getHxName() {
		return hxName;
	}

	public void setHxName(String hxName) {
		this.hxName = hxName;
	}

	public String getIcon() {
		return icon;
	}

	public String getLoginDateText() {
		return loginDateText;
	}

	public void setLoginDateText(String loginDateText) {
		this.loginDateText = loginDateText;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(ArrayList<String> photoList) {
		this.photoList = photoList;
	}

	public String getQdId() {
		return qdId;
	}

	public void setQdId(String qdId) {
		this.qdId = qdId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public void setSignMsg(String signMsg) {
		this.signMsg = signMsg;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<String> getUserGameList() {
		return userGameList;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserIconPath() {
		return userIconPath;
	}

	public void setUserIconPath(String userIconPath) {
		this.userIconPath = userIconPath;
	}

	/** The avatar's address: the first photo once a page has set it, else the icon the detail was filled with. */
	public String getUserIconUrl() {
		// Only null falls back; an empty userIconUrl is returned as it is. Example: url null and
		// icon a gives a, while url "" gives "".
		return userIconUrl != null ? userIconUrl : userIcon;
	}

	public void setUserIconUrl(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserTag() {
		return userTag;
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setDetailVersion(int detailVersion) {
		this.detailVersion = detailVersion;
	}

	public void setSex(String sex) {
		// null or empty text gives 0, and "2" gives 2. Text that Integer.parseInt rejects, such as
		// "1.0" or " 1", throws NumberFormatException to the caller and leaves sex unchanged.
		this.sex = sex == null || sex.isEmpty() ? 0 : Integer.parseInt(sex);
	}
}
