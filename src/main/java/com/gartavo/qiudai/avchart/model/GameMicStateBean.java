/*
 * Read-only pair of strings, other and uid, null until filled reflectively.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class GameMicStateBean implements Serializable {
    private String other;
    private String uid;

    public String getOther() {
        return other;
    }

    public String getUid() {
        return uid;
    }
}
