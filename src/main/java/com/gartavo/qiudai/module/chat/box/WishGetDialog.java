/*
 * All content is set in the constructor: a title, and a message formatted with the uid carried by
 * the wish event.
 */
package com.gartavo.qiudai.module.chat.box;

import android.content.Context;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.EventWishBean;
import com.gartavo.qiudai.avchart.ui.LiveBaseDialog;

/** Tells the user that the room fulfilled their wish. */
public class WishGetDialog extends LiveBaseDialog {
    public WishGetDialog(Context context, EventWishBean bean) {
        super(context);
        showLines(context.getString(R.string.wish_get_title), context.getString(R.string.wish_get_message, bean.getUid()));
    }
}
