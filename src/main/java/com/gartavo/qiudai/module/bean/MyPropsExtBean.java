/*
 * Mutable holder for a user's room-related prop status: two int status codes, a level info string
 * and a list of room strings. Every field keeps its Java default (0 or null) until its setter
 * runs, and no method checks or derives a value.
 */
package com.gartavo.qiudai.module.bean;

import java.util.List;

public class MyPropsExtBean {
    private int roomWealthStatus;
    private String levelInfo;
    private int roomVipStatus;  //VIP状态
    /**
     * Stays null until setRooms is called. The getter returns the same list object that was
     * stored, so changes made through it show up here.
     */
    private List<String> rooms;//指定房间的状态


    public int getRoomWealthStatus() {
        return roomWealthStatus;
    }

    public void setRoomWealthStatus(int roomWealthStatus) {
        this.roomWealthStatus = roomWealthStatus;
    }

    public String getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(String levelInfo) {
        this.levelInfo = levelInfo;
    }

    public int getRoomVipStatus() {
        return roomVipStatus;
    }

    public void setRoomVipStatus(int roomVipStatus) {
        this.roomVipStatus = roomVipStatus;
    }

    public List<String> getRooms() {
        return rooms;
    }

    public void setRooms(List<String> rooms) {
        this.rooms = rooms;
    }
}
