package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HomeCategoryBean implements Serializable {
    private String roomid;
    private String uid;
    private boolean myCity;

    public String getRoomid() {
        return roomid;
    }

    public String getUid() {
        return uid;
    }

    public void setMyCity(boolean myCity) {
        this.myCity = myCity;
    }
}
