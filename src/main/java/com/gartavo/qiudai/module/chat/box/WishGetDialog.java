package com.gartavo.qiudai.module.chat.box;

import android.content.Context;

import com.gartavo.qiudai.avchart.model.EventWishBean;
import com.gartavo.qiudai.avchart.ui.LiveBaseDialog;

/** Tells the user that the room fulfilled their wish. */
public class WishGetDialog extends LiveBaseDialog {
    public WishGetDialog(Context context, EventWishBean bean) {
        super(context);
        showLines("心愿达成！", "ID " + bean.getUid() + " 的心愿礼物已放入背包");
    }
}
