/*
 * A NoticeBean with comment fields added: the comment id cid, its city and date, qd_id, the to_
 * nickname and qd id, and a version number. All of these are read-only here.
 */
package com.valvavia.tita.android.modle;

public class CommentBean extends NoticeBean {

	private int cid;
	private String city_name;
	private String comment_date;
	private String qd_id;
	private String to_nickName;
	private String to_qdId;
	private int version;

	public int getCid() {
		return cid;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getComment_date() {
		return comment_date;
	}

	public String getQd_id() {
		return qd_id;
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
