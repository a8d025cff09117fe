package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearUserV2 implements Serializable {

	private String birthday;
	private String dist;
	private List<String> games;
	private String icon;
	private String nickName;
	private int sex;
	private String signMsg;
	private String up_date;
	private int version;
	private String _id;
	private boolean check;

	public String getBirthday() {
		return birthday;
	}

	public String getDist() {
		return dist;
	}

	public List<String> getGames() {
		return games;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName() {
		return nickName;
	}

	public int getSex() {
		return sex;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public String getUp_date() {
		return up_date;
	}

	public int getVersion() {
		return version;
	}

	public String get_id() {
		return _id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
	public void set_id(String _id) {
		this._id = _id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
