/*
 * Serializable post for a feed. It carries author fields (uid, nickName, userIcon, sex as a
 * string, birthday), the post text, location and last date, its resource list, comment and praise
 * counts, and a praise flag. Every field except dynamicKey has a setter, so a screen can change
 * the counts and the flag in place after an action without building a new bean.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {

	private String birthday;
	private int commentNum;
	private String content;
	private String dynamicKey;
	private String lastCreateDate;
	private String location;
	private String newsId;
	private String nickName;
	private int praiseNum;
	/**
	 * Returned and stored as the same list object, so changes made through getResources show up in
	 * this bean; the list is null when never set.
	 */
	private List<String> resources;
	private String sex;
	private String uid;
	private String userIcon;
	private boolean praise;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * dynamicKey is the only field with no setter; it keeps whatever value the bean was built
	 * with.
	 */
	public String getDynamicKey() {
		return dynamicKey;
	}

	public String getLastCreateDate() {
		return lastCreateDate;
	}

	public void setLastCreateDate(String lastCreateDate) {
		this.lastCreateDate = lastCreateDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public List<String> getResources() {
		return resources;
	}

	public void setResources(List<String> resources) {
		this.resources = resources;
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

	public boolean isPraise() {
		return praise;
	}

	public void setPraise(boolean praise) {
		this.praise = praise;
	}
}
