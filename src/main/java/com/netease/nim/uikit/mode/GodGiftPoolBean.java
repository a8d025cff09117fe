/*
 * Holds a total and the list of received gifts as given. The total is stored separately and is not
 * computed from the list, which stays null until set.
 */
package com.netease.nim.uikit.mode;

import java.util.List;

/** The gifts a god received, with their total. */
public class GodGiftPoolBean {
    private int total;
    private List<GodGiftDetailBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GodGiftDetailBean> getList() {
        return list;
    }

    public void setList(List<GodGiftDetailBean> list) {
        this.list = list;
    }
}
