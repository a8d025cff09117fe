package com.gartavo.qiudai.avchart.helper;

/** Keys of the room's chat-room queue: "queue_" + account is a member's application for a seat. */
public class LiveOperationHelper {
    public static String getMicQueueKeyForAccount(String account) {
        return "queue_" + account;
    }
}
