package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserBaseInfoBean implements Serializable {
    private String nickname;
    private String uid;

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }
}
