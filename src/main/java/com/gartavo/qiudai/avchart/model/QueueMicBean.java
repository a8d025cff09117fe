package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class QueueMicBean implements Serializable {
    private String account;
    private String index;
    private int state;
    private String time;
    private String uid;

    public String getAccount() {
        return account;
    }

    public String getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }
}
