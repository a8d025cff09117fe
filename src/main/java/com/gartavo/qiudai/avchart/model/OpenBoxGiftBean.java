package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBoxGiftBean implements Serializable {
    private String boxName;
    private String giftId;
    private String giftNum;

    public String getBoxName() {
        return boxName;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftNum() {
        return giftNum;
    }
}
