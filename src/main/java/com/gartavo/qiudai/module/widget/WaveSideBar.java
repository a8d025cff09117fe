/*
 * Splits the view's height into 27 equal slots for the letters A to Z and #, draws each letter
 * centred in its slot and highlights the one under the finger. Touch handling maps the finger's y
 * to a slot and reports each newly entered slot once to the listener. Lifting the finger or
 * cancelling the gesture clears the highlight.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical A-Z (and #) index bar; touching a letter reports it. */
public class WaveSideBar extends View {
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] INDEXES = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #".split(" ");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    /**
     * -1 means no slot is highlighted, so the first touch of a gesture always counts as a new
     * slot.
     */
    private int current = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == current ? 0xff7f73f0 : Color.GRAY);
            // Subtracting the mean of ascent and descent moves the baseline so each glyph is
            // centred vertically on its slot's midpoint.
            canvas.drawText(INDEXES[i], getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a height of 540 gives 20 px per slot, so y 45 maps to slot 2, which is C.
        // Touches above or below the view are clamped to A or #.
        int index = (int) (event.getY() / getHeight() * INDEXES.length);
        index = Math.max(0, Math.min(INDEXES.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            current = -1;
        } else if (index != current) {
            current = index;
            if (listener != null) {
                listener.onSelectIndexItem(INDEXES[index]);
            }
        }
        invalidate();
        return true;
    }
}
