/*
 * Draws a game-room seat and marks a member found in the gamers map with a trailing " *" after the
 * name. The seat number comes from config.getIndex(), so config must not be null here.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import java.util.List;
import java.util.Map;

/** A game-mode seat: the player and whether they joined the running game. */
public class MicItemGameView extends MicItemBaseView {
    public MicItemGameView(Context context) {
        this(context, null);
    }

    public MicItemGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChatRoomMember member, ChannelConfig config, Map<String, ChangeGameMemberBean> gamers,
                        List<MicTimerCountDownInfoBean> countDowns, int gameState) {
        bind(member, config.getIndex(), config);
        // Membership is checked by account key; a null map or an empty seat adds no mark.
        if (member != null && gamers != null && gamers.containsKey(member.getAccount())) {
            name.append(" *");
        }
    }
}
