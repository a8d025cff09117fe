package com.netease.nim.uikit.util;

import android.content.Context;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.sobot.chat.SobotApi;

/** Customer service through the Sobot channel. */
public class ServiceUtils {
    /** Opens the Sobot chat; the channel in this build has no chat screen, so the user is told it is unavailable. */
    public static void startSobotChat(Context context) {
        if (!SobotApi.isChannelReady()) {
            SobotApi.initSobotChannel(context);
        }
        Toast.makeText(context, R.string.nimkit_service_unavailable, Toast.LENGTH_SHORT).show();
    }
}
