/*
 * Read-only pair of numbered avatar and nickname strings, avatar1 with nickname1 and avatar2 with
 * nickname2, all null until filled.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OverAllNoticeCPInfoBean implements Serializable {
    private String avatar1;
    private String avatar2;
    private String nickname1;
    private String nickname2;

    public String getAvatar1() {
        return avatar1;
    }

    public String getAvatar2() {
        return avatar2;
    }

    public String getNickname1() {
        return nickname1;
    }

    public String getNickname2() {
        return nickname2;
    }
}
