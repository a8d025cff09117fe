// Stand-in for NetEase NIM SDK: a member's role in a chat room.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST(-1), NORMAL(0), CREATOR(1), ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
