/*
 * Account record that HessianApi.resetPassword names as the type its reply data is parsed into.
 * Every field has a plain getter and setter with no checks. Unlike UserBean, sex is an int, and
 * the record adds msgAccount and token but has no game or image fields.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class UserBeanV2 implements Serializable {

	private String birthday;
	private String code;
	private String deviceId;
	private String msgAccount;
	private String nickName;
	private String password;
	private String phone;
	private String qdId;
	/**
	 * An int that reads 0 when unset, where UserBean keeps sex as text.
	 */
	private int sex;
	private String uid;
	private String userIcon;
	private String token;

	public String getBirthday() {
		return birthday;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMsgAccount() {
		return msgAccount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQdId() {
		return qdId;
	}

	public int getSex() {
		return sex;
	}

	public String getUid() {
		return uid;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setQdId(String qdId) {
		this.qdId = qdId;
	}

	public void setMsgAccount(String msgAccount) {
		this.msgAccount = msgAccount;
	}

	/** The session token the login answers with. */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
