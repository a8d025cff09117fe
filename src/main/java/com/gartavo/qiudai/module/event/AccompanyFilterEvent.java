/*
 * An event with four read-only fields and no constructor or setters, so code shown here can only
 * create one with null strings and a zero type.
 */
package com.gartavo.qiudai.module.event;

public class AccompanyFilterEvent {
    private String categoryId;
    private int categoryType;
    private String level;
    private String rankName;

    public String getCategoryId() {
        return categoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getLevel() {
        return level;
    }

    public String getRankName() {
        return rankName;
    }
}
