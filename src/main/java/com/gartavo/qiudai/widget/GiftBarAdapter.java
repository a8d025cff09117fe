package com.gartavo.qiudai.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Builds the bar of one combo gift for {@link com.gartavo.qiudai.widget.combogiflib.periscope.GiftAnimLayout}. */
public class GiftBarAdapter {
    public View getView(Context context, CharSequence gift) {
        TextView bar = new TextView(context);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0x66000000);
        bar.setPadding(16, 6, 16, 6);
        bar.setText(gift);
        return bar;
    }
}
