package com.gartavo.qiudai.module.widget;

import android.content.Context;

import com.gartavo.qiudai.avchart.ui.LiveBaseDialog;

import java.util.List;
import java.util.Map;

/** The prizes an activity gave: its title, then a line per prize (name x num). */
public class ActsAwardDialog extends LiveBaseDialog {
    public ActsAwardDialog(Context context, List<?> prizes, String title) {
        super(context);
        Object[] lines = new Object[prizes.size() + 1];
        lines[0] = title;
        for (int i = 0; i < prizes.size(); i++) {
            Object prize = prizes.get(i);
            lines[i + 1] = prize instanceof Map ? ((Map<?, ?>) prize).get("name") + " x" + ((Map<?, ?>) prize).get("num") : prize;
        }
        showLines(lines);
    }
}
