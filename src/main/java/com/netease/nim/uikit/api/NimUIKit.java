package com.netease.nim.uikit.api;

import com.netease.nim.uikit.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/** Entry of the UI kit: IM login and the chat room the user is in. */
public class NimUIKit {
    /** Signs in to IM; on success the account becomes the current one. */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DemoCache.setAccount(param.getAccount());
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /** Records the entered room; {@code independent} rooms (no IM login) keep no account. */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
        DemoCache.setRoomId(data.getRoomId());
        if (!independent && data.getMember() != null) {
            DemoCache.setAccount(data.getMember().getAccount());
        }
    }
}
