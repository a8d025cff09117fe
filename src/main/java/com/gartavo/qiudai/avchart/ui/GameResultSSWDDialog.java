package com.gartavo.qiudai.avchart.ui;

import android.content.Context;

/** The result of a "who is the spy" round: its members and roles. */
public class GameResultSSWDDialog extends LiveBaseDialog {
    public GameResultSSWDDialog(Context context) {
        super(context);
    }

    public void setData(String members) {
        showLines(members);
    }
}
