package com.netease.nim.uikit.mode;

/** A room category (ctype) and its label. */
public class RoomType {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
