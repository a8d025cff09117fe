package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class SocketIODataBean implements Serializable {
    private SocketIODataBean commandBean;
    private String roomid;
    private int seq;
    private int status;

    public SocketIODataBean getCommandBean() {
        return commandBean;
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
