// Stand-in for NetEase NIM SDK: builds chat-room messages from the logged-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return build(roomId, MsgTypeEnum.text, text, null);
    }

    /** The text becomes the message's content. */
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment, String text) {
        return build(roomId, MsgTypeEnum.custom, text, attachment);
    }

    private static ChatRoomMessage build(String roomId, MsgTypeEnum type, String text, MsgAttachment attachment) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, type, text, attachment);
        message.setFrom(NimServer.getAccount(), null);
        return message;
    }
}
