package com.gartavo.qiudai.year.widght;

import android.content.Context;
import android.graphics.Typeface;

/** The year-event tab title: bold in the selected colour when selected, plain in the normal colour otherwise. */
public class SimplePagerTitleView extends SimplePagerConterlTitleView {
    public SimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
