/*
 * Creates one gift bar by inflating a TextView layout and setting the gift text on it. A new view
 * is returned on every call, so each shown gift gets its own bar.
 */
package com.gartavo.qiudai.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** Builds the bar of one combo gift for {@link com.gartavo.qiudai.widget.combogiflib.periscope.GiftAnimLayout}. */
public class GiftBarAdapter {
    public View getView(Context context, CharSequence gift) {
        TextView bar = (TextView) LayoutInflater.from(context).inflate(R.layout.view_gift_bar, null);
        bar.setText(gift);
        return bar;
    }
}
