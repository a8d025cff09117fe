/*
 * Mutable holder for the card of a dispatched order: the room id and name plus what is asked for.
 * Every field, including level, price and sex, is a String. This matches RequestClient.dispatch,
 * which also takes level, sex and price as strings.
 */
package com.netease.nim.uikit.mode;

/** The card of a dispatched order: the room and what is wanted. */
public class PaidanBean {
    private String roomid;
    private String roomName;
    private String categoryName;
    private String level;
    private String content;
    /**
     * Price stays text, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String sex;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
