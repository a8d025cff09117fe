/*
 * Shows the info's uid with its start time, then a countdown line. timer is never set in this
 * class, so it stays 0 and the line always shows the info's countdown; setData must precede build.
 */
package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;

/** The god seat's holder and start time. */
public class GodMicClickDialog extends LiveBaseDialogFragment {
    private GodHoweInfoBean info;
    private long timer;

    public void setData(GodHoweInfoBean info) {
        this.info = info;
    }

    @Override
    protected void build() {
        addText(info.getUid() + "  " + info.getStartTime());
        addText(String.valueOf(timer > 0 ? timer : info.getCountDown()));
    }
}
