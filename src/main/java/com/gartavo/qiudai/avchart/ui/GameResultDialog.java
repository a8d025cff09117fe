package com.gartavo.qiudai.avchart.ui;

import android.content.Context;

/** A room game's result: its members and scores. */
public class GameResultDialog extends LiveBaseDialog {
    public GameResultDialog(Context context) {
        super(context);
    }

    public void setData(String members) {
        showLines(members);
    }
}
