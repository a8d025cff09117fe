// Stand-in for NetEase NIM SDK: notification that the transient queue entries of a member who left were dropped.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class ChatRoomPartClearAttachment extends ChatRoomNotificationAttachment {
    public ChatRoomPartClearAttachment(String operator) {
        super(NotificationType.ChatRoomQueueBatchChange, operator, null, null);
    }
}
