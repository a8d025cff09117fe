/*
 * Report sent over the socket. getCommandBean fills the uid and the city code; the caller then
 * sets the room id, sequence number and status. Fields it leaves unset stay null or 0.
 */
package com.gartavo.qiudai.main.model;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import java.io.Serializable;

public class SocketIODataBean implements Serializable {
    private String uid;
    private String cityCode;
    private String roomid;
    private int seq;
    private int status;

    /** A report carrying the signed-in user and the last known city. */
    public static SocketIODataBean getCommandBean() {
        SocketIODataBean bean = new SocketIODataBean();
        UserBean user = Preferences.getUser();
        // With no saved user, uid stays null rather than the call failing.
        bean.uid = user == null ? null : user.getUid();
        // The city code is read from the cached location on each call, so every report carries the
        // location cached at that moment.
        bean.cityCode = DemoCache.getLocationBean().getCityCode();
        return bean;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
