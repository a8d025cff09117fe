package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class CommentBean implements Serializable {

	private String birthday;
	private int cid;
	private String city_name;
	private String comment_date;
	private String content;
	private String icon;
	private String nickName;
	private String qd_id;
	private int sex;
	private String to_nickName;
	private String to_qdId;
	private int version;

	public String getBirthday() {
		return birthday;
	}

	public int getCid() {
		return cid;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getComment_date() {
		return comment_date;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQd_id() {
		return qd_id;
	}

	public int getSex() {
		return sex;
	}

	public String getTo_nickName() {
		return to_nickName;
	}

	public String getTo_qdId() {
		return to_qdId;
	}

	public int getVersion() {
		return version;
	}
}
