/*
 * Mutable holder for one skill entry of a user, as returned for
 * RequestClient.getUserTechnicalList; all four fields are strings.
 */
package com.netease.nim.uikit.mode;

/** One of a user's skills (game and level). */
public class UserTechnicalListBean {
    private String id;
    private String name;
    private String level;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
