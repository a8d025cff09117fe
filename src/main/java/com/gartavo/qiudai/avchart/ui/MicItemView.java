/*
 * Draws a normal room's seat. When the seat number has a VIP entry and someone sits there, the
 * name becomes the nick followed by " V" and the VIP level; mRoomMode is only stored by
 * setmRoomMode.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.HeartBeatInfoBean;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.gartavo.qiudai.avchart.model.VipMicBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import java.util.List;
import java.util.Map;

/** A seat of the normal room: the member, a VIP seat's level, in heart mode the heart value. */
public class MicItemView extends MicItemBaseView {
    private int mRoomMode;

    public MicItemView(Context context) {
        this(context, null);
    }

    public MicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChatRoomMember member, int index, ChannelConfig config, Map<Integer, VipMicBean> vipMics,
                        HeartBeatInfoBean heartBeat, List<MicTimerCountDownInfoBean> countDowns, ChatRoomInfo roomInfo) {
        bind(member, index, config);
        // vipMics is keyed by seat number, and a null map means there are no VIP seats; seat 2
        // with a level 3 entry reads as the nick and "V3".
        VipMicBean vip = vipMics == null ? null : vipMics.get(index);
        if (vip != null && member != null) {
            name.setText(member.getNick() + " V" + vip.getLevel());
        }
    }

    public void setmRoomMode(int mRoomMode) {
        this.mRoomMode = mRoomMode;
    }
}
