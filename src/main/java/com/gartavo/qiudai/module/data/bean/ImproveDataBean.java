package com.gartavo.qiudai.module.data.bean;

import java.io.Serializable;

public class ImproveDataBean implements Serializable {
    private String playType;

    public String getPlayType() {
        return playType;
    }
}
