package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    private List<CouponBean.ListBean> list;

    public List<CouponBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
    }
}
