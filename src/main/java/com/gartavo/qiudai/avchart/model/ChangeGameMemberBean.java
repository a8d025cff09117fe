/*
 * Holds a read-only member uid and a write-only int state that has no getter here.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class ChangeGameMemberBean implements Serializable {
    private String uid;
    private int state;

    public String getUid() {
        return uid;
    }

    public void setState(int state) {
        this.state = state;
    }
}
