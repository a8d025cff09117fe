// Stand-in for NetEase NIM SDK: which chat-room members a query returns (members with a role, or guests).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, GUEST
}
