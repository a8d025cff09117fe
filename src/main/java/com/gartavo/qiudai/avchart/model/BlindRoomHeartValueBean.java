package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BlindRoomHeartValueBean implements Serializable {
    private String account;
    private String grade;
    private String heart;
    private int index;
    private String mtime;

    public String getAccount() {
        return account;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeart() {
        return heart;
    }

    public int getIndex() {
        return index;
    }

    public String getMtime() {
        return mtime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
