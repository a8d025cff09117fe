/*
 * Holds one settable sendRoomid string; the setter stores whatever it gets, null included.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class ReceivePkRequestBean implements Serializable {
    private String sendRoomid;

    public String getSendRoomid() {
        return sendRoomid;
    }

    public void setSendRoomid(String sendRoomid) {
        this.sendRoomid = sendRoomid;
    }
}
