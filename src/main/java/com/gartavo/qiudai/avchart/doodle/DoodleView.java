/*
 * A plain View that keeps every stroke as a Path and redraws all of them in onDraw. While drawing
 * is enabled and not paused, touches build a new path along with a text record of its points as
 * fractions of the view's size, and that record goes to the stroke listener when the finger lifts.
 * drawStrokes turns such a record back into a path scaled to this view's own size. clear, snapshot
 * and the pause flag all work on the same path list.
 */
package com.gartavo.qiudai.avchart.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The board's drawing surface. The drawer's finger strokes are drawn and handed to the stroke
 * listener as text "x,y;x,y;..." (fractions of the size); received strokes are drawn the same way.
 */
public class DoodleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> paths = new ArrayList<>();
    /**
     * Reused for every stroke: it is emptied on ACTION_DOWN and grows by one point per touch
     * event.
     */
    private final StringBuilder stroke = new StringBuilder();
    private Path current;
    private boolean enableDraw;
    private boolean paused;
    private String account;
    private StrokeListener strokeListener;

    public DoodleView(Context context, String account) {
        super(context);
        this.account = account;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        setBackgroundColor(Color.WHITE);
    }

    public String getAccount() {
        return account;
    }

    public void setEnableDraw(boolean enableDraw) {
        this.enableDraw = enableDraw;
    }

    public void setStrokeListener(StrokeListener strokeListener) {
        this.strokeListener = strokeListener;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onStop() {
        paused = true;
    }

    public void clear() {
        paths.clear();
        invalidate();
    }

    public Bitmap snapshot() {
        // The size is at least 1 by 1, because createBitmap throws on a zero width or height, as
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void drawStrokes(String data) {
        Path path = null;
        // Points without exactly two parts are skipped. The first valid point starts the path and
        // the rest join it with lines, so "0.5,0.5;1,1" on a 200 by 100 view draws from (100,50)
        // to (200,100).
        for (String point : data.split(";")) {
            String[] xy = point.split(",");
            if (xy.length != 2) {
                continue;
            }
            float x = Float.parseFloat(xy[0]) * getWidth();
            float y = Float.parseFloat(xy[1]) * getHeight();
            if (path == null) {
                path = new Path();
                path.moveTo(x, y);
                paths.add(path);
            } else {
                path.lineTo(x, y);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on to the views below.
        if (!enableDraw || paused) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
                stroke.setLength(0);
                break;
            case MotionEvent.ACTION_MOVE:
                current.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (strokeListener != null) {
                    // The lift point ends the record without a trailing ';'.
                    strokeListener.onStroke(stroke.append(x / getWidth()).append(',').append(y / getHeight()).toString());
                }
                invalidate();
                return true;
            default:
                return true;
        }
        // Down and move points are recorded here, each followed by ';'; x 50 on a 200 px wide view
        // is stored as 0.25.
        stroke.append(x / getWidth()).append(',').append(y / getHeight()).append(';');
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    public interface StrokeListener {
        void onStroke(String data);
    }
}
