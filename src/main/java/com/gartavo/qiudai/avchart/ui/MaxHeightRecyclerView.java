/*
 * Caps the list's measured height at half the display height by replacing the parent's height spec
 * with an AT_MOST spec of that size.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView at most half the screen high; it scrolls beyond that. */
public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // On a display 1920 pixels high the cap is 960 pixels, and the list can be shorter when
        // its rows need less. The incoming height spec is dropped, so any limit the parent sets is
        // not applied.
        int max = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST));
    }
}
