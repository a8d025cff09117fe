/*
 * Carries two int fields, isOrder and pullNum, both read-only.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class NewBargainBean implements Serializable {
    private int isOrder;
    private int pullNum;

    public int getIsOrder() {
        return isOrder;
    }

    public int getPullNum() {
        return pullNum;
    }
}
