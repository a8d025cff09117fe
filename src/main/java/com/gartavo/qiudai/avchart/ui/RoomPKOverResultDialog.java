/*
 * Shows how an outer PK ended: the won or lost string picked by win, then the sending room's id,
 * both handed to showLines.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.ReceivePkRequestBean;

/** The end of an outer PK: whether this room won. */
public class RoomPKOverResultDialog extends LiveBaseDialog {
    public RoomPKOverResultDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(ReceivePkRequestBean bean, boolean win) {
        // bean must not be null.
        showLines(getContext().getString(win ? R.string.str_pk_won : R.string.str_pk_lost), bean.getSendRoomid());
    }
}
