package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBottleNoticeBean implements Serializable {
    private String action;
    private int bottleId;
    private String bottleNum;
    private UserBaseInfoBean fromExt;
    private String gifts;
    private int num;
    private String roomid;
    private String roomname;

    public String getAction() {
        return action;
    }

    public int getBottleId() {
        return bottleId;
    }

    public String getBottleNum() {
        return bottleNum;
    }

    public UserBaseInfoBean getFromExt() {
        return fromExt;
    }

    public String getGifts() {
        return gifts;
    }

    public int getNum() {
        return num;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomname() {
        return roomname;
    }
}
