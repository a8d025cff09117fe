/*
 * Menu item built once through the constructor from an icon, name, content and selected flag.
 * getResId and setResId read and write the same icon field, and setText overwrites name, so
 * getName returns the new text.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class LiveFunctionOperationBean implements Serializable {
    private int icon;
    private String name;
    private String content;
    /**
     * selected is fixed at construction, and no setter changes it.
     */
    private boolean selected;

    public LiveFunctionOperationBean(int icon, String name, String content, boolean selected) {
        this.icon = icon;
        this.name = name;
        this.content = content;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The icon is the item's drawable id. */
    public int getResId() {
        return icon;
    }

    public void setResId(int resId) {
        this.icon = resId;
    }

    /** The text is the item's name. */
    public void setText(String text) {
        this.name = text;
    }
}
