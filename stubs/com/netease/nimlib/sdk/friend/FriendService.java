// Stand-in for NetEase NIM SDK: the account's black list.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> removeFromBlackList(String account);
}
