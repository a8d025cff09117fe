package com.gartavo.qiudai.main.fragment;

/** The party rooms (the chat-room tab's fun hall). */
public class ChatRoomV4Fragment extends RoomListFragment {
    public static ChatRoomV4Fragment newInstance() {
        return new ChatRoomV4Fragment();
    }

    @Override
    protected int roomType() {
        return 1;
    }
}
