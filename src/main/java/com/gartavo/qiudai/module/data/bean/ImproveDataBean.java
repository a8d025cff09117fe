/*
 * Serializable profile data with plain getters and setters and no checks. Birthday is kept as a
 * string and play types as a list of strings, so nothing here validates their format.
 */
package com.gartavo.qiudai.module.data.bean;

import java.io.Serializable;
import java.util.List;

public class ImproveDataBean implements Serializable {
    private String avatar;
    private String nickName;
    private String birthday;
    /**
     * Null until set, so readers must handle null.
     */
    private List<String> playType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<String> getPlayType() {
        return playType;
    }

    public void setPlayType(List<String> playType) {
        this.playType = playType;
    }
}
