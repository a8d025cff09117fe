package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class MedalBean implements Serializable {
    private String staticPicLuxury;
    private boolean me;

    public String getStaticPicLuxury() {
        return staticPicLuxury;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
