package com.gartavo.qiudai.avchart.ui;

import android.content.Context;

import com.gartavo.qiudai.avchart.activity.LivePlayerBaseActivity;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.OpenBoxGiftBean;

/** What opening a box gave: the box and the gift (named from the room's gifts) with its count. */
public class OpenBoxGetGiftDialog extends LiveBaseDialog {
    private final Context room;

    public OpenBoxGetGiftDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        room = context;
    }

    public void setData(OpenBoxGiftBean bean) {
        GiftBean gift = room instanceof LivePlayerBaseActivity ? ((LivePlayerBaseActivity) room).getGiftById(bean.getGiftId()) : null;
        showLines(bean.getBoxName(), (gift != null ? gift.getGiftName() : String.valueOf(bean.getGiftId())) + " x" + bean.getGiftNum());
    }
}
