package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class ExtInfo implements Serializable {
    private String ctype;
    private String icon;
    private String ptype;

    public String getCtype() {
        return ctype;
    }

    public String getIcon() {
        return icon;
    }

    public String getPtype() {
        return ptype;
    }
}
