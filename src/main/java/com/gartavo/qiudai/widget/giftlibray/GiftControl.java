/*
 * Queues gift notices and shows at most maxCount of them at a time as animated TextView banners in
 * the given FrameLayout. loadGift adds a notice to the queue and starts a new display slot when
 * one is free. Each slot runs showNext in a chain: it takes the next notice, inflates and animates
 * a banner, removes the banner when its animation ends, and calls showNext again until the queue
 * is empty. setGiftLayout must come before loadGift, because maxCount starts at 0 and the layout
 * is used directly.
 */
package com.gartavo.qiudai.widget.giftlibray;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.gartavo.qiudai.R;

import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.model.UserBaseInfoBean;

import java.util.ArrayDeque;

/**
 * Shows whole-server gift notices one after another as banners in its layout; a click on a banner
 * reports that notice.
 */
public class GiftControl {
    /**
     * Pause between the slide-in and the slide-out. With the default CustormAnim, each banner
     * lasts 500 ms in, 4000 ms shown and 500 ms out.
     */
    private static final long SHOW_MILLIS = 4000;
    private final Context context;
    /**
     * Holds notices waiting for a free slot; the oldest is shown first.
     */
    private final ArrayDeque<OverAllGiftBean> queue = new ArrayDeque<>();
    private FrameLayout layout;
    private int maxCount;
    private boolean hideMode;
    private CustormAnim anim = new CustormAnim();
    private clickLayoutListener listener;
    /**
     * Number of display chains running, kept between 0 and maxCount.
     */
    private int showing;

    public GiftControl(Context context) {
        this.context = context;
    }

    /** The layout the banners show in and how many banners show at once. */
    public GiftControl setGiftLayout(FrameLayout layout, int maxCount) {
        this.layout = layout;
        this.maxCount = maxCount;
        return this;
    }

    /** In hide mode the layout is hidden while nothing shows. */
    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.anim = anim;
        return this;
    }

    public void setClickLayoutListener(clickLayoutListener listener) {
        this.listener = listener;
    }

    public void loadGift(OverAllGiftBean bean) {
        queue.addLast(bean);
        // With maxCount 2 and three quick loads, two chains start and the third notice waits in
        // the queue. It is shown when either running banner ends, because that chain's next
        // showNext call picks it up.
        if (showing < maxCount) {
            showing++;
            showNext();
        }
    }

    private void showNext() {
        OverAllGiftBean bean = queue.pollFirst();
        // An empty queue ends this chain. The layout hides only when the last chain ends, and only
        // in hide mode.
        if (bean == null) {
            showing--;
            if (showing == 0 && hideMode) {
                layout.setVisibility(View.GONE);
            }
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView banner = (TextView) LayoutInflater.from(context).inflate(R.layout.view_gift_banner, layout, false);
        banner.setText(textOf(bean));
        // Each listener captures its own bean, so a click always reports the notice shown on that
        // banner.
        banner.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickHF(bean);
            }
        });
        layout.addView(banner);
        // Before the first layout pass the width is 0, so the screen width is used as the slide
        // distance instead.
        int width = layout.getWidth() > 0 ? layout.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        Animator animator = anim.build(banner, width, SHOW_MILLIS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.removeView(banner);
                // The banner is removed before the next one is added, so one chain never has two
                // banners showing.
                showNext();
            }
        });
        animator.start();
    }

    private static String textOf(OverAllGiftBean bean) {
        StringBuilder text = new StringBuilder();
        UserBaseInfoBean from = bean.getFrom();
        UserBaseInfoBean to = bean.getReceiver();
        if (from != null) {
            text.append(from.getNickname());
        }
        if (to != null) {
            text.append(" → ").append(to.getNickname());
        }
        if (!TextUtils.isEmpty(bean.getBoxName())) {
            text.append(' ').append(bean.getBoxName());
        }
        if (bean.getGift_num() > 0) {
            text.append(" x").append(bean.getGift_num());
        }
        if (!TextUtils.isEmpty(bean.getRoomname())) {
            text.append(" @").append(bean.getRoomname());
        }
        return text.toString();
    }

    public interface clickLayoutListener {
        void clickHF(OverAllGiftBean over);
    }
}
