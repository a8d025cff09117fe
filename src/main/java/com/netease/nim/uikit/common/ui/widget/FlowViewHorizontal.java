/*
 * Draws count equal cells across the width, each with a numbered dot, a line to the previous dot
 * and an optional title below. Steps with an index below progress use the lit color. setTitles
 * resets count to the number of titles, and setProgress raises count to at least progress, so the
 * order of these calls decides how many steps are drawn; both trigger a redraw.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of numbered step dots joined by a line, with a title under each; steps up to the progress are lit. */
public class FlowViewHorizontal extends View {
    private static final int DONE = 0xff7f73f0;
    private static final int TODO = 0xffd8d8d8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    protected String[] titles;
    protected int count = 5;
    protected int progress;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Count never drops below progress: with 3 steps and progress 5, five dots are drawn.
        count = Math.max(count, progress);
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        count = titles.length;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for 56 dp unless the parent's spec fixes it
        // or caps it lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 500-pixel-wide view with 5 steps gives 100-pixel cells, with dot centers at 50, 150,
        // 250, 350 and 450.
        float cell = (float) getWidth() / count;
        float radius = 9 * density;
        float cy = 16 * density;
        for (int i = 0; i < count; i++) {
            float cx = cell * i + cell / 2;
            paint.setColor(i < progress ? DONE : TODO);
            if (i > 0) {
                paint.setStrokeWidth(2 * density);
                // The line runs from the previous dot's edge to this dot's edge, so it crosses
                // neither circle. Its color follows this step, so the line into the first unlit
                // step is gray.
                canvas.drawLine(cx - cell + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(11 * density);
            // The step number is white and shifted 4 dp down so it sits roughly centered in the
            // dot.
            canvas.drawText(String.valueOf(i + 1), cx, cy + 4 * density, paint);
            if (titles != null && i < titles.length) {
                paint.setColor(i < progress ? DONE : Color.GRAY);
                paint.setTextSize(12 * density);
                canvas.drawText(titles[i], cx, cy + radius + 16 * density, paint);
            }
        }
    }
}
