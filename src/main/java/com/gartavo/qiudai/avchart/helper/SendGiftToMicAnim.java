/*
 * showAnim checks each receiver account against the member list. It starts one flight for every
 * member whose seat index is inside the seat array and has a view. running counts the flights in
 * progress. Each flight adds an icon to the layer, moves it from the layer centre to the seat
 * centre over one second, then removes it and lowers the count. The listener fires when the count
 * reaches zero, or immediately if nothing matched. It is called without a null check, so
 * setOnNormalGiftAnim must come before showAnim.
 */
package com.gartavo.qiudai.avchart.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.netease.nim.uikit.util.StaticData;

import java.util.List;

/**
 * Flies the gift's icon from the middle of the gift layer to the seat of each receiver on mic;
 * when all have landed (or none is on mic) the normal-gift listener is told.
 */
public class SendGiftToMicAnim {
    /**
     * Icon width and height in pixels; the same value is subtracted when centring at both ends of
     * the flight.
     */
    private static final int SIZE = 120;
    private final SendGiftBean gift;
    private final List<ChannelConfig> members;
    private final MicItemBaseView[] micViews;
    private final FrameLayout layout;
    private OnNormalGiftAnim listener;
    private int running;

    public SendGiftToMicAnim(SendGiftBean gift, List<ChannelConfig> members, MicItemBaseView[] micViews, FrameLayout layout) {
        this.gift = gift;
        this.members = members;
        this.micViews = micViews;
        this.layout = layout;
    }

    public void setOnNormalGiftAnim(OnNormalGiftAnim listener) {
        this.listener = listener;
    }

    public void showAnim() {
        if (gift.getTo() != null) {
            for (String account : gift.getTo()) {
                for (ChannelConfig member : members) {
                    // Receivers who are not seated, or whose index falls outside the seat array,
                    // are skipped. An account that appears twice among the receivers, or matches
                    // two members, flies two icons.
                    if (account.equals(member.getAccount()) && member.getIndex() >= 0 && member.getIndex() < micViews.length
                            && micViews[member.getIndex()] != null) {
                        fly(micViews[member.getIndex()]);
                    }
                }
            }
        }
        // running is still zero when no receiver was seated, so the listener is told at once.
        if (running == 0) {
            listener.endAnim();
        }
    }

    private void fly(MicItemBaseView seat) {
        running++;
        ImageView icon = new ImageView(layout.getContext());
        layout.addView(icon, new FrameLayout.LayoutParams(SIZE, SIZE));
        Glide.with(icon).load(StaticData.formatImageUrl(gift.getGiftIcon())).into(icon);
        int[] seatPos = new int[2];
        int[] layerPos = new int[2];
        seat.getLocationInWindow(seatPos);
        layout.getLocationInWindow(layerPos);
        // The start is the layer centre minus half the icon; for example, a 1080x1920 layer gives
        // startX 480 and startY 900.
        float startX = (layout.getWidth() - SIZE) / 2f;
        float startY = (layout.getHeight() - SIZE) / 2f;
        // Seat and layer window positions are subtracted to get layer coordinates; for example, a
        // seat at window x 300 and 200 wide, with the layer at x 0, gives endX 300 + 40 = 340.
        float endX = seatPos[0] - layerPos[0] + (seat.getWidth() - SIZE) / 2f;
        float endY = seatPos[1] - layerPos[1] + (seat.getHeight() - SIZE) / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(icon, "translationX", startX, endX),
                ObjectAnimator.ofFloat(icon, "translationY", startY, endY));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.removeView(icon);
                // Only the last flight to end reaches zero, so the listener fires once per
                // showAnim when any flight ran.
                if (--running == 0) {
                    listener.endAnim();
                }
            }
        });
        set.start();
    }

    public interface OnNormalGiftAnim {
        void endAnim();
    }
}
