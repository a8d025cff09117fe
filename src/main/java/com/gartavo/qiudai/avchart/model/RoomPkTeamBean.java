/*
 * Holds one int glamourAmount, read-only and 0 when absent.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class RoomPkTeamBean implements Serializable {
    private int glamourAmount;

    public int getGlamourAmount() {
        return glamourAmount;
    }
}
