/*
 * Draws one mic seat entirely in code. A column holds a head with the speaking square, avatar and
 * muted mark, and the name line below it; a hidden layer over everything carries magic pictures.
 * bind records the member, seat number and the config's flags, and showSeat then redraws the name,
 * avatar and muted mark from those fields. Subclasses call bind first and then append to or
 * replace the name text, so what they add is lost whenever showSeat runs again. The magic time,
 * magic id and mNum are only stored here for callers to read back.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.netease.nim.uikit.DemoCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * A seat on the mic: its number, the member sitting there (avatar and nick, or "empty"), a locked seat,
 * the muted mark, the speaking ring and the magic expression shown over it.
 */
public class MicItemBaseView extends FrameLayout {
    /**
     * isOnMic must be true only while mChatRoomMember is set, because showSeat and isMine read the
     * member whenever it is true.
     */
    public boolean isOnMic;
    public ChatRoomMember mChatRoomMember;
    public ImageView mMagic;
    public FrameLayout mMagicLayout;

    protected int index;
    /**
     * enable starts true so a new seat shows as open, and disAudio starts false.
     */
    protected boolean enable = true;
    protected boolean disAudio;
    protected final ImageView avatar;
    protected final TextView name;
    protected final ImageView muted;
    protected final View speaking;
    private long lastMagicShowTime;
    private String magicId;
    private int mNum;

    public MicItemBaseView(Context context) {
        this(context, null);
    }

    public MicItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels with the display density; at density 2 the
        // 44 dp square is 88 pixels.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout head = new FrameLayout(context);
        speaking = new View(context);
        // Translucent colour under the avatar: the 38 dp avatar is centred in the 44 dp head,
        // leaving a 3 dp coloured border on each side.
        speaking.setBackgroundColor(Color.parseColor("#667F73F0"));
        speaking.setVisibility(GONE);
        head.addView(speaking, new LayoutParams((int) (44 * dp), (int) (44 * dp)));
        avatar = new ImageView(context);
        head.addView(avatar, new LayoutParams((int) (38 * dp), (int) (38 * dp), Gravity.CENTER));
        muted = new ImageView(context);
        muted.setImageResource(R.mipmap.icon_live_more_off_mic);
        muted.setVisibility(GONE);
        // The muted mark sits in the bottom end corner of the head, over the avatar.
        head.addView(muted, new LayoutParams((int) (14 * dp), (int) (14 * dp), Gravity.BOTTOM | Gravity.END));
        column.addView(head);
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setSingleLine();
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        column.addView(name);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMagicLayout = new FrameLayout(context);
        mMagicLayout.setVisibility(GONE);
        mMagic = new ImageView(context);
        mMagicLayout.addView(mMagic, new LayoutParams((int) (38 * dp), (int) (38 * dp), Gravity.CENTER));
        addView(mMagicLayout);
        // Runs once here, so a new seat shows as empty seat 0 before any bind.
        showSeat();
    }

    /** Shows the member on this seat, or the empty seat when member is null. */
    protected void bind(ChatRoomMember member, int index, ChannelConfig config) {
        this.index = index;
        mChatRoomMember = member;
        // A null member clears the seat; a null config keeps the enable and disAudio flags that
        // were set earlier.
        isOnMic = member != null;
        if (config != null) {
            enable = config.isEnabled();
            disAudio = config.isDisAudio();
        }
        showSeat();
    }

    protected void showSeat() {
        if (isOnMic) {
            name.setText(mChatRoomMember.getNick());
            Glide.with(getContext()).load(mChatRoomMember.getAvatar()).into(avatar);
        } else {
            // An empty seat's name is its number followed by the open or locked label, so seat 3
            // reads "3" and then the empty-seat text.
            name.setText(index + " " + getContext().getString(enable ? R.string.str_empty_seat : R.string.msg_code_chat_lock_mic));
            avatar.setImageResource(R.mipmap.icon_sing_mic_empty);
            // Stopping the pulse here keeps a seat that has just been emptied from pulsing.
            stopAnim();
        }
        // The muted mark shows only for an occupied seat whose audio is off.
        muted.setVisibility(isOnMic && disAudio ? VISIBLE : GONE);
    }

    public ChatRoomMember getChatRoomMember() {
        return mChatRoomMember;
    }

    public int getIndex() {
        return index;
    }

    public boolean isOnMic() {
        return isOnMic;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isMine() {
        // Compares the seat's account with the one held by DemoCache; returns false for an empty
        // seat.
        return isOnMic && mChatRoomMember.getAccount().equals(DemoCache.getAccount());
    }

    /** Shows this seat empty, open or locked: every caller passes a seat that no one holds. */
    public void setEnable(int index, boolean enable) {
        this.enable = enable;
        // bind gets a null config so that the enable flag just set is kept.
        bind(null, index, null);
    }

    public void setDisAudio(boolean disAudio) {
        this.disAudio = disAudio;
        showSeat();
    }

    /** The speaking ring: shown and pulsing while the member talks. */
    public void playAnim() {
        // An empty or muted seat gets no pulse.
        if (!isOnMic || disAudio) {
            return;
        }
        speaking.setVisibility(VISIBLE);
        // Fades from full to 30% opacity over 600 ms, then reverses, and repeats until stopAnim
        // clears it.
        Animation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        speaking.startAnimation(pulse);
    }

    public void stopAnim() {
        speaking.clearAnimation();
        speaking.setVisibility(GONE);
    }

    /** Shows a magic expression's picture over the seat; local ones are drawn from the app's art. */
    public void playMagic(String pic, boolean local) {
        mMagicLayout.setVisibility(VISIBLE);
        mMagic.setVisibility(VISIBLE);
        if (local) {
            // For a local picture, pic is a mipmap resource name looked up in this app's package.
            mMagic.setImageResource(getResources().getIdentifier(pic, "mipmap", getContext().getPackageName()));
        } else {
            Glide.with(getContext()).load(pic).into(mMagic);
        }
        // The show time is stamped here and read back through getLastMagicShowTime; this class
        // never hides the magic layer again.
        lastMagicShowTime = System.currentTimeMillis();
    }

    public long getLastMagicShowTime() {
        return lastMagicShowTime;
    }

    public void setLastMagicShowTime(long lastMagicShowTime) {
        this.lastMagicShowTime = lastMagicShowTime;
    }

    public String getMagicId() {
        return magicId;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }
}
