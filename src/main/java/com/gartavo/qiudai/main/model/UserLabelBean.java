package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserLabelBean implements Serializable {
    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
