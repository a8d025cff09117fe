/*
 * Holds a gameType string and members as one string, not a list. Both are read-only.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class GameResultBean implements Serializable {
    private String gameType;
    private String members;

    public String getGameType() {
        return gameType;
    }

    public String getMembers() {
        return members;
    }
}
