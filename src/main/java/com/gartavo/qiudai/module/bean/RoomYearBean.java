/*
 * Holds a pool amount and two long timestamps, the activity end and the current time. Time left is
 * their difference in the same unit: an end of 5000 and a current of 2000 leave 3000.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

/** The room's year-event prize pool (getRoomYearPool). */
public class RoomYearBean implements Serializable {
    private long poolAmount;
    private long activityEndTimeStamp;
    /**
     * Lets time left be worked out against this value instead of the device clock.
     */
    private long curTimeStamp;

    public long getPoolAmount() {
        return poolAmount;
    }

    public long getActivityEndTimeStamp() {
        return activityEndTimeStamp;
    }

    public long getCurTimeStamp() {
        return curTimeStamp;
    }
}
