// Stand-in for NetEase NIM SDK: P2P message counts.
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    int getTotalUnreadCount();
}
