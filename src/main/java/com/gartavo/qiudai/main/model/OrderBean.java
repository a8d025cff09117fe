/*
 * Read-only order record: id, buyer nickname, category name, int price and count, and a status and
 * creation time kept as strings.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String orderId;
    private String nickname;
    private String categoryName;
    private int price;
    private int count;
    /**
     * status and createTime stay as text; nothing here parses them.
     */
    private String status;
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
