/*
 * Holds a user's uid, nickname, avatar and amount, all as strings with getters only; amount is
 * text, so any numeric use must parse it.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserTopBean implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;
    private String amount;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAmount() {
        return amount;
    }
}
