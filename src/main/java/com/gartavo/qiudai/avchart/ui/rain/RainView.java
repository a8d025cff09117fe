package com.gartavo.qiudai.avchart.ui.rain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A festival rain: pictures falling from the top of the screen. */
public class RainView extends FrameLayout {
    static final int DROPS = 12;

    private int imgResId;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    /** Lets the drops fall once; clear false keeps the drops already falling. */
    public void start(boolean clear) {
        if (clear) {
            removeAllViews();
        }
        for (int i = 0; i < DROPS; i++) {
            ImageView drop = new ImageView(getContext());
            drop.setImageResource(imgResId);
            drop.setTranslationX((float) Math.random() * getWidth());
            addView(drop, new LayoutParams(60, 60));
            drop.animate().translationY(getHeight()).setStartDelay(i * 200L).setDuration(3000)
                    .withEndAction(() -> removeView(drop)).start();
        }
    }
}
