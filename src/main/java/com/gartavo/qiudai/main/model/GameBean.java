/*
 * Play category as loaded for the accompany tabs: id, name, explanation, level, picture, prices,
 * an int type, an icon and a checked flag. Only level and checked have setters; the other fields
 * are read-only once deserialized.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class GameBean implements Serializable {
    /**
     * AccompanyFragment compares this id with String.equals to find a category, so the match is
     * exact text. It also passes this id and type to each category page.
     */
    private String categoryId;
    private String explain;
    private String level;
    private String name;
    private String pic;
    private String prices;
    private int type;
    private String icon;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public String getCategoryId() {
        return categoryId;
    }

    public String getExplain() {
        return explain;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrices() {
        return prices;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
