/*
 * Holds three integers, level, price and quantity, each readable only; unset fields read as 0.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserLabaInfoBean implements Serializable {
    private int level;
    private int price;
    private int quantity;

    public int getLevel() {
        return level;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
