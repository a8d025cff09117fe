/*
 * Read-only gift entry: name, picture string and an int count that is 0 when never filled.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoxGiftBean implements Serializable {
    private String giftName;
    private String giftPic;
    private int giftNum;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
