/*
 * A serializable user entry with an id, avatar, nickname and amount. All four are strings; the id
 * can only be read, while the other three can also be replaced by callers.
 */
package com.gartavo.qiudai.year.bean;

import java.io.Serializable;

/** A user in the year-event user ranking. */
public class YearUserRankModel implements Serializable {
    private String uid;
    private String avatar;
    private String nickname;
    /**
     * A string, not a number, so it is shown as given and any arithmetic needs parsing first.
     */
    private String amount;

    /**
     * Read-only here; only deserialization or reflection fills it.
     */
    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
