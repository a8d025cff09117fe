/*
 * Holds one bottle result: a gift count, picture and title strings, and a product type code, each
 * read and written through unguarded accessors.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BottleResultBean implements Serializable {

    /**
     * A primitive int, so it reads 0 until setGiftNum is called.
     */
    private int giftNum;
    private String giftPicV2;
    private String giftTitleV2;
    //商品类型 1.实物商品
    private int type;

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftPicV2() {
        return giftPicV2;
    }

    public void setGiftPicV2(String giftPicV2) {
        this.giftPicV2 = giftPicV2;
    }

    public String getGiftTitleV2() {
        return giftTitleV2;
    }

    public void setGiftTitleV2(String giftTitleV2) {
        this.giftTitleV2 = giftTitleV2;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int and does not check it against the labelled code.
     */
    public void setType(int type) {
        this.type = type;
    }
}
