package com.gartavo.qiudai.main.fragment;

/** The gang-up rooms (the chat-room tab's second page). */
public class GameGangUpRoomFragment extends RoomListFragment {
    public static GameGangUpRoomFragment newInstance() {
        return new GameGangUpRoomFragment();
    }

    @Override
    protected int roomType() {
        return 2;
    }
}
