package com.netease.nim.uikit.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.netease.nim.uikit.DemoCache;

/**
 * Opens a voice chat room (LiveActivity, a task of its own) by its id. While the user is in another room, the
 * running room is asked to leave it and open the new one (the "action_close_live" broadcast).
 */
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
        String current = DemoCache.getRoomId();
        if (!TextUtils.isEmpty(current) && !current.equals(roomId)) {
            context.sendBroadcast(new Intent("action_close_live").putExtra("roomId", roomId));
            return;
        }
        Intent intent = new Intent(context, LiveActivity.class).putExtra("roomId", roomId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
