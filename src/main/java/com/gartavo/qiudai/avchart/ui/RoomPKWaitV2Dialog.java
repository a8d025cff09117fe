package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.ReceivePkRequestBean;

/** Waiting for a PK answer: the sender sees the wait, the invited room the request. */
public class RoomPKWaitV2Dialog extends LiveBaseDialog {
    public RoomPKWaitV2Dialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(ReceivePkRequestBean bean, boolean isSender) {
        showLines(getContext().getString(isSender ? R.string.str_pk_waiting : R.string.str_pk_request), bean.getSendRoomid());
    }
}
