package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class RoomRedPacketMsg implements Serializable {
    private String action;
    private UserBaseInfoBean fromExt;
    private RedPackageBean redPackage;
    private String roomName;
    private String roomid;

    public String getAction() {
        return action;
    }

    public UserBaseInfoBean getFromExt() {
        return fromExt;
    }

    public RedPackageBean getRedPackage() {
        return redPackage;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomid() {
        return roomid;
    }

    public static class RedPackageBean implements Serializable {
        private String id;
        private int amount;
        private int surplusAmount;
        private long endTimes;
        private String roomId;

        public String getId() {
            return id;
        }

        public int getAmount() {
            return amount;
        }

        public int getSurplusAmount() {
            return surplusAmount;
        }

        public long getEndTimes() {
            return endTimes;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
