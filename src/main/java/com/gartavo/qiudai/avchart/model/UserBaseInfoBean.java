/*
 * Carries a user's basic profile: uid, avatar, wealth level and two separate name fields. nickName
 * and nickname are distinct fields; getNickname reads only the lowercase one, and no getter reads
 * nickName.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserBaseInfoBean implements Serializable {
    /**
     * Kept as text, with a getter but no setter.
     */
    private String wealthLevel;

    private String avatar;
    private String nickName;

    private String nickname;
    private String uid;

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
