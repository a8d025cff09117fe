/*
 * Read-only broadcast about a box: action, box id, name and number, sender info, gift data, room
 * id and name, and a toExt string. There are no setters, so values arrive only reflectively or by
 * deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.util.Map;
import java.io.Serializable;
import java.util.List;

public class BoxGiftBrocastBean implements Serializable {
    private String action;
    private int boxId;
    private String boxName;
    /**
     * boxNum is a string while boxId is an int, so a count must be parsed before any arithmetic.
     */
    private String boxNum;
    /**
     * Serializing this object also needs UserBaseInfoBean to be Serializable, else a
     * NotSerializableException is thrown.
     */
    private UserBaseInfoBean fromExt;
    /**
     * giftList values are untyped Objects, so callers must cast each one.
     */
    private Map<String, Object> giftList;
    private String giftPic;
    private List<Integer> gifts;
    private String roomid;
    private String roomname;
    private String toExt;

    public String getAction() {
        return action;
    }

    public int getBoxId() {
        return boxId;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public UserBaseInfoBean getFromExt() {
        return fromExt;
    }

    public Map<String, Object> getGiftList() {
        return giftList;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public List<Integer> getGifts() {
        return gifts;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getToExt() {
        return toExt;
    }
}
