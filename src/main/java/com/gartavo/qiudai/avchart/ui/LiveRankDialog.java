package com.gartavo.qiudai.avchart.ui;

import com.netease.nimlib.sdk.util.Entry;
import java.util.List;

/** The room's contribution rank; a member row offers the master's operations on that member. */
public class LiveRankDialog extends LiveBaseDialogFragment {
    public interface OnRoomRankUserClickListener {
        void sendGift(String uid);

        void leavelMic(String account);

        void takeOtherLeaveMic(String account);

        void kickout(String account);

        void toGodDetail(String account);

        void muteOtherMic(boolean mute, int index);

        void takeToMic(String account);
    }

    private String roomId;
    private List<Entry<String, String>> mics;
    private int position;
    private OnRoomRankUserClickListener listener;

    public void setData(String roomId, List<Entry<String, String>> mics, int position) {
        this.roomId = roomId;
        this.mics = mics;
        this.position = position;
    }

    public void setOnRoomRankUserClickListener(OnRoomRankUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build() {
        for (Entry<String, String> mic : mics) {
            addText(mic.key + "  " + mic.value).setOnClickListener(v -> listener.sendGift(mic.value));
        }
    }
}
