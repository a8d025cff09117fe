/*
 * Read-only notice about opening a bottle: action, bottle id and number, sender, a nested Gift
 * with title and picture, a count, and the room id and name.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBottleNoticeBean implements Serializable {
    private String action;
    private int bottleId;
    /**
     * bottleNum is a string while num is an int, so only num can go straight into arithmetic.
     */
    private String bottleNum;
    private UserBaseInfoBean fromExt;
    /**
     * gifts holds a single Gift object, not a collection.
     */
    private Gift gifts;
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

    public Gift getGifts() {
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

    /** The gift won from the bottle. */
    public static class Gift implements Serializable {
        private String giftTitle;
        private String giftPic;

        public String getGiftTitle() {
            return giftTitle;
        }

        public String getGiftPic() {
            return giftPic;
        }
    }
}
