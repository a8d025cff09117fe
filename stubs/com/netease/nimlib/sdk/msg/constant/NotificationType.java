// Stand-in for NetEase NIM SDK: chat-room notification kinds.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Lists only chat-room kinds, without the SDK's team notification kinds.
 */
public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberKicked,
    ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove, ChatRoomMemberTempMuteAdd, ChatRoomMemberTempMuteRemove,
    ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomMyRoomRoleUpdated,
    ChatRoomRoomMuted, ChatRoomRoomDeMuted, ChatRoomInfoUpdated, ChatRoomQueueChange, ChatRoomQueueBatchChange
}
