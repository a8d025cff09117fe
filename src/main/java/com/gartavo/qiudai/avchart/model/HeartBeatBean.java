/*
 * Wraps a field-less HeartBeatInfoBean as read-only sdata.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class HeartBeatBean implements Serializable {
    private HeartBeatInfoBean sdata;

    public HeartBeatInfoBean getSdata() {
        return sdata;
    }
}
