/*
 * Read-only name and room id strings, null until filled reflectively or by deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OuterPkRoomBean implements Serializable {
    private String name;
    private String roomid;

    public String getName() {
        return name;
    }

    public String getRoomid() {
        return roomid;
    }
}
