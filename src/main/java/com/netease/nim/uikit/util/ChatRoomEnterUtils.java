package com.netease.nim.uikit.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.netease.nim.uikit.DemoCache;

/** Opens a voice chat room (LiveActivity) by its id. */
public class ChatRoomEnterUtils {
    private static final ChatRoomEnterUtils INSTANCE = new ChatRoomEnterUtils();

    public static ChatRoomEnterUtils getInstance() {
        return INSTANCE;
    }

    public void enterRoom(String roomId) {
        enterRoomByGame(DemoCache.getContext(), roomId);
    }

    public void enterRoomByGame(Context context, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent = new Intent(context, LiveActivity.class).putExtra("roomId", roomId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
