// Stand-in for NetEase NIM SDK (vendor servers, native code; not runnable here): hands out the in-process services.
package com.netease.nimlib.sdk;

import java.io.File;

public final class NIMClient {
    private static final ImServices IM = new ImServices();
    private static final ChatRoomServices CHAT_ROOM = new ChatRoomServices();

    private NIMClient() {
    }

    /** One implementation serves the chat-room interfaces, another all the others. */
    public static <T> T getService(Class<T> service) {
        return service.cast(service.isInstance(CHAT_ROOM) ? CHAT_ROOM : IM);
    }

    public static String getSdkStorageDirPath() {
        return new File(System.getProperty("java.io.tmpdir"), "nim").getPath();
    }
}
