/*
 * Holds one mengxin string, read-only and null until filled.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class RoomMemberModel implements Serializable {
    private String mengxin;

    public String getMengxin() {
        return mengxin;
    }
}
