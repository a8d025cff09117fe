/*
 * Wraps a BoardRoomInfoBean as sdata; the getter returns the same reference that was set, so
 * callers share it.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoardRoomBean implements Serializable {
    private BoardRoomInfoBean sdata;

    public BoardRoomInfoBean getSdata() {
        return sdata;
    }

    public void setSdata(BoardRoomInfoBean sdata) {
        this.sdata = sdata;
    }
}
