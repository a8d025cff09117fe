// Stand-in for NetEase NIM SDK: the in-process login, P2P message, black-list and file-cache services.
package com.netease.nimlib.sdk;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ImServices implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, FriendService,
        MiscService, UserService {

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account logs in here and the token is never checked, while the NIM SDK
        // authenticates the account and token against its server.
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return NimServer.failed(NimServer.FORBIDDEN);
        }
        synchronized (NimServer.class) {
            NimServer.account = info.getAccount();
        }
        NimServer.fire(NimServer.statusObservers, StatusCode.LOGINED);
        return NimServer.done(info);
    }

    /** Leaves every room the account is in, then logs out. */
    @Override
    public void logout() {
        synchronized (NimServer.class) {
            String account = NimServer.account;
            if (account == null) {
                return;
            }
            for (String roomId : new ArrayList<>(NimServer.rooms.keySet())) {
                NimServer.exit(roomId, account);
            }
            NimServer.account = null;
        }
        NimServer.fire(NimServer.statusObservers, StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimServer.observe(NimServer.statusObservers, observer, register);
    }

    @Override
    public int getTotalUnreadCount() {
        synchronized (NimServer.class) {
            return NimServer.account == null ? 0 : NimServer.unread.getOrDefault(NimServer.account, 0);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimServer.observe(NimServer.messageObservers, observer, register);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = NimServer.getAccount();
        if (me == null) {
            return NimServer.failed(NimServer.FORBIDDEN);
        }
        synchronized (NimServer.class) {
            // Only the Name field is kept, on the account's ChatRoomMember entry, and every other
            // field in the map is ignored, while the NIM SDK updates each field given.
            NimServer.users.computeIfAbsent(me, a -> new ChatRoomMember(null, a)).setNick(String.valueOf(fields.get(UserInfoFieldEnum.Name)));
        }
        return NimServer.done(null);
    }

    @Override
    public List<String> getBlackList() {
        String me = NimServer.getAccount();
        return me == null ? new ArrayList<>() : new ArrayList<>(NimServer.blackList(me));
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        String me = NimServer.getAccount();
        if (me == null) {
            return NimServer.failed(NimServer.FORBIDDEN);
        }
        NimServer.blackList(me).remove(account);
        return NimServer.done(null);
    }

    @Override
    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        return NimServer.done(walk(types, startTime, endTime, false));
    }

    @Override
    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        walk(types, startTime, endTime, true);
        return NimServer.done(null);
    }

    private static long walk(List<DirCacheFileType> types, long start, long end, boolean delete) {
        long size = 0;
        for (DirCacheFileType type : types) {
            File dir = new File(NIMClient.getSdkStorageDirPath(), type.name().toLowerCase(Locale.ROOT));
            size += walk(dir, start, end, delete);
        }
        return size;
    }

    /** Bytes of the files under file modified within [start, end] (0 = open), deleting them if asked. */
    private static long walk(File file, long start, long end, boolean delete) {
        File[] children = file.listFiles();
        if (children != null) {
            long size = 0;
            for (File child : children) {
                size += walk(child, start, end, delete);
            }
            return size;
        }
        long time = file.lastModified();
        if (!file.isFile() || start > 0 && time < start || end > 0 && time > end) {
            return 0;
        }
        long size = file.length();
        if (delete) {
            file.delete();
        }
        return size;
    }
}
