package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class VipMicBean implements Serializable {
    private String level;

    public String getLevel() {
        return level;
    }
}
