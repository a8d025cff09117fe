/*
 * Read-only countdown int, start time long and uid string. The numbers are 0 when absent.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class GodHoweInfoBean implements Serializable {
    private int countDown;
    private long startTime;
    private String uid;

    public int getCountDown() {
        return countDown;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUid() {
        return uid;
    }
}
