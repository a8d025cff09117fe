/*
 * Read-only pair of a string room id and a room name, with no setters.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class BlackRoomBean implements Serializable {
    private String roomId;
    private String name;

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }
}
