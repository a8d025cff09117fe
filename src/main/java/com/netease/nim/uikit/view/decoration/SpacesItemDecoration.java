/*
 * Puts a gap to the right of and below each list item and paints those gaps in one colour.
 * getItemOffsets reserves the space, and onDraw, which runs before the items are drawn, fills the
 * same rectangles. Both therefore depend on the same right and bottom sizes.
 */
package com.netease.nim.uikit.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Gaps between list items: a right gap and a bottom gap, filled with a colour. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int right;
    private final int bottom;
    private final Paint paint = new Paint();

    public SpacesItemDecoration(int right, int bottom, int color) {
        this.right = right;
        this.bottom = bottom;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // No left or top gap is reserved, and the sizes are in pixels: with right 8 and bottom 8,
        // each item is pushed 8 px from its right and lower neighbours.
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // A size of zero reserves no space, and this check draws nothing for it.
            if (right > 0) {
                // The strip spans only the child's own height, and the bottom strip spans only its
                // width, so the corner square below and to the right stays unpainted.
                c.drawRect(v.getRight(), v.getTop(), v.getRight() + right, v.getBottom(), paint);
            }
            if (bottom > 0) {
                c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + bottom, paint);
            }
        }
    }
}
