/*
 * Holds a quick-play entry built in code: an int type, title, description, an int icon and an svga
 * string. The constructor sets all five once.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PlayFastBean implements Serializable {
    private int type;
    private String title;
    private String desc;
    private int icon;
    /**
     * Stored as given; nothing here checks the string.
     */
    private String svga;

    public PlayFastBean(int type, String title, String desc, int icon, String svga) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.svga = svga;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }

    public String getSvga() {
        return svga;
    }
}
