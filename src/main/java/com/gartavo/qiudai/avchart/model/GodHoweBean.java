/*
 * Wraps a GodHoweInfoBean as sdata, read-only here.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class GodHoweBean implements Serializable {
    private GodHoweInfoBean sdata;

    public GodHoweInfoBean getSdata() {
        return sdata;
    }
}
