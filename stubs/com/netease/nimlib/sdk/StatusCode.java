// Stand-in for NetEase NIM SDK: online status of the account or of a chat room.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(0), NET_BROKEN(1), CONNECTING(2), LOGINING(3), LOGINED(4);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Only a logged-out state stays down: nothing in process logs in again by itself. */
    public boolean wontAutoLogin() {
        return this == UNLOGIN;
    }

    public static StatusCode typeOfValue(int value) {
        for (StatusCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UNLOGIN;
    }
}
