/*
 * Runs a count-down for the god seat's holder from the seconds in a GodHoweInfoBean. It reports
 * once when a minute or less is left and again when time runs out. The remaining milliseconds are
 * kept in millisLeft for getNowMillisInFuture to read. bindGodMic passes restart true, while
 * updateGodMicTimeCount with restart false leaves a running timer alone, and leaving the window
 * cancels the timer.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;
import com.gartavo.qiudai.avchart.model.HeartBeatInfoBean;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import java.util.List;

/** The god seat: its holder and the count-down of the holder's time, with a warning at one minute left. */
public class MicItemGodView extends MicItemBaseView {
    public interface timeCountListener {
        void oneMinLeft();

        void countDownFinish();
    }

    private timeCountListener listener;
    private CountDownTimer timer;
    private long millisLeft;

    public MicItemGodView(Context context) {
        this(context, null);
    }

    public MicItemGodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeCountListener(timeCountListener listener) {
        this.listener = listener;
    }

    public void setData(ChatRoomMember member, int index, ChannelConfig config, HeartBeatInfoBean heartBeat,
                        List<MicTimerCountDownInfoBean> countDowns) {
        bind(member, index, config);
    }

    public void bindGodMic(GodHoweInfoBean info) {
        updateGodMicTimeCount(info, true);
    }

    /** Starts the count-down from the info's seconds left; restart false keeps a running one. */
    public void updateGodMicTimeCount(GodHoweInfoBean info, boolean restart) {
        // With restart false and no timer yet, a new count-down still starts.
        if (timer != null && !restart) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        // A null info cancels any running timer without starting another.
        if (info == null) {
            return;
        }
        // For 300 seconds left, the timer runs 300 000 ms and ticks every second.
        timer = new CountDownTimer(info.getCountDown() * 1000L, 1000) {
            // warned belongs to each timer, so every new count-down can warn again.
            private boolean warned;

            @Override
            public void onTick(long left) {
                millisLeft = left;
                // The first tick at or under 60 000 ms fires oneMinLeft, so a count-down started
                // at 45 seconds warns on its first tick.
                if (!warned && left <= 60_000 && listener != null) {
                    warned = true;
                    listener.oneMinLeft();
                }
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                // Clearing timer lets a later call with restart false start a new count-down.
                timer = null;
                if (listener != null) {
                    listener.countDownFinish();
                }
            }
        }.start();
    }

    public long getNowMillisInFuture() {
        return millisLeft;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach keeps ticks from reaching a seat that is no longer shown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
