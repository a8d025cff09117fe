/*
 * Replaces the text it covers with the same characters drawn at its own size. It reports that size
 * to the layout and draws on the line's baseline or near its bottom.
 */
package com.valvavia.tita.android.emojicon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ReplacementSpan;

/** Draws the emoji it covers at its own size, aligned to the bottom or the baseline of the line. */
class EmojiconSpan extends ReplacementSpan {
    private final int size;
    private final int alignment;

    EmojiconSpan(int size, int alignment) {
        this.size = size;
        this.alignment = alignment;
    }

    /**
     * Works on a copy so the line's shared paint keeps its size.
     */
    private Paint sized(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(size);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = sized(paint);
        if (fm != null) {
            // Filling fm with the enlarged metrics lets the line grow tall enough for the emoji.
            p.getFontMetricsInt(fm);
        }
        // The width is rounded up so the next glyph never overlaps.
        return (int) Math.ceil(p.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = sized(paint);
        // Bottom alignment sets the baseline at bottom minus descent. For example, bottom 60 with
        // descent 8 draws at 52.
        float baseline = alignment == DynamicDrawableSpan.ALIGN_BASELINE ? y : bottom - p.getFontMetrics().descent;
        canvas.drawText(text, start, end, x, baseline, p);
    }
}
