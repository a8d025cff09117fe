// Stand-in for NetEase NIM SDK: a chat-room queue entry was set (OFFER) or removed (POLL).
package com.netease.nimlib.sdk.msg.constant;

public enum ChatRoomQueueChangeType {
    OFFER, POLL
}
