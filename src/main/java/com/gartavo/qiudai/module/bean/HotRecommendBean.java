package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HotRecommendBean implements Serializable {
    private int focusStatus;
    private String uid;

    public int getFocusStatus() {
        return focusStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }
}
