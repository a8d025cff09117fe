package com.gartavo.qiudai.widget;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a picture for backgrounds behind hints and dress previews. */
public class HintPopupWindow {

    /** A box blur of the given radius (two passes, rows then columns); returns a new bitmap. */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] rows = new int[w * h];
        blur(pixels, rows, w, h, radius, w, 1);
        blur(rows, pixels, h, w, radius, 1, w);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each line of `length` pixels (step `step`); lines start `lineStep` apart. */
    private static void blur(int[] in, int[] out, int length, int lines, int radius, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
