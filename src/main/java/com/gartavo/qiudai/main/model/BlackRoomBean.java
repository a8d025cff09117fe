package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class BlackRoomBean implements Serializable {
    private String roomid;
    private String name;

    public String getRoomId() {
        return roomid;
    }

    public String getName() {
        return name;
    }
}
