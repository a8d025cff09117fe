/*
 * Extends the base seat for blind-date rooms. It appends the member's heart value to the name,
 * tints the name for the hat, lights the speaking square, and can replace the name with a chosen
 * text. These edits all change the name view that showSeat rewrites, so a later bind drops the
 * heart value and the chosen text but keeps the tint.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.BlindRoomInfoBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import java.util.List;

/** A blind-date seat: the guest, the heart value, the hat of the most liked and the chosen partner. */
public class MicItemBlindView extends MicItemBaseView {
    private boolean hat;
    private int hatGrade;

    public MicItemBlindView(Context context) {
        this(context, null);
    }

    public MicItemBlindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChatRoomMember member, int index, BlindRoomInfoBean info, ChannelConfig config,
                        List<MicTimerCountDownInfoBean> countDowns) {
        bind(member, index, config);
        // The heart entry is looked up by the member's account in the info's data map. With no
        // member, no info or no data there is no entry, and the name stays as bind drew it.
        BlindRoomHeartValueBean heart = member == null || info == null || info.getData() == null ? null : info.getData().get(member.getAccount());
        if (heart != null) {
            // Appends the bean's string form after a space.
            name.append(" " + heart);
        }
    }

    public void setHat(boolean girl, int grade) {
        hat = true;
        hatGrade = grade;
        // The name turns magenta when girl is true and cyan otherwise; grade is only stored.
        name.setTextColor(girl ? Color.MAGENTA : Color.CYAN);
    }

    public void setHatVisable(boolean visible) {
        hat = visible;
        // Hiding the hat turns the name back to white, while showing it again leaves the colour
        // unchanged until setHat runs.
        if (!visible) {
            name.setTextColor(Color.WHITE);
        }
    }

    public void setLight() {
        // Shows the speaking square without the pulse that playAnim starts.
        speaking.setVisibility(VISIBLE);
    }

    public void setChosedText(String text) {
        name.setText(text);
    }
}
