/*
 * Serializable holder for an apply category: its explanation, game type, level, picture and
 * prices. Each is kept as a string with a plain setter and getter.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

/**
 * Nothing converts or checks these values, so level and prices go in and come out as text, and
 * each stays null until its setter runs.
 */
public class ApplyCategoryBean implements Serializable {
    private String explain;
    private String gameType;
    private String level;
    private String pic;
    private String prices;

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getExplain() {
        return explain;
    }

    public String getGameType() {
        return gameType;
    }

    public String getLevel() {
        return level;
    }

    public String getPic() {
        return pic;
    }

    public String getPrices() {
        return prices;
    }
}
