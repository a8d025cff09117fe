/*
 * Holds one account's grade, heart and index ints plus a long mtime. Only account and index can be
 * set from code; the rest arrive reflectively or by deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BlindRoomHeartValueBean implements Serializable {
    private String account;
    private int grade;
    private int heart;
    private int index;
    private long mtime;

    public String getAccount() {
        return account;
    }

    public int getGrade() {
        return grade;
    }

    public int getHeart() {
        return heart;
    }

    public int getIndex() {
        return index;
    }

    public long getMtime() {
        return mtime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * index is a plain int with no range check, so any value is stored.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
