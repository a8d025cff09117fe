package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class MedalViewBean implements Serializable {
    private String dressList;
    private String info;

    public String getDressList() {
        return dressList;
    }

    public String getInfo() {
        return info;
    }
}
