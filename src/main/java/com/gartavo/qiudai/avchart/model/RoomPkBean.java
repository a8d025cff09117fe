/*
 * Read-only PK state: an int id, an int pkStatus and a HashMap of team data keyed by string. The
 * map is returned by reference, so callers share it.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RoomPkBean implements Serializable {
    private int id;
    private int pkStatus;
    private HashMap<String, RoomPkTeamBean> roomTeamData;

    public int getId() {
        return id;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public HashMap<String, RoomPkTeamBean> getRoomTeamData() {
        return roomTeamData;
    }
}
