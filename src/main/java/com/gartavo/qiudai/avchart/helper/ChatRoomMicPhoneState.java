/*
 * Three mic states, each with a fixed int code (0, 1, 2) that getValue returns.
 */
package com.gartavo.qiudai.avchart.helper;

public enum ChatRoomMicPhoneState {
    NORMAL(0), MutedForSelf(1), MutedForOhter(2);

    private final int value;

    ChatRoomMicPhoneState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
