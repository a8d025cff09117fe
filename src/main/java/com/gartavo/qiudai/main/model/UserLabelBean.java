/*
 * Read-only label: an int id and a name, used for the label lists in UserBaseInfoV4.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserLabelBean implements Serializable {
    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }
}
