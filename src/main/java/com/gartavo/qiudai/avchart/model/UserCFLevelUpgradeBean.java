package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserCFLevelUpgradeBean implements Serializable {
    private String fromExt;

    public String getFromExt() {
        return fromExt;
    }
}
