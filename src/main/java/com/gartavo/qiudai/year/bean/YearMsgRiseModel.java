/*
 * A serializable holder of a rank string, a stage description and a timestamp, readable through
 * getters only.
 */
package com.gartavo.qiudai.year.bean;

import java.io.Serializable;

/**
 * With no setters, these values are only filled by deserialization or reflection.
 */
public class YearMsgRiseModel implements Serializable {
    private String rank;
    private String stageDesc;
    private long timeStamp;

    public String getRank() {
        return rank;
    }

    public String getStageDesc() {
        return stageDesc;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
