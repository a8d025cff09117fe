/*
 * Wraps the single field and value in a one-entry map for NIM's UserService.updateUserInfo and
 * attaches the callback, which receives the result asynchronously.
 */
package com.gartavo.qiudai.contact.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Updates one field of the signed-in account's IM profile. */
public final class UserUpdateHelper {
    /**
     * Used only statically; no instances.
     */
    private UserUpdateHelper() {
    }

    public static void update(UserInfoFieldEnum field, Serializable value, RequestCallbackWrapper<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
