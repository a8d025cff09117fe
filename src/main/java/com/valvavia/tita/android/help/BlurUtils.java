package com.valvavia.tita.android.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Blurred header backgrounds: the picture drawn at a smaller size, then box-blurred. */
public class BlurUtils {

	/** Draws the drawable into a new bitmap of width/scale by height/scale (the old bitmap is dropped). */
	public static Bitmap createScaledBitmap(Bitmap old, View view, int width, int height, int scale,
			BitmapDrawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width / scale), Math.max(1, height / scale),
				Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap drawableToBitmap(Bitmap old, View view, int width, int height, int scale,
			BitmapDrawable drawable) {
		return createScaledBitmap(old, view, width, height, scale, drawable);
	}

	/** A copy blurred by two box passes (horizontal then vertical) of the given radius. */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		boxBlur(pixels, tmp, w, h, radius, 1, w);
		boxBlur(tmp, pixels, h, w, radius, w, 1);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Averages each line of length len (step along it, stride between lines) over 2*radius+1 pixels. */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int stride) {
		for (int line = 0; line < lines; line++) {
			int base = line * stride;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int p = in[base + k * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
