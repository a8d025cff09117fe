/*
 * Reports a purchase result. num and unit have setters, so they can be changed after creation, but
 * skuName cannot.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PropsBuyResultBean implements Serializable {

    /**
     * num is a string while unit is an int, so combining them means parsing num first.
     */
    private String num;
    private String skuName;
    private int unit;

    public String getNum() {
        return num;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getUnit() {
        return unit;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
