/*
 * Serializable, read-only notice holding the qdId, nickname, icon, birthday and sex, the content,
 * the creation date string and newsId. CommentBean extends this class, so comments carry all these
 * fields too.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class NoticeBean implements Serializable {

	private String birthday;
	private String content;
	private String createDate;
	private String icon;
	private String newsId;
	private String nickName;
	private String qdId;
	private int sex;

	public String getBirthday() {
		return birthday;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getIcon() {
		return icon;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQdId() {
		return qdId;
	}

	public int getSex() {
		return sex;
	}
}
