/*
 * Holds sdata as a plain string, read-only here.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class PreReceivePkRequestBean implements Serializable {
    private String sdata;

    public String getSdata() {
        return sdata;
    }
}
