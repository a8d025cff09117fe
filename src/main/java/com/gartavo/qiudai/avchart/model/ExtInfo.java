/*
 * Read-only room extras: ctype, ptype, rmode and gameId ints, an icon string, and a nested
 * BackgroundBean holding b_name.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class ExtInfo implements Serializable {
    private int ctype;
    private String icon;
    private int ptype;
    private BackgroundBean background;
    private int rmode;
    /**
     * Int fields are 0 when absent from the incoming data.
     */
    private int gameId;

    public int getCtype() {
        return ctype;
    }

    public String getIcon() {
        return icon;
    }

    public int getPtype() {
        return ptype;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    public int getRmode() {
        return rmode;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Static nested and Serializable, so an ExtInfo with a background serializes too. background
     * stays null until filled.
     */
    public static class BackgroundBean implements Serializable {
        private String b_name;

        public String getB_name() {
            return b_name;
        }
    }
}
