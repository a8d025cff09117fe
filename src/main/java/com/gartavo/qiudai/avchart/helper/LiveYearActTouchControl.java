package com.gartavo.qiudai.avchart.helper;

import android.app.Activity;
import android.view.Gravity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.RoomYearBean;

/** The floating year-event ball: the room's prize pool; a tap opens the event page (type 1). */
public class LiveYearActTouchControl {
    private final Activity activity;
    private final FloatBall ball;
    private YearActClickListener listener;

    public LiveYearActTouchControl(Activity activity) {
        this.activity = activity;
        ball = new FloatBall(activity, Gravity.BOTTOM, () -> {
            if (listener != null) {
                listener.onClick(1);
            }
        });
    }

    public void setYearActClickListener(YearActClickListener listener) {
        this.listener = listener;
    }

    /** Shows the pool while the event runs; hidden once it is over. */
    public void setUpView(RoomYearBean model) {
        ball.view.setText(activity.getString(R.string.str_year_pool, model.getPoolAmount()));
        ball.show(model.getActivityEndTimeStamp() > model.getCurTimeStamp());
    }

    public void showFloat() {
        ball.show(true);
    }

    public void destoryFloat() {
        ball.destroy();
    }

    public interface YearActClickListener {
        void onClick(int type);
    }
}
