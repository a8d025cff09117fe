/*
 * Mutable record of a box opening: box name, gift id and gift count, each with a getter and
 * setter.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OpenBoxGiftBean implements Serializable {
    private String boxName;
    private int giftId;
    /**
     * giftNum is 0 until set and accepts any int, negatives included.
     */
    private int giftNum;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }
}
