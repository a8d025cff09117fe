/*
 * Builds a member card from data supplied beforehand. build reads the member, the mic list and the
 * listener, so setData and the listener must be set before it runs. The seat buttons shown depend
 * on whether seat finds the member among the mics.
 */
package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import java.util.List;

/** A member's card: nick and account, and the operations on them; each button reports its choice. */
public class UserInfoV2Dialog extends LiveBaseDialogFragment {
    public interface OnUserDialogItemClickListener {
        void sendGift();

        void muteOtherMic(boolean mute, int index);

        void LeavelMic();

        void takeOtherLeaveMic();

        void kickout();

        void setAdmin();

        void tochat();

        void toGodDetail();

        void takeToMic();

        void forbidden(String sid);
    }

    private ChatRoomMember member;
    private String roomId;
    private List<Entry<String, String>> mics;
    private OnUserDialogItemClickListener listener;

    public void setData(ChatRoomMember member, String roomId, List<Entry<String, String>> mics) {
        this.member = member;
        this.roomId = roomId;
        this.mics = mics;
    }

    public void setUserDialogItemClickListener(OnUserDialogItemClickListener listener) {
        this.listener = listener;
    }

    /** The seat the member sits on, or -1. */
    private int seat() {
        // mics must not be null. The first entry keyed by the member's account wins, and -1 means
        // the member is not seated.
        for (Entry<String, String> mic : mics) {
            if (mic.key.equals(member.getAccount())) {
                // The entry's value is parsed as a JSON object. fastjson's getIntValue yields 0
                // when index is missing, which reads as seat 0.
                return com.alibaba.fastjson.JSON.parseObject(mic.value).getIntValue("index");
            }
        }
        return -1;
    }

    @Override
    protected void build() {
        addText(member.getNick());
        addText(member.getAccount());
        int seat = seat();
        addButton(getString(R.string.live_card_gift), v -> listener.sendGift());
        addButton(getString(R.string.qhome_chat), v -> listener.tochat());
        // Seated members get mute, with their seat index, and leave-mic; others get take-to-mic.
        // Gift, chat and kick always appear.
        if (seat >= 0) {
            addButton(getString(R.string.live_card_mute), v -> listener.muteOtherMic(true, seat));
            addButton(getString(R.string.live_card_leave), v -> listener.takeOtherLeaveMic());
        } else {
            addButton(getString(R.string.live_card_seat), v -> listener.takeToMic());
        }
        addButton(getString(R.string.live_card_kick), v -> listener.kickout());
    }
}
