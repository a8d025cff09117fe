/*
 * Read-only message about sending a bottle gift: action, sender and receiver as UserBaseInfoBean,
 * gift picture and title, a count, and the room id and name.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class SendBottleMsgBean implements Serializable {
    private String action;
    private UserBaseInfoBean from;
    private String giftPic;
    private String giftTitle;
    /**
     * num is 0 when absent, and no range applies.
     */
    private int num;
    private String roomId;
    private String roomName;
    /**
     * from and to share the UserBaseInfoBean type, so serialization needs it to be Serializable.
     */
    private UserBaseInfoBean to;

    public String getAction() {
        return action;
    }

    public UserBaseInfoBean getFrom() {
        return from;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public int getNum() {
        return num;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public UserBaseInfoBean getTo() {
        return to;
    }
}
