/*
 * Holds one feed post: the author's id, nickname, icon, birthday, city and sex; the text and
 * picture list; counters for support, comments and rewards; a praise flag; the release date; a
 * topic id and topic bean; and a key string. Every field has only a plain getter and setter, with
 * no checks or derived values.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.List;

public class DynamicBean2 implements Serializable {

    /**
     * When this class is read through Gson, as Response.getObject does, JSON keys match these
     * field names exactly, so renaming a field such as release_date changes which key fills it.
     */
    private String _id;
    private String qd_id; // 发布人
    private String nickName;// 发布人昵称
    private String icon;// 发布人头像
    private String birthday;
    private String city_name;
    private int sex;
    private String txt;// 内容(整条动态)
    /**
     * Stores the list reference as given, and getPics returns that same instance, so changes made
     * through it show up in the bean; it is null until set.
     */
    private List<String> pics;
    /**
     * if_topic and isPraise are int flags, so an unset value reads as 0.
     */
    private int if_topic;
    private int version;
    private String user_tag;
    private int rewardsTotal;//打赏总数
    private int isPraise;//是否点赞
    private String release_date;

    /**
     * topic_id and topicBean are set separately, and nothing keeps them in agreement.
     */
    private String topic_id;

    /**
     * The counters default to 0 and are stored as given, with no check against negative values.
     */
    private int supportSize;
    private int commentSize;//评论数

    private TopicBean topicBean;//话题

    private String dynamicKey;
    
	public String getDynamicKey() {
		return dynamicKey;
	}

	public void setDynamicKey(String dynamicKey) {
		this.dynamicKey = dynamicKey;
	}

	public TopicBean getTopicBean() {
		return topicBean;
	}

	public void setTopicBean(TopicBean topicBean) {
		this.topicBean = topicBean;
	}

	public String getQd_id() {
		return qd_id;
	}

	public void setQd_id(String qd_id) {
		this.qd_id = qd_id;
	}

	public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

	public int getIf_topic() {
		return if_topic;
	}

	public void setIf_topic(int if_topic) {
		this.if_topic = if_topic;
	}

	public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public int getSupportSize() {
        return supportSize;
    }

    public void setSupportSize(int supportSize) {
        this.supportSize = supportSize;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getRewardsTotal() {
        return rewardsTotal;
    }

    public void setRewardsTotal(int rewardsTotal) {
        this.rewardsTotal = rewardsTotal;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

	public String getUser_tag() {
		return user_tag;
	}

	public void setUser_tag(String user_tag) {
		this.user_tag = user_tag;
	}

}
