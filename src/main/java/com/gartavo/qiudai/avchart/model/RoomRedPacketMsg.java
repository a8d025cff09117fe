/*
 * Message about a red packet in a room: action, sender, room name and id, and a nested
 * RedPackageBean. The packet and the room id can be replaced; action, sender and room name are
 * read-only.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class RoomRedPacketMsg implements Serializable {
    private String action;
    private UserBaseInfoBean fromExt;
    private RedPackageBean redPackage;
    private String roomName;
    /**
     * This roomid is distinct from RedPackageBean.roomId; setRoomid changes only this outer field,
     * so the two can disagree.
     */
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

    public void setRedPackage(RedPackageBean redPackage) {
        this.redPackage = redPackage;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Static nested and Serializable. id, amount, surplusAmount and endTimes can be set, while
     * roomId can only be read, so it keeps whatever value was filled in.
     */
    public static class RedPackageBean implements Serializable {
        private String id;
        private int amount;
        /**
         * surplusAmount is stored apart from amount, and nothing keeps it at or below amount or
         * above zero.
         */
        private int surplusAmount;
        private long endTimes;
        private String roomId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getSurplusAmount() {
            return surplusAmount;
        }

        public void setSurplusAmount(int surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public long getEndTimes() {
            return endTimes;
        }

        public void setEndTimes(long endTimes) {
            this.endTimes = endTimes;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
