package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PropsDetailBean implements Serializable {
    private String goods;
    private String skuList;

    public String getGoods() {
        return goods;
    }

    public String getSkuList() {
        return skuList;
    }

    public static class SkuListBean implements Serializable {
    }
}
