package com.gartavo.qiudai.avchart.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.year.bean.YearRoomEventModel;

/** The floating year-event ball: the room's hour and stage ranks; a tap opens the event page (type 1). */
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

    public void setUpView(YearRoomEventModel model) {
        String none = activity.getString(R.string.avchart2_year_no_rank);
        ball.view.setText(activity.getString(R.string.avchart2_year_ranks,
                TextUtils.isEmpty(model.getHourRank()) ? none : model.getHourRank(),
                TextUtils.isEmpty(model.getRoomRank()) ? none : model.getRoomRank()));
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
