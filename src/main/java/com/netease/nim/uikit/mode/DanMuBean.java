/*
 * Mutable data holder for one danmu level, with plain getters and setters. Price is kept as an int
 * and style as the raw string the server sends.
 */
package com.netease.nim.uikit.mode;

/** A danmu (bullet comment) level: its id, price, tool number and text colour. */
public class DanMuBean {
    private int id;
    private String name;
    private int price;
    /**
     * Kept as an int here, while RequestClient.sendDanmu takes the tool number as a String, so
     * callers convert it.
     */
    private int toolNo;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getToolNo() {
        return toolNo;
    }

    public void setToolNo(int toolNo) {
        this.toolNo = toolNo;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
