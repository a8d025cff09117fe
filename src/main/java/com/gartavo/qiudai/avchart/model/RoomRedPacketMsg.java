package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class RoomRedPacketMsg implements Serializable {
    private String action;
    private String fromExt;
    private RoomRedPacketMsg.RedPackageBean redPackage;
    private String roomName;
    private String roomid;

    public String getAction() {
        return action;
    }

    public String getFromExt() {
        return fromExt;
    }

    public RoomRedPacketMsg.RedPackageBean getRedPackage() {
        return redPackage;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomid() {
        return roomid;
    }

    public static class RedPackageBean implements Serializable {
    }
}
