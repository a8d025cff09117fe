/*
 * An image view that clips its drawing to a rectangle with a separate corner radius for each
 * corner, read from layout attributes. onLayout stores the size, and onDraw builds the outline
 * from it, curving each corner between the two points one radius away from that corner, then clips
 * before the image is drawn.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.gartavo.qiudai.R;

public class PropsImageView extends AppCompatImageView {
    /**
     * Corner radii in pixels; the default of 0 leaves that corner square.
     */
    private int leftTopRadius;
    private int leftBottomRadius;
    private int rightTopRadius;
    private int rightBottomRadius;

    /**
     * View size cached on each layout, used to build the clip path.
     */
    private float width;
    private float height;


    public PropsImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public PropsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public PropsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // getDimensionPixelOffset truncates each radius to whole pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PropsImageView);
        // styleable indices: 0 left-bottom, 1 left-top, 2 right-bottom, 3 right-top
        leftTopRadius = a.getDimensionPixelOffset(1, 0);
        rightTopRadius = a.getDimensionPixelOffset(3, 0);
        rightBottomRadius = a.getDimensionPixelOffset(2, 0);
        leftBottomRadius = a.getDimensionPixelOffset(0, 0);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These are the larger left radius plus the larger right radius across the width, and the
        // larger top radius plus the larger bottom radius down the height. For example, left-top
        // 10, left-bottom 20, right-top 5 and right-bottom 0 give dwh 25 and dhv 30.
        int dwh = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int dhv = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        // If the corners don't fit, the image is drawn unclipped. The width may equal its sum but
        // the height must exceed its own, so the example view at 100 by 30 stays square.
        if (width >= dwh && height > dhv) {
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            // Each quadTo uses the corner point as its control point, so the corner is a quadratic
            // curve rather than an exact circular arc.
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // Clipping happens before super.onDraw, so the image is drawn only inside the outline.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
