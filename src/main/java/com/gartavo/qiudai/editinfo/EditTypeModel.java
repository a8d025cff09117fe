/*
 * A Serializable pair handed to EditInfoActivity as an Intent extra: name becomes the screen title
 * and type picks the profile field to edit.
 */
package com.gartavo.qiudai.editinfo;

import java.io.Serializable;

public class EditTypeModel implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
