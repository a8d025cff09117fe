package com.netease.nim.uikit.mode;

/** A game of a room mode and its order. */
public class RoomGameInfoBean {
    private int id;
    private int seq;
    private String name;

    public int getId() {
        return id;
    }

    public int getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }
}
