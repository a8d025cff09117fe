package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.avchart.model.OpenBoxGiftBean;

/** What opening a box gave: the box and the gift with its count. */
public class OpenBoxGetGiftDialog extends LiveBaseDialog {
    public OpenBoxGetGiftDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(OpenBoxGiftBean bean) {
        showLines(bean.getBoxName(), bean.getGiftId() + " x" + bean.getGiftNum());
    }
}
