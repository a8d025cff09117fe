package com.gartavo.qiudai.avchart.helper;

import android.app.Activity;
import android.view.Gravity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;

/** The floating background-music ball: shows whether music plays; a tap opens the music page. */
public class LiveBGMFloatTouchControl {
    private final FloatBall ball;

    public LiveBGMFloatTouchControl(Activity activity, OnFloatClick click) {
        ball = new FloatBall(activity, Gravity.CENTER_VERTICAL, click::onClick);
        setUpView();
    }

    /** Refreshes the label from the music being played. */
    public void setUpView() {
        ball.view.setText(LiveBGMDialog.isPlaying ? R.string.str_bgm_playing : R.string.str_bgm_paused);
    }

    public void showFloat() {
        ball.show(true);
    }

    public void hideFloat() {
        ball.show(false);
    }

    public void destoryFloat() {
        ball.destroy();
    }

    public interface OnFloatClick {
        void onClick();
    }
}
