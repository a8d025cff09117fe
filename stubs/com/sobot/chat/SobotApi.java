// Stand-in for the Sobot customer-service SDK (not served): the channel is only marked ready.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    private static boolean channelReady;

    public static void initSobotChannel(Context context) {
        channelReady = true;
    }

    public static boolean isChannelReady() {
        return channelReady;
    }
}
