/*
 * Read-only pair of an int id and a sound type string.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class SoundBean implements Serializable {
    private int id;
    private String soundType;

    public int getId() {
        return id;
    }

    public String getSoundType() {
        return soundType;
    }
}
