/*
 * Shows the info's uid with its start time, then a time line; setData must precede build. The line
 * uses the given timer when it is positive and the info's countdown otherwise, so a timer of 0
 * shows getCountDown().
 */
package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;

/** The god seat holder and the time left. */
public class GodMicTipsDialog extends LiveBaseDialogFragment {
    private GodHoweInfoBean info;
    private long timer;

    public void setData(GodHoweInfoBean info, long timer) {
        this.info = info;
        this.timer = timer;
    }

    @Override
    protected void build() {
        addText(info.getUid() + "  " + info.getStartTime());
        addText(String.valueOf(timer > 0 ? timer : info.getCountDown()));
    }
}
