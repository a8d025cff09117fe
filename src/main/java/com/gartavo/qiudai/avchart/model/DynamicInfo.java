package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class DynamicInfo implements Serializable {
    private String pv;

    public String getPv() {
        return pv;
    }
}
