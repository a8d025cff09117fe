package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserTopBean implements Serializable {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
