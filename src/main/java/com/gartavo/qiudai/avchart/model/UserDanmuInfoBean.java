/*
 * Holds one integer, amount, with a getter and a setter; it defaults to 0.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserDanmuInfoBean implements Serializable {

    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
