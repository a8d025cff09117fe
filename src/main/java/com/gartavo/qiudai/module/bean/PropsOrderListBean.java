/*
 * Wraps a list of PropsOrderBean under a single list field, which stays null until setList is
 * called.
 */
package com.gartavo.qiudai.module.bean;

import java.util.List;

public class PropsOrderListBean {
    private List<PropsOrderBean> list;

    public List<PropsOrderBean> getList() {
        return list;
    }

    public void setList(List<PropsOrderBean> list) {
        this.list = list;
    }
}
