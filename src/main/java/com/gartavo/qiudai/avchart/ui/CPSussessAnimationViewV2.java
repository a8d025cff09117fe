/*
 * Plays a full-view SVGA scene for a successful CP pairing. The scene's named layers are filled
 * with both members' avatars and nicknames, today's date, a room line and optional hat images.
 * setData stores the pairing and starts loading at once, but text, avatars and hats are applied
 * only when decoding completes, so hats set before then are used. Member details come from the
 * chat room member cache, keyed by the IM account prefix plus each uid. The close listener fires
 * when playback finishes or loading fails, and clearSvgaCache stops playback.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.DensityUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.CPPairSuccessedInfoBean;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.reflect.Field;
import java.net.URL;

public class CPSussessAnimationViewV2 extends RelativeLayout {
    SVGAImageView svgaImageView;
    CPPairSuccessedInfoBean mData;
    /**
     * Hat data for up to two members; each bean's account decides which side of the scene it
     * decorates.
     */
    BlindRoomHeartValueBean mGirlHat = null;
    BlindRoomHeartValueBean mBoyHat = null;
    private onViewClosedListener closeListener;

    public interface onViewClosedListener {
        void viewClosed();
    }

    public void setOnViewClosedListener(onViewClosedListener closeListener) {
        this.closeListener = closeListener;
    }

    public CPSussessAnimationViewV2(Context context) {
        this(context, null);
    }

    public CPSussessAnimationViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPSussessAnimationViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cp_success_v2, this);
        svgaImageView = findViewById(R.id.bg);
    }


    /**
     * Colours the whole text with one fixed colour and lays it out as a single centred line before
     * handing it to the layer named by key.
     */
    private void setDynamicText(SVGADynamicEntity entity, String text, TextPaint textPaint, String key) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#764452")), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StaticLayout staticLayout = StaticLayout.Builder.obtain(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, 0)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setMaxLines(1).build();
        entity.setDynamicText(staticLayout, key);
    }

    /**
     * An empty URL, which is also what a member missing from the cache produces, shows the default
     * round avatar bitmap; otherwise the layer is given the formatted URL to load.
     */
    private void setDynamicImg(SVGADynamicEntity entity, String url, String key) {
        if (TextUtils.isEmpty(url)) {
            entity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.mipmap.nim_avatar_default_circle), key);
        } else {
            entity.setDynamicImage(StaticData.formatImageUrl(url), key);
        }

    }


    /**
     * Does nothing without data. If loading or decoding fails, nothing plays and the close listener
     * is called instead.
     */
    private void playWeddingSceneAnim() {
        if (mData == null) {
            return;
        }
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromURL(new URL(StaticData.formatImageUrl(mData.getMobileUrl())), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    final SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // Both lookups use the IM prefix plus a uid as the account; a member not found
                    // in the cache yields an empty avatar and nickname.
                    ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(mData.getRoomId(), StaticData.getIMHead() + mData.getUid());
                    ChatRoomMember chatRoomMemberCP = ChatRoomMemberCache.getInstance().getChatRoomMember(mData.getRoomId(), StaticData.getIMHead() + mData.getCpUid());
                    setDynamicImg(dynamicEntity, chatRoomMember == null ? "" : chatRoomMember.getAvatar(), "rightHatIconB_3");

                    TextPaint textPaint2 = new TextPaint();
                    textPaint2.setTextSize(DensityUtils.sp2px(getContext(), 8));
                    setDynamicText(dynamicEntity, chatRoomMember == null ? "" : chatRoomMember.getNick(), textPaint2, "rightHatnameB_4");


                    setDynamicImg(dynamicEntity, chatRoomMemberCP == null ? "" : chatRoomMemberCP.getAvatar(), "leftHatIconA_1");
                    TextPaint textPaint3 = new TextPaint();
                    textPaint3.setTextSize(DensityUtils.sp2px(getContext(), 8));
                    setDynamicText(dynamicEntity, chatRoomMemberCP != null ? chatRoomMemberCP.getNick() : "", textPaint3, "leftHatnameA_2");

                    TextPaint textPaint4 = new TextPaint();
                    textPaint4.setTextSize(DensityUtils.sp2px(getContext(), 12));
                    setDynamicText(dynamicEntity, Tools.getNowDate("yyyy.MM.dd"), textPaint4, "date_5");

                    TextPaint textPaint5 = new TextPaint();
                    textPaint5.setTextSize(DensityUtils.sp2px(getContext(), 9));
                    setDynamicText(dynamicEntity, getContext().getResources().getString(R.string.text_cp_success_room_id, mData.getRoomId()), textPaint5, "userid_6");
                    // Hats use their own layer keys, so they are added beside the avatars rather
                    // than replacing them.
                    getUserHat(dynamicEntity);
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    if (closeListener != null) {
                        closeListener.viewClosed();
                    }
                }
            });
        } catch (Exception e) {
            // Posted, so the listener set after setData is the one called.
            post(() -> {
                if (closeListener != null) {
                    closeListener.viewClosed();
                }
            });
        }
        // The end of playback is the normal close signal; this callback is set whether or not
        // decoding succeeds.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (closeListener != null) {
                    closeListener.viewClosed();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Starts loading the animation as soon as data arrives; a null pairing does nothing and fires
     * no close callback.
     */
    public void setData(CPPairSuccessedInfoBean data) {
        this.mData = data;
        playWeddingSceneAnim();
    }

    public void setUserHat(BlindRoomHeartValueBean girlHat, BlindRoomHeartValueBean boyHat) {
        mGirlHat = girlHat;
        mBoyHat = boyHat;
    }

    /**
     * Stops playback with the clear flag set to true, so the shown frame is cleared as well.
     */
    public void clearSvgaCache() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
        }
    }

    /**
     * Matches each hat owner to the pair. An account equal to the IM prefix plus uid gets the
     * right-hand hat layer, one equal to the prefix plus cpUid gets the left-hand layer, and any
     * other account is ignored. The boy hat is applied second, so it replaces the girl hat when
     * both match the same member. Nothing is set unless both uids are present.
     */
    private void getUserHat(SVGADynamicEntity dynamicEntity) {
        if (mData == null || TextUtils.isEmpty(mData.getCpUid()) || TextUtils.isEmpty(mData.getUid())) {
            return;
        }
        if (mGirlHat != null && !TextUtils.isEmpty(mGirlHat.getAccount())) {
            if (mGirlHat.getAccount().equals(StaticData.getIMHead() + mData.getUid())) {
                setDynamicHat(dynamicEntity, "rightHatgirlB_3", getHatRes(String.valueOf(mGirlHat.getGrade()), 1));
            } else if (mGirlHat.getAccount().equals(StaticData.getIMHead() + mData.getCpUid())) {
                setDynamicHat(dynamicEntity, "leftHatBoyA_1", getHatRes(String.valueOf(mGirlHat.getGrade()), 1));
            }
        }
        if (mBoyHat != null && !TextUtils.isEmpty(mBoyHat.getAccount())) {
            if (mBoyHat.getAccount().equals(StaticData.getIMHead() + mData.getUid())) {
                setDynamicHat(dynamicEntity, "rightHatgirlB_3", getHatRes(String.valueOf(mBoyHat.getGrade()), 2));
            } else if (mBoyHat.getAccount().equals(StaticData.getIMHead() + mData.getCpUid())) {
                setDynamicHat(dynamicEntity, "leftHatBoyA_1", getHatRes(String.valueOf(mBoyHat.getGrade()), 2));
            }
        }
    }

    private void setDynamicHat(SVGADynamicEntity entity, String key, int resId) {
        entity.setDynamicImage(BitmapFactory.decodeResource(getResources(), resId), key);
    }

    /**
     * Builds the mipmap name from sex and grade; for example, sex 1 and grade 3 give
     * icon_hat_girl_level_3, and any other sex uses the boy set. Returns 0 for an empty grade.
     */
    public int getHatRes(String grade, int sex) {
        if (TextUtils.isEmpty(grade)) {
            return 0;
        }
        return getResId(sex == 1 ? "icon_hat_girl_level_" + grade : "icon_hat_boy_level_" + grade, R.mipmap.class);
    }

    /**
     * Reads a static int field by name from the given class by reflection; the object passed to
     * getInt is ignored for a static field. A missing name or any other failure prints the stack
     * trace and returns 0.
     */
    public static int getResId(String iconName, Class<?> c) {
        try {
            Field field = c.getDeclaredField(iconName);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
