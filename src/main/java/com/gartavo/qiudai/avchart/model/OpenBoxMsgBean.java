package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBoxMsgBean implements Serializable {
    private String gifts;

    public String getGifts() {
        return gifts;
    }
}
