/*
 * Shows the notice text through showLines and opens the dialog as soon as setData is called.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;

/** The room notice. */
public class NoticeDialog extends LiveBaseDialog {
    public NoticeDialog(Context context) {
        super(context);
    }

    public void setData(String notice) {
        showLines(notice);
        show();
    }
}
