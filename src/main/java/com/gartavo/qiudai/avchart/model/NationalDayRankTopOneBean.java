/*
 * Read-only avatar and uid strings, null until filled reflectively or by deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class NationalDayRankTopOneBean implements Serializable {
    private String avatar;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }
}
