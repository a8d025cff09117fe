package com.gartavo.qiudai.avchart.ui;

import android.content.Context;

/** The wealth titles that may send a broadcast (laba), shown when the sender's level is too low. */
public class LabaLevelNotEnoughDialog extends LiveBaseDialog {
    public LabaLevelNotEnoughDialog(Context context) {
        super(context);
    }

    public void setData(String titles) {
        showLines(titles);
    }
}
