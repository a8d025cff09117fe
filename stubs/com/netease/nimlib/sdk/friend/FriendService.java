// Stand-in for NetEase NIM SDK: the account's black list.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface FriendService {
    List<String> getBlackList();


    InvocationFuture<Void> removeFromBlackList(String account);
}
