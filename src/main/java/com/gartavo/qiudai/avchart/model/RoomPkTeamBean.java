package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class RoomPkTeamBean implements Serializable {
    private String glamourAmount;

    public String getGlamourAmount() {
        return glamourAmount;
    }
}
