package com.netease.nim.uikit.mode;

import java.io.Serializable;

/** The signed-in user as the server sends it (login, getToken) and as it is saved. */
public class UserBean implements Serializable {
    private String uid;
    private String accessToken;
    private String nickname;
    private String avatar;
    private String cityCode;
    private String bindPhone;
    /** 1 when a phone must be bound. */
    private int isBindPhone;
    /** 1 for a companion ("god"). */
    private int ifGod;
    /** Youth mode: the system switch, whether a password is set, and whether it is on (1). */
    private int sysYouth;
    private int isSetYouth;
    private int youthStatus;
    private long wealthAmount;
    private String wealthLevel;
    /** A new user still has to fill in the profile. */
    private boolean isNew;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public int getIfGod() {
        return ifGod;
    }

    public int getSysYouth() {
        return sysYouth;
    }

    public int getIsSetYouth() {
        return isSetYouth;
    }

    public int getYouthStatus() {
        return youthStatus;
    }

    public long getWealthAmount() {
        return wealthAmount;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }

    public boolean isNew() {
        return isNew;
    }
}
