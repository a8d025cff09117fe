// Stand-in for NetEase NIM SDK: the client was kicked out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {
    private final String roomId;

    public ChatRoomKickOutEvent(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
