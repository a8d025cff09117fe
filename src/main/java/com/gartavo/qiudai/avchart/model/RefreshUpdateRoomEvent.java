/*
 * Immutable event carrying one int type, fixed by the constructor.
 */
package com.gartavo.qiudai.avchart.model;

public class RefreshUpdateRoomEvent {
    private int type;

    public RefreshUpdateRoomEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
