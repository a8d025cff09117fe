package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.R;

/** Tells the inviting room that its PK request was refused. */
public class RoomPKRefuseDialog extends LiveBaseDialog {
    public RoomPKRefuseDialog(Context context) {
        super(context);
        showLines(context.getString(R.string.str_pk_refused));
    }
}
