/*
 * Reuses the emoji panel's grid but fills it only from the magics list, whatever withSticker says,
 * and reports a tap through onMagicSelected with the magic's id.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.business.session.module.MagicBean;

/** The magic-expression panel: one item per magic, a pick reports its id. */
public class MagicPickerView extends EmoticonPickerView {
    public MagicPickerView(Context context) {
        this(context, null);
    }

    public MagicPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void fill() {
        // With no magics set the grid stays empty, since setMagics turns null into an empty list.
        for (MagicBean bean : magics) {
            addItem(bean.getName(), v -> listener.onMagicSelected(bean.getId()));
        }
    }
}
