package com.netease.nim.uikit.mode;

import java.util.List;

/** A room mode of the dictionary (getDicts) and the games it offers. */
public class RoomModeBean {
    private int id;
    private int rmodeId;
    private List<RoomGameInfoBean> games;

    public int getId() {
        return id;
    }

    public int getRmodeId() {
        return rmodeId;
    }

    public List<RoomGameInfoBean> getGames() {
        return games;
    }
}
