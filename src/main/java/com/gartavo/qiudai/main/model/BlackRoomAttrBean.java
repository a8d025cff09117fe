package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class BlackRoomAttrBean implements Serializable {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
