/*
 * Broadcast record covering box, gift and notice data: sender, receiver, recipient list, room,
 * gift id, count, icon, animations and couple entries. Access is uneven: some fields can only be
 * set, some only read, and the rest both.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class OverAllGiftBean implements Serializable {
    /**
     * These five fields, boxNum, mtGif, noName, nolevel and toExt, have setters but no getters, so
     * values stored in them cannot be read back through this class.
     */
    private String boxNum;
    private String mtGif;
    private String noName;
    private String nolevel;
    private String toExt;

    private String action;
    private int boxId;
    private String boxName;
    /**
     * cps is read-only here and null until filled; each entry is an OverAllNoticeCPInfoBean.
     */
    private List<OverAllNoticeCPInfoBean> cps;
    private String gift_id;
    /**
     * mt_gif is separate from mtGif above: setMtGif writes mtGif while getMt_gif reads mt_gif, so
     * a value set through one is not returned by the other.
     */
    private String mt_gif;
    private String roomid;
    private String roomname;
    private String static_pic;
    /**
     * from and receiver share the UserBaseInfoBean type, so serialization needs that type to be
     * Serializable.
     */
    private UserBaseInfoBean from;
    private String giftIcon;
    /**
     * gift_num is an int, 0 until setGift_num is called.
     */
    private int gift_num;
    private UserBaseInfoBean receiver;
    /**
     * to is write-only: setTo keeps the caller's list by reference, and no getter returns it.
     */
    private List<UserBaseInfoBean> to;

    public String getAction() {
        return action;
    }

    public int getBoxId() {
        return boxId;
    }

    public String getBoxName() {
        return boxName;
    }

    public List<OverAllNoticeCPInfoBean> getCps() {
        return cps;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getMt_gif() {
        return mt_gif;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getStatic_pic() {
        return static_pic;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFrom(UserBaseInfoBean from) {
        this.from = from;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setReceiver(UserBaseInfoBean receiver) {
        this.receiver = receiver;
    }

    public void setTo(List<UserBaseInfoBean> to) {
        this.to = to;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public void setMtGif(String mtGif) {
        this.mtGif = mtGif;
    }

    public void setNoName(String noName) {
        this.noName = noName;
    }

    public void setNolevel(String nolevel) {
        this.nolevel = nolevel;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setToExt(String toExt) {
        this.toExt = toExt;
    }

    public UserBaseInfoBean getFrom() {
        return from;
    }

    public UserBaseInfoBean getReceiver() {
        return receiver;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGift_num() {
        return gift_num;
    }
}
