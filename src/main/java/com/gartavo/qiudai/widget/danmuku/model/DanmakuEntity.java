/*
 * Serializable data for one danmaku entry: avatar, sender name, text and an integer type, each
 * with a plain setter and getter. The danmaku helper shows only name and text, and a null or empty
 * name shows the text alone.
 */
package com.gartavo.qiudai.widget.danmuku.model;

import java.io.Serializable;

public class DanmakuEntity implements Serializable {
    private String avatar;
    private String name;
    private String text;
    private int type;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
