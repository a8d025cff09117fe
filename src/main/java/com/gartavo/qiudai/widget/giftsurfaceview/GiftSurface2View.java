/*
 * A custom View that draws one bitmap scaled by a factor and centred in its bounds, redrawing when
 * a new bitmap or scale is set.
 */
package com.gartavo.qiudai.widget.giftsurfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/** Draws the all-mic gift picture centred, at the given scale. */
public class GiftSurface2View extends View {
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private float scale = 1f;

    public GiftSurface2View(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.setScale(scale, scale);
        // The offset centres the scaled image. In a 400×400 view, a 100×100 bitmap at scale 2 is
        // 200×200 and is drawn at (100, 100). If the scaled image is larger than the view, the
        // offset goes negative and the image is cropped evenly on both sides.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
