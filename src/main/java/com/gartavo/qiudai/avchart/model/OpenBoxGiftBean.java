package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBoxGiftBean implements Serializable {
    private String boxName;
    private int giftId;
    private int giftNum;

    public String getBoxName() {
        return boxName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
