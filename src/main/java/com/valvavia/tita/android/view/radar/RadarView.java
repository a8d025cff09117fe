/*
 * Draws an endlessly animated radar. Each onDraw advances several counters, then paints a drifting
 * background bitmap, filled translucent rings, a breathing inner circle, two counter-rotating
 * gradient arcs and a sweeping line. It then calls postInvalidate to queue the next frame. init
 * must run first, because it decodes the bitmap, converts dp sizes and the centre y to pixels, and
 * builds the gradients around that centre. x is half the screen width, not the view width. Every
 * value moves by a fixed step per frame, so the animation speed depends on the frame rate.
 */
package com.valvavia.tita.android.view.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.valvavia.tita.daidai.R;

/**
 * 雷达
 */
public class RadarView extends View {
  

    public RadarView(Context context) {
        super(context);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SweepGradient sweepGradient;
    
    private SweepGradient sweepGradient2;
    
    /**
     * Outer arc angle: it grows by 3 degrees per frame and wraps to 0 at 360.
     */
    private float bigCirgleProgress;

    /**
     * Inner arc angle: it falls by 3 degrees per frame and resets to 0 at -360.
     */
    private float cirgleProgress;

    /**
     * Pixel sizes derived from density; at density 2.0, dp140 is 280 px, the outer ring radius.
     */
    private int dp30;
    private int dp140;
    private int dp100;
    private int dp70;
    private int dp80;
    private int dp60;
    private int dp40;
    private int dp20;

    private Matrix matrix;

    private boolean mDoTiming;

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(1);
        mPaint.setDither(true);

        bgBitMap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_invite);
        float scale = getResources().getDisplayMetrics().density;
        int bh = bgBitMap.getHeight();
        int bw = bgBitMap.getWidth();
        // The draw size is bitmap pixels times density, so a 400x600 bitmap at density 2.0 is
        // drawn as 800x1200.
        bgWidth = (int) (bw * scale);
        bgHeight = (int) (bh * scale);
        rectF = new RectF(0, 0, bgWidth, bgHeight);
        
        x = getResources().getDisplayMetrics().widthPixels / 2;
        // Field initializers run before init, so y is still 220 here and becomes 220dp in pixels.
        y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y,
                getResources().getDisplayMetrics());
        dp30 = (int) (30 * scale);
        dp20 = (int) (20 * scale);
        dp40 = (int) (40 * scale);
        dp60 = (int) (60 * scale);
        dp70 = (int) (70 * scale);
        dp80 = (int) (80 * scale);
        dp100 = (int) (100 * scale);
        dp140 = (int) (140 * scale);
        dymicCircleR = dp70;
        // r turns 500dp into pixels and sets the sweep line's length, well beyond the 140dp outer
        // ring.
        r = r * scale;
        // Both gradients are centred on the x and y fixed at this point. The second lists the same
        // colours in reverse, so the two arcs fade in opposite directions.
        sweepGradient = new SweepGradient(x, y, new int[] { Color.parseColor("#FFFFFFFF"), Color.parseColor("#40FFFFFF"), Color.parseColor("#05FFFFFF") }, null);
        
        sweepGradient2 = new SweepGradient(x, y, new int[] {  Color.parseColor("#05FFFFFF"), Color.parseColor("#40FFFFFF"), Color.parseColor("#FFFFFFFF") }, null);
        
        
        matrix = new Matrix();

    }
      
    Bitmap bgBitMap ;
    private int bgWidth;
    private int bgHeight;
    
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = mPaint;
        
        // bgdivider swings between 0 and -170 in steps of 0.2, moving the bitmap's top-left corner
        // while its bottom-right stays at bgWidth,bgHeight. From its start of -10 it takes 800
        // frames to reach -170.
        if(!isAddBgPosition){
            bgdivider =(float) (bgdivider -0.2);
        }else{
            bgdivider =(float) (bgdivider +0.2);
        }
        if(bgdivider <= -170){
            isAddBgPosition = true;
        }
        if(bgdivider >=0){
            isAddBgPosition = false;       
        }
        // The inner circle radius breathes by 0.5 px per frame between about dp60 and dp80,
        // starting at dp70 and shrinking first.
        if(!isAddDymicCircleR){
            dymicCircleR=(float) (dymicCircleR-0.5);
        }else{
            dymicCircleR=(float) (dymicCircleR+0.5);
        }
        if(dymicCircleR<dp60){
            isAddDymicCircleR = true;
        }
        if(dymicCircleR>dp80){
            isAddDymicCircleR = false;       
        }
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        rectF.set(bgdivider,bgdivider, bgWidth, bgHeight);
        
        canvas.drawBitmap(bgBitMap, null, rectF, null);
        
        // Sweep line angle: it falls by 10 degrees per frame and resets after a full turn.
        mRotate -= 10;
        if (mRotate <= -360) {
            mRotate = 0;
        }
        
        
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#10FFFFFF"));
        paint.setStrokeWidth(dp30);
        
        canvas.drawCircle(x, y, dp140, paint);
        
        paint.setColor(Color.parseColor("#10FFFFFF"));
        paint.setStrokeWidth(dp30);
        canvas.drawCircle(x, y, dp100, paint);
        paint.setColor(Color.parseColor("#20FFFFFF"));
        paint.setStrokeWidth(dp20);
        canvas.drawCircle(x, y, dymicCircleR, paint);
        cirgleProgress -= 3;
        if (cirgleProgress <= -360) {
            cirgleProgress = 0;
        }
        paint.setColor(Color.parseColor("#80FFFFFF"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // oval and matrix are reused each frame rather than allocated inside onDraw.
        oval.set(x - dp100, y - dp100, x + dp100, y + dp100);
        // The gradient's local matrix is rotated by the arc's start angle, so the bright end of
        // the gradient travels with the arc.
        matrix.setRotate(cirgleProgress, x, y);
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
        canvas.drawArc(oval, cirgleProgress, 360, false, paint);
        
        bigCirgleProgress +=3;
        if (bigCirgleProgress >= 360) {
            bigCirgleProgress = 0;
        }
        paint.setColor(Color.parseColor("#80FFFFFF"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        oval.set(x - dp140, y - dp140, x + dp140, y + dp140);
        matrix.setRotate(bigCirgleProgress, x, y);
        sweepGradient2.setLocalMatrix(matrix);
        paint.setShader(sweepGradient2);
        canvas.drawArc(oval, bigCirgleProgress, 360, false, paint);
        
        paint.setShader(null);

        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);

        // The endpoint is (x + r·sin a, y + r·cos a). At 0 the line points straight down and at
        // -90 straight left, so the falling mRotate turns it clockwise on screen.
        canvas.drawLine(x, y, x + r * (float) Math.sin(Math.PI * mRotate / 180)
                , y + r * (float) Math.cos(Math.PI * mRotate / 180), paint);
        // 持续重绘
        postInvalidate();

    }
    float x = 160;
    float y = 220;
    float dymicCircleR = 70;
    boolean isAddDymicCircleR = false;
    RectF oval = new RectF();
    RadialGradient mRadialGradient = null;
    float r = 500;
    float bgdivider =-10;
    boolean isAddBgPosition = false;
    private RectF rectF;

    private float mRotate;

    /**
     * D toggles paint dithering and T toggles mDoTiming, and each forces a redraw. init makes the
     * view focusable so it can receive these keys, and all other keys get View's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_D:
            mPaint.setDither(!mPaint.isDither());
            invalidate();
            break;
        case KeyEvent.KEYCODE_T:
            mDoTiming = !mDoTiming;
            invalidate();
            break;

        default:
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
