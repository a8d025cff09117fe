package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HomeCategoryBean implements Serializable {
    private String roomid;
    private String uid;
    private boolean myCity;
    private String nickName;
    private String avatar;

    public String getRoomid() {
        return roomid;
    }

    public String getUid() {
        return uid;
    }

    public void setMyCity(boolean myCity) {
        this.myCity = myCity;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
