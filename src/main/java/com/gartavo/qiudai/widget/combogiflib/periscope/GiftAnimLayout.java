package com.gartavo.qiudai.widget.combogiflib.periscope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.gartavo.qiudai.widget.GiftBarAdapter;

import java.util.ArrayDeque;

/**
 * The combo gift column: each gift's bar shows for the show duration and leaves with the hide
 * animation; at most max bars show, the rest wait in turn (or, when set, replace the queue).
 */
public class GiftAnimLayout extends LinearLayout {
    private final ArrayDeque<CharSequence> queue = new ArrayDeque<>();
    private GiftBarAdapter adapter;
    private int maxShowCount = 1;
    private boolean mustAnimHide = true;
    private boolean allowAcrossAnimBug;
    private boolean clearQueue;
    private long showDuration = 3000;
    private int hideAnim;

    public GiftAnimLayout(Context context) {
        this(context, null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapterAndCallBack(GiftBarAdapter adapter) {
        this.adapter = adapter;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    /** Whether a bar must play the hide animation (else it just goes, where a new bar may also show across it). */
    public void setMustAnimHide(boolean mustAnimHide) {
        this.mustAnimHide = mustAnimHide;
    }

    /** Whether a new bar may show while another one is still hiding. */
    public void setAllowAcrossAnimBug(boolean allowAcrossAnimBug) {
        this.allowAcrossAnimBug = allowAcrossAnimBug;
    }

    /** When full: clear the waiting gifts and drop the new one, instead of queueing it. */
    public void setThanQueueClearFirstAndNotAddQueue(boolean clearQueue) {
        this.clearQueue = clearQueue;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public void setHidenAnim(int hideAnim) {
        this.hideAnim = hideAnim;
    }

    public void showGift(CharSequence gift) {
        if (getChildCount() < maxShowCount) {
            show(gift);
        } else if (clearQueue) {
            queue.clear();
        } else {
            queue.addLast(gift);
        }
    }

    private void show(CharSequence gift) {
        View bar = adapter.getView(getContext(), gift);
        addView(bar);
        postDelayed(() -> hide(bar), showDuration);
    }

    private void hide(View bar) {
        if (hideAnim == 0 || !mustAnimHide && allowAcrossAnimBug) {
            removeBar(bar);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), hideAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                post(() -> removeBar(bar));
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        bar.startAnimation(animation);
    }

    private void removeBar(View bar) {
        removeView(bar);
        CharSequence next = queue.pollFirst();
        if (next != null) {
            show(next);
        }
    }
}
