/*
 * Draws a line that grows from a start point to an end point over one second, then clears it and
 * notifies a listener. Callers set the points with setStartAndEndPoint before startAnimation. The
 * animator writes progress from 0 to 1 and invalidates, and onDraw places the line's far end from
 * that value.
 */
package com.gartavo.qiudai.avchart.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The blind-date choice: a pink line grows from the chooser's seat to the chosen one's. */
public class BlindChosePartnerAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Coordinates are in this view's own pixel space, as passed to drawLine.
     */
    private int startX, startY, endX, endY;
    /**
     * At 0 nothing is drawn; it is reset to 0 at the end so the line disappears.
     */
    private float progress;
    private onAnimationEnd listener;

    public BlindChosePartnerAnimationView(Context context) {
        this(context, null);
    }

    public BlindChosePartnerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5C8D);
        // Stroke width in pixels, with round caps so the growing end looks rounded.
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStartAndEndPoint(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public void setOnAnimationEndListener(onAnimationEnd listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        // Made visible here; nothing in this class hides it again, so after the end the view stays
        // visible but empty.
        setVisibility(VISIBLE);
        // Each call creates a new animator; calling again while one runs lets both write progress.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared and redrawn before the listener runs, so the line is gone when it is
                // notified.
                progress = 0;
                invalidate();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // Example: start (0,0), end (100,200) and progress 0.5 draw to (50,100).
            canvas.drawLine(startX, startY, startX + (endX - startX) * progress, startY + (endY - startY) * progress, paint);
        }
    }

    public interface onAnimationEnd {
        void onAnimationEnd();
    }
}
