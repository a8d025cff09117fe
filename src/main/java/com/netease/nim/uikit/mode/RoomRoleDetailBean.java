package com.netease.nim.uikit.mode;

/** One function (fid) a room role may use. */
public class RoomRoleDetailBean {
    private int fid;

    public int getFid() {
        return fid;
    }
}
