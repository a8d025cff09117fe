package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.R;

/** The blind-date master's step: in state 1 report the guests (needs someone on a seat). */
public class BlindMasterOperateDialog extends LiveBaseDialog {
    public interface CallBackOnStateOne {
        void masterReportData();

        boolean checkAllMicEmpty();
    }

    public BlindMasterOperateDialog(Context context) {
        super(context);
    }

    public void setData(String roomId, int state, CallBackOnStateOne callBack) {
        content.removeAllViews();
        addText(roomId + " / " + state);
        addButton(getContext().getString(android.R.string.ok), v -> {
            if (!callBack.checkAllMicEmpty()) {
                callBack.masterReportData();
            }
            dismiss();
        });
    }
}
