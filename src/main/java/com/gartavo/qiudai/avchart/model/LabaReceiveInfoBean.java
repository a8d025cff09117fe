/*
 * Read-only message from a user: sender as UserBaseInfoBean, message text, room id and room name.
 * Serializing it also needs UserBaseInfoBean to be Serializable.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class LabaReceiveInfoBean implements Serializable {
    private UserBaseInfoBean fromUser;
    private String msg;
    private String roomid;
    private String roomname;

    public UserBaseInfoBean getFromUser() {
        return fromUser;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomname() {
        return roomname;
    }
}
