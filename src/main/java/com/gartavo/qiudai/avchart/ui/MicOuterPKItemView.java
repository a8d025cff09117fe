/*
 * Draws a seat during a PK: setData stores the PK bean and the room mode, then draws the member
 * through the base bind. This class stores the bean and the mode but never reads them.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/** A seat during a PK: the member and the PK's state. */
public class MicOuterPKItemView extends MicItemBaseView {
    private RoomPkBean pk;
    private int roomMode;

    public MicOuterPKItemView(Context context) {
        this(context, null);
    }

    public MicOuterPKItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChatRoomMember member, int index, ChannelConfig config, ChatRoomInfo roomInfo, RoomPkBean pk, int roomMode) {
        this.pk = pk;
        this.roomMode = roomMode;
        bind(member, index, config);
    }
}
