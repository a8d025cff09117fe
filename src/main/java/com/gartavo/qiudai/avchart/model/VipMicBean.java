/*
 * Holds one integer, level, readable only and defaulting to 0.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class VipMicBean implements Serializable {
    private int level;

    public int getLevel() {
        return level;
    }
}
