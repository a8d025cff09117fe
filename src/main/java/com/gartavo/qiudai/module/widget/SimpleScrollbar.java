/*
 * Draws a pill-shaped track across the whole view. Once a RecyclerView is bound, it also draws a
 * thumb whose width and position come from that list's horizontal scroll range, extent and offset.
 * Each scroll of the list redraws the bar.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A slim horizontal track whose thumb follows the scroll position of a RecyclerView. */
public class SimpleScrollbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public SimpleScrollbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setColor(0xffe7e6ec);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        // When there is nothing to scroll, or the range is empty, only the track is drawn; this
        // also keeps range minus extent from being zero in the division below.
        if (range <= extent || range == 0) {
            return;
        }
        // Example: a width of 300, an extent of 500 and a range of 1500 give a thumb of 100; an
        // offset of 500 out of the 1000 scrollable then puts its left edge at 100.
        float thumb = getWidth() * (float) extent / range;
        float left = (getWidth() - thumb) * recyclerView.computeHorizontalScrollOffset() / (range - extent);
        paint.setColor(0xff7f73f0);
        canvas.drawRoundRect(new RectF(left, 0, left + thumb, getHeight()), r, r, paint);
    }
}
