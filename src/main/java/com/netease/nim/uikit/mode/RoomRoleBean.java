package com.netease.nim.uikit.mode;

import java.util.List;

/** A room role of the dictionary (getDicts) and the functions it may use. */
public class RoomRoleBean {
    private int id;
    private int roleId;
    private List<RoomRoleDetailBean> roleFunList;

    public int getId() {
        return id;
    }

    public int getRoleId() {
        return roleId;
    }

    public List<RoomRoleDetailBean> getRoleFunList() {
        return roleFunList;
    }
}
