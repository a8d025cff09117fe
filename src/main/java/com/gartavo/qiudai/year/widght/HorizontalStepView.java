package com.gartavo.qiudai.year.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.year.bean.YearTaskStepModel;

import java.util.List;

/** The steps of a year-event task in a row: each shows its stars, done steps in gold, the current one in red. */
public class HorizontalStepView extends LinearLayout {
    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStepViewTexts(List<YearTaskStepModel> steps) {
        removeAllViews();
        for (YearTaskStepModel step : steps) {
            TextView item = new TextView(getContext());
            item.setPadding(12, 4, 12, 4);
            item.setText(step.getLevelStarAmount());
            int status = step.getLevelCompleteStatus();
            item.setTextColor(status == YearTaskStepModel.STEP_COMPLETED ? Color.rgb(255, 193, 7)
                    : status == YearTaskStepModel.STEP_CURRENT ? Color.RED : Color.GRAY);
            addView(item);
        }
    }
}
