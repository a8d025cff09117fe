package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class QueueMicBean implements Serializable {
    private String account;
    private int index;
    private int state;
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
}
