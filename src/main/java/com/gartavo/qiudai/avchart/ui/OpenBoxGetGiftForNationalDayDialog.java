/*
 * Shows what a national-day box gave by passing the whole bean to showLines; setData does not open
 * the dialog itself.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.avchart.model.NationalDayGiftBean;

/** What a national-day box gave. */
public class OpenBoxGetGiftForNationalDayDialog extends LiveBaseDialog {
    public OpenBoxGetGiftForNationalDayDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(NationalDayGiftBean bean) {
        showLines(bean);
    }
}
