/*
 * Replaces RecyclerView's own manager by name, with the same constructor. Only the layout pass is
 * changed.
 */
package com.netease.nim.uikit.util;

import android.content.Context;

/** RecyclerView's LinearLayoutManager that tolerates a data set changing during layout. */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(androidx.recyclerview.widget.RecyclerView.Recycler recycler,
                                 androidx.recyclerview.widget.RecyclerView.State state) {
        // An IndexOutOfBoundsException from the layout pass is logged through MLog and swallowed,
        // so that pass ends without a crash. Any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MLog.e("LinearLayoutManager: " + e.getMessage());
        }
    }
}
