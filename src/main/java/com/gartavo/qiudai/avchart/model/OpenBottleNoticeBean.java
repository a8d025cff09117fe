package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBottleNoticeBean implements Serializable {
    private String action;
    private String bottleId;
    private String bottleNum;
    private UserBaseInfoBean fromExt;
    private String gifts;
    private String num;
    private String roomid;
    private String roomname;

    public String getAction() {
        return action;
    }

    public String getBottleId() {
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

    public String getNum() {
        return num;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomname() {
        return roomname;
    }
}
