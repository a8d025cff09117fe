/*
 * A serializable holder of a rank string and a timestamp; with private fields and getters only,
 * its values can only be filled by deserialization or reflection.
 */
package com.gartavo.qiudai.year.bean;

import java.io.Serializable;

/**
 * Values are read only through the getters below.
 */
public class YearMsgHourModel implements Serializable {
    private String rank;
    private long timeStamp;

    public String getRank() {
        return rank;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
