/*
 * Helpers for pictures that were taken or picked: decoding a file scaled down to about screen
 * width, and copying a bitmap with rounded corners.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/** Pictures taken or picked: loaded at screen size, corners rounded. */
public class BitmapUtils {

	/** Decodes the file scaled down to about the screen's width. */
	public static Bitmap loadBitmap(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size; no pixels are loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Clamped to 1 so the division below cannot be by zero.
		int width = Math.max(CommonUtils2.getScreenWidth(context), 1);
		// A 3000-pixel-wide photo on a 1080-pixel screen gives 3000 / 1080 = 2, and anything
		// narrower than the screen gives 1. The decoder rounds the factor down to a power of two.
		options.inSampleSize = Math.max(1, options.outWidth / width);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the picture's pixels only where the rounded rectangle was drawn, which cuts
		// off the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
