package com.gartavo.qiudai.year.bean;

import java.io.Serializable;

public class YearMsgHourModel implements Serializable {
    private String rank;
    private String timeStamp;

    public String getRank() {
        return rank;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
