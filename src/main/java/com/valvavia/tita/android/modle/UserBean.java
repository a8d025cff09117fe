/*
 * Account record that mixes login, profile, game-role and messaging fields, with setters for only
 * some of them. HessianApi.createGameRole fills one by writing a map of uid, gameId, gameServerId
 * and gameRoleName to JSON and reading it back through Gson, which is how its setter-less game
 * fields get values there. RequestClient.addGameRole then receives it.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class UserBean implements Serializable {

	private String birthday;
	private String code;
	private String deviceId;
	/**
	 * An int, so it reads 0 when never set, while the String fields read null.
	 */
	private int emotionStatus;
	private String gameId;
	private String gameRoleName;
	private String gameServerId;
	private String hxName;
	private String hxPwd;
	private String nickName;
	private String passport;
	private String password;
	private String phone;
	private String qdId;
	private String sex;
	private String uid;
	private String userIcon;
	private String userId;
	/**
	 * setUserImage keeps the caller's array and getUserImage returns that same array, so a change
	 * made through either one shows in both.
	 */
	private byte[] userImage;
	private String userName;
	/**
	 * Write-only here: setHXLogin exists but there is no getter. As a boolean it defaults to
	 * false.
	 */
	private boolean HXLogin;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCode() {
		return code;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getEmotionStatus() {
		return emotionStatus;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameRoleName() {
		return gameRoleName;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	public String getHxName() {
		return hxName;
	}

	public void setHxName(String hxName) {
		this.hxName = hxName;
	}

	public String getHxPwd() {
		return hxPwd;
	}

	public void setHxPwd(String hxPwd) {
		this.hxPwd = hxPwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getQdId() {
		return qdId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public byte[] getUserImage() {
		return userImage;
	}

	public void setUserImage(byte[] userImage) {
		this.userImage = userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHXLogin(boolean HXLogin) {
		this.HXLogin = HXLogin;
	}
}
