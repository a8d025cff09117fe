/*
 * Read-only pair of an int category id and a category name; with no setters, only deserialization
 * or reflection fills them.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class BlackRoomAttrBean implements Serializable {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
