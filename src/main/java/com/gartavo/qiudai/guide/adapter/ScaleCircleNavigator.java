/*
 * Draws circleCount dots as a row centred in the view and redraws when the pager reports a new
 * page. Selection moves only on onPageSelected, with no animation while scrolling. The count,
 * colour and listener setters do not redraw, so they take effect at the next draw, such as the one
 * onAttachToMagicIndicator requests.
 */
package com.gartavo.qiudai.guide.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/** A row of page dots for a MagicIndicator; the selected dot is larger and coloured. A tap on a dot reports its index. */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, spacing;
    /**
     * selected starts at 0. Both colours stay 0, which is fully transparent, until they are set.
     */
    private int circleCount, selected, normalColor, selectedColor;
    private OnCircleClickListener listener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setNormalCircleColor(int color) {
        normalColor = color;
    }

    public void setSelectedCircleColor(int color) {
        selectedColor = color;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.listener = listener;
    }

    private float centreX(int index) {
        // Dots are 2*radius+spacing apart around the horizontal middle. At density 2 the step is
        // 28px, so three dots in a 200px-wide view are centred at 72, 100 and 128.
        return getWidth() / 2f + (index - (circleCount - 1) / 2f) * (2 * radius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(centreX(i), getHeight() / 2f, i == selected ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            for (int i = 0; i < circleCount; i++) {
                // Each dot answers to taps within radius+spacing/2 of its centre, which is 14px
                // either side at density 2.
                if (Math.abs(event.getX() - centreX(i)) <= radius + spacing / 2) {
                    listener.onClick(i);
                }
            }
        }
        // Touches are consumed only when a listener is set, and consuming the press is what lets
        // this view receive the ACTION_UP.
        return listener != null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
