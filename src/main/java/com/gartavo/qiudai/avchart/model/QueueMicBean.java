/*
 * Mutable queue entry: account, uid, index, state and time, each with a getter and setter.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class QueueMicBean implements Serializable {
    private String account;
    private int index;
    /**
     * state and index start at 0 and take any int; nothing checks them.
     */
    private int state;
    /**
     * time is a long, unlike the int index and state, so values past the int range fit.
     */
    private long time;
    private String uid;

    public String getAccount() {
        return account;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
