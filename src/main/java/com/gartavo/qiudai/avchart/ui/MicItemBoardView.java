/*
 * Adds a top state to the draw-and-guess seat: either the seconds of a count-down or a wrong
 * answer, drawn by redrawing the seat and appending the state after the name. startCountDown
 * cancels the previous timer first, so only one count-down runs at a time. When it finishes, the
 * state is cleared and the plain seat is drawn again.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import java.util.List;

/** A draw-and-guess seat: the player, the drawing or guessing count-down, a wrong answer shown over it. */
public class MicItemBoardView extends MicItemBaseView {
    private CountDownTimer timer;
    private String topState;

    public MicItemBoardView(Context context) {
        this(context, null);
    }

    public MicItemBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChatRoomMember member, int index, BoardRoomInfoBean info, ChannelConfig config,
                        List<MicTimerCountDownInfoBean> countDowns) {
        bind(member, index, config);
    }

    public void startCountDown(int seconds) {
        cancelCountDown();
        // Ticks about once a second. Integer division drops the fraction, so 29 999 ms left shows
        // as 29.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                topState = String.valueOf(left / 1000);
                showState();
            }

            @Override
            public void onFinish() {
                clearTopState();
            }
        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setWrongAnswerView(String answer) {
        // A wrong answer replaces any count-down number in the state, but a running timer's next
        // tick writes over it.
        topState = answer;
        showState();
    }

    public void clearTopState() {
        topState = null;
        showSeat();
    }

    private void showState() {
        // Redrawing first means each tick replaces the old number instead of appending another
        // one.
        showSeat();
        name.append(" " + topState);
    }
}
