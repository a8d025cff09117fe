/*
 * Describes one room as four read-only strings: icon, name, room number and room id.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PropsRoomsBean implements Serializable {
    private String icon;
    private String name;
    /**
     * roomNo and roomid are separate fields, and each has its own getter.
     */
    private String roomNo;
    private String roomid;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomid() {
        return roomid;
    }
}
