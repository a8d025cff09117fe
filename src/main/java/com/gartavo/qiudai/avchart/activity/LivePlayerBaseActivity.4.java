package com.gartavo.qiudai.avchart.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.PKModeStartAnim;
import com.gartavo.qiudai.avchart.model.EventWishBean;
import com.gartavo.qiudai.avchart.model.OnlineBean;
import com.gartavo.qiudai.avchart.model.PreReceivePkRequestBean;
import com.gartavo.qiudai.avchart.model.ReceivePkRequestBean;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.model.RoomPkTeamBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.ui.RoomInnerPKResultDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKOverResultDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKRefuseDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKWaitV2Dialog;
import com.gartavo.qiudai.avchart.ui.periscope.PeriscopeLayout;
import com.gartavo.qiudai.module.chat.box.WishGetDialog;
import com.gartavo.qiudai.module.widget.LiveEnterShowView;
import com.gartavo.qiudai.widget.giftsurfaceview.GiftSurface2View;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 通用播放器界面
 */

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    private boolean mIsShowing = false;
    protected UserBean mUserBean;
    /**
     * view
     */
    protected ImageView magicBtn;
    protected TextView interactionBtn;
    protected SVGAImageView giftBtn;
    protected TextView tvFirstRechargeTips;
    protected TextView tvRechargeToast;
    protected ImageView pkLeftResult;
    protected ImageView pkRightResult;
    protected PeriscopeLayout periscopeLayout;

    protected String roomId;
    protected RoomPkBean mTeamPKInfo;
    protected List<Entry<String, String>> mMicEntries;

    TextView tvMatchCountDown;
    RoomPKWaitV2Dialog mRoomPKWaitDialog;


    SVGAParser parser = null;

    /**
     * Maps the online flag to onConnected or onDisconnected.
     */
    protected void onOnlineStatusChanged(boolean isOnline) {
        if (isOnline) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    protected void findViews() {
        findControlViews();
        interactionBtn = findView(R.id.interaction_btn);
        giftBtn = findView(R.id.gift_btn);
        tvFirstRechargeTips = findView(R.id.tvFirstRechargeTips);
        tvRechargeToast = findView(R.id.tvRechargeToast);
        // This local parser is separate from the parser field that playGiftSvgAnim creates once
        // and reuses.
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.decodeFromAssets("anim/btn_live_send_gift.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    giftBtn.setVideoItem(videoItem);
                    // Starts the gift button animation from frame 0. A decode failure is ignored
                    // and leaves the button without an animation.
                    giftBtn.stepToFrame(0, true);
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {

        }
        findGiftLayout();

        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);
        findBlindView();
        findPkView();
        findLabaView();

        magicBtn = findView(R.id.magic_btn);
        magicBtn.setOnClickListener(baseClickListener);
        findNetWorkQualityLayout();
    }


    /**
     * Request
     ********************/
    // 开启pk 匹配动画计时器
    class RoomPkRequestTimer extends CountDownTimer {

        public RoomPkRequestTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows elapsed seconds, counting up rather than down. For example,
            // millisUntilFinished 27400 gives (30000 - 27400) / 1000 = 2, so the label reads 2s.
            // The 30000 here must match the total passed when the timer is built, or the count
            // will be offset.
            tvMatchCountDown.setText("已发起PK,等待接受..." + (30000L - millisUntilFinished) / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvMatchCountDown.setVisibility(View.GONE);
        }
    }


    GiftSvgaLoadingTimer mGiftSvgaLoadingTimer;
    boolean isLoadingGiftSvgaAnim = false;

    class GiftSvgaLoadingTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public GiftSvgaLoadingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Fires only if sendGiftSvgaOnCompelted did not cancel the timer first. It sends what
            // = 1 to move on to the next gift.
            if (endAnimHandler != null) {
                MLog.e("chaisheng,加载礼物超时", "播放下一个礼物动效");
                endAnimHandler.sendEmptyMessage(1);
            }
        }
    }

    private void receiveRoomPkReq(Map<String, Object> map) {
        ReceivePkRequestBean receivePkRequestBean = JSON.parseObject(JSON.toJSONString(map), ReceivePkRequestBean.class);
        if (receivePkRequestBean.getSendRoomid().equals(roomId)) {
            tvMatchCountDown.setVisibility(View.VISIBLE);
            // Runs for 30 s with one tick per second. Only the room that sent the request shows
            // this label. The timer is not kept in a field, so nothing here can cancel it before
            // onFinish hides the label.
            RoomPkRequestTimer roomPkRequestTimer = new RoomPkRequestTimer(30000, 1000);
            roomPkRequestTimer.start();
        }

        // The countdown label above is shown to everyone in the sending room, but only the user on
        // the master position gets the wait dialog. Moving this check earlier would hide the label
        // from other viewers.
        if (!isMineOnMasterPosition()) {
            return;
        }
        if (receivePkRequestBean != null) {
            mRoomPKWaitDialog = new RoomPKWaitV2Dialog(this, false);
            // The second argument tells the dialog whether this room is the sender or the receiver
            // of the request.
            mRoomPKWaitDialog.setData(receivePkRequestBean, receivePkRequestBean.getSendRoomid().equals(roomId));
            mRoomPKWaitDialog.show();
        }

    }

    // start anim
    private void roomPkBeginAnim(Map<String, Object> map, boolean isInnerPk) {
        PKModeStartAnim pkModeStartAnim = new PKModeStartAnim(map, LivePlayerBaseActivity.this, roomId);
        if (isInnerPk) {
            // An inner PK also passes the current mic entries to the start animation. An outer PK
            // does not use them.
            pkModeStartAnim.innerPkStart(pkBeginAnim, mMicEntries);
        } else {
            pkModeStartAnim.outerPkStart(pkBeginAnim);
        }

    }

    /**
     * 接受 pk 结果
     */
    private void receiveRoomPkResult(Map<String, Object> map) {
        ReceivePkRequestBean receivePkRequestBean = JSON.parseObject(JSON.toJSONString(map), ReceivePkRequestBean.class);
        if (receivePkRequestBean != null) {
            RoomPKOverResultDialog roomPKResultDialog = new RoomPKOverResultDialog(this, false);
            roomPKResultDialog.setData(receivePkRequestBean, receivePkRequestBean.getSendRoomid().equals(roomId));
            roomPKResultDialog.show();
        }
    }


    /**
     * 外战可能开始消息的弹窗通知
     */
    private void showPreBeginRoomPk(Map<String, Object> map) {
        PreReceivePkRequestBean preReceivePkRequestBean = JSON.parseObject(JSON.toJSONString(map), PreReceivePkRequestBean.class);
        // No popup is shown without sdata, because sdata is formatted into the message body.
        if (preReceivePkRequestBean == null || TextUtils.isEmpty(preReceivePkRequestBean.getSdata())) {
            return;
        }

        XPopup.Builder builder = new XPopup.Builder(LivePlayerBaseActivity.this);
        builder.autoDismiss(true);
        ConfirmPopupView dialog = builder.asConfirm(DemoCache.getContext().getString(R.string.msg_code_title_pre_pk),
                String.format(DemoCache.getContext().getString(R.string.msg_code_content_pre_pk), preReceivePkRequestBean.getSdata()), null, getString(R.string.ok),
                null, null, true);
        dialog.show();
    }

    private void showInnerPKResult(Map<String, Object> map) {
        RoomPkBean roomPkBean = JSON.parseObject(JSON.toJSONString(map), RoomPkBean.class);
        // The inner result dialog needs team data, so a bean without it is ignored.
        if (roomPkBean != null && roomPkBean.getRoomTeamData() != null) {
            RoomInnerPKResultDialog roomInnerPKResultDialog = new RoomInnerPKResultDialog(this, false);
            roomInnerPKResultDialog.setData(roomPkBean, roomId);
            roomInnerPKResultDialog.show();
        }
    }

    // team
    protected void receiveInnerPKResult() {
        // The result badges stay hidden when there is no PK info, when pkStatus is 1, or when
        // pkStatus is 0 with id 0. Every other state shows both badges.
        if (mTeamPKInfo == null || mTeamPKInfo.getPkStatus() == 1 || (mTeamPKInfo.getPkStatus() == 0 && mTeamPKInfo.getId() == 0)) {
            pkLeftResult.setVisibility(View.GONE);
            pkRightResult.setVisibility(View.GONE);
            return;
        }

        pkLeftResult.setVisibility(View.VISIBLE);
        pkRightResult.setVisibility(View.VISIBLE);
        int leftGlamourAmount = 0;
        int rightGlamourAmount = 0;
        if (mTeamPKInfo != null) {
            HashMap<String, RoomPkTeamBean> roomTeamData = mTeamPKInfo.getRoomTeamData();
            if (roomTeamData != null) {
                // Team data is keyed by the strings "0" (left) and "1" (right). A missing team
                // counts as 0 glamour.
                RoomPkTeamBean roomPkTeamLeftBean = roomTeamData.get("0");
                RoomPkTeamBean roomPkTeamRightBean = roomTeamData.get("1");
                leftGlamourAmount = roomPkTeamLeftBean == null ? 0 : roomPkTeamLeftBean.getGlamourAmount();
                rightGlamourAmount = roomPkTeamRightBean == null ? 0 : roomPkTeamRightBean.getGlamourAmount();
            }
        }
        // Equal totals, including 0 vs 0 when both teams are missing, show the draw icon on both
        // sides.
        if (leftGlamourAmount == rightGlamourAmount) {
            pkLeftResult.setImageResource(R.mipmap.icon_pk_pj);
            pkRightResult.setImageResource(R.mipmap.icon_pk_pj);
        } else if (leftGlamourAmount > rightGlamourAmount) {
            pkLeftResult.setImageResource(R.mipmap.icon_pk_win);
            pkRightResult.setImageResource(R.mipmap.icon_pk_failed);
        } else if (leftGlamourAmount < rightGlamourAmount) {
            pkLeftResult.setImageResource(R.mipmap.icon_pk_failed);
            pkRightResult.setImageResource(R.mipmap.icon_pk_win);
        }
    }

    /**
     * 拒绝弹窗
     */
    private void receiveRoomPKRefuse() {
        // Any open wait dialog is closed for every user, not just the master, before the refuse
        // dialog check.
        if (mRoomPKWaitDialog != null && mRoomPKWaitDialog.isShowing()) {
            mRoomPKWaitDialog.dismiss();
        }

        if (!isMineOnMasterPosition()) {
            return;
        }
        new RoomPKRefuseDialog(this).show();
    }


    private void checkIsWish(ChatRoomMessage message) {
        Map<String, Object> map = message.getRemoteExtension();
        // The wish dialog appears only for remote extensions with type 99, and only when the
        // event's uid matches the current user.
        if (map.containsKey("type") && 99 == (int) map.get("type")) {
            EventWishBean eventWishBean = JSON.parseObject(JSON.toJSONString(map), EventWishBean.class);
            if (mUserBean != null && mUserBean.getUid().equals(eventWishBean.getUid())) {
                WishGetDialog wishGetDialog = new WishGetDialog(this, eventWishBean);
                wishGetDialog.show();
            }
        }
    }

    private void showAllMicGiftAnmi(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        // Glide's get() blocks until the image is ready, so it runs off the UI thread. The 80x80
        // bitmap is sent to endAnimHandler as what = 2, and the view is updated from there. Load
        // failures are only logged, so no animation is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Glide.with(LivePlayerBaseActivity.this).asBitmap().load(StaticData.formatImageUrl(icon)).submit(80, 80).get();
                    Message message = new Message();
                    message.what = 2;
                    message.obj = bitmap;
                    endAnimHandler.sendMessage(message);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void updateGiftSurfaceView(Bitmap bitmap) {
        // Only one all-mic gift animation is shown at a time. Bitmaps that arrive while mIsShowing
        // is true are dropped, not queued. A what = 4 message is scheduled 5000 ms after the view
        // is added.
        if (mIsShowing == false) {
            mAllMicGiftAnimLayout.removeAllViews();
            mIsShowing = true;
            GiftSurface2View giftSurface2View = new GiftSurface2View(this);
            giftSurface2View.setImageBitmap(bitmap, 1f);
            mAllMicGiftAnimLayout.addView(giftSurface2View);
            endAnimHandler.sendEmptyMessageDelayed(4, 5000);
        }
    }

    /*******************************
     * custom method
     ********************************************/


    private void playGiftAnim(SendGiftBean content) {
        // Only gifts with a non-empty mt_svg path are played here. Other gifts are ignored by this
        // method.
        if (content != null && !TextUtils.isEmpty(content.getMt_svg())) {//使用SVG礼物控件控制
            playGiftSvgAnim(content);
        }
    }

    public void playNormalGiftAnim(SendGiftBean giftBean) {
        showMicAnim(giftBean);
    }

    private void playGiftSvgAnim(SendGiftBean gift) {
        if (parser == null) {
            parser = new SVGAParser(this);
        }

        //请求网络开始计时，超过10秒失效
        mGiftSvgaLoadingTimer = new GiftSvgaLoadingTimer(10 * 1000L, 1000L);
        mGiftSvgaLoadingTimer.start();
        isLoadingGiftSvgaAnim = true;

        try {
            // The full address is StaticData.getImageHead() followed by the gift's mt_svg path. A
            // malformed result throws here and is handled by the catch below.
            parser.decodeFromURL(new URL(StaticData.getImageHead() + gift.getMt_svg()), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    MLog.e("chaisheng,礼物队列onError");
                    sendGiftSvgaOnCompelted();
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    MLog.e("chaisheng,礼物队列onComplete");
                    iv_gif.setVisibility(View.GONE);
                    iv_svga.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    iv_svga.setImageDrawable(drawable);
                    iv_svga.startAnimation();
                }
            });
            iv_svga.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {
                    MLog.e("chaisheng", "svga,onFinished");
                    // Playback end, like load error, reports completion so the next queued gift
                    // can start.
                    sendGiftSvgaOnCompelted();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            sendGiftSvgaOnCompelted();
        }
    }

    /**
     * 礼物svga加载完成，或者失败了
     */
    private void sendGiftSvgaOnCompelted() {
        // Cancel and clear the timeout first. Otherwise its onFinish could later send a second
        // what = 1 message and advance the gift queue again for a gift that already ended.
        if (mGiftSvgaLoadingTimer != null) {
            mGiftSvgaLoadingTimer.cancel();
            mGiftSvgaLoadingTimer = null;
        }
        Message message = new Message();
        message.what = 1;
        // what = 1 is the same message the timeout sends. Success, failure and timeout all move
        // the queue on the same way.
        endAnimHandler.sendMessage(message);
    }

    // 播放上线动画
    private void onlineAnim(Map<String, Object> map, int msgType) {
        // A null or empty map produces no animation.
        if (map == null || map.size() == 0) {
            return;
        }
        OnlineBean onlineBean = JSON.parseObject(JSON.toJSONString(map), OnlineBean.class);
        // msgType 9 and 10 share the same layout and differ only in suffix text, asset and text
        // key. 11 uses its own animation. Any other value does nothing.
        if (msgType == 9) {
            kingRoot.setVisibility(View.VISIBLE);
            ivKingAvatar.setVisibility(View.GONE);
            tvKingName.setVisibility(View.GONE);
            tvKingTip.setVisibility(View.GONE);
            String nickName = onlineBean.getNickName();
            // Names longer than 6 characters are cut to 6 and followed by "...". For example, an
            // 8-character name becomes 9 characters. The span bounds use nickName.length() after
            // truncation, so the yellow part covers exactly the displayed name and the white part
            // covers the suffix text.
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 6) + "...";
            }

            String onlineEnterAnim = nickName + getString(R.string.msg_res_king_online);
            SpannableStringBuilder cardContent = new SpannableStringBuilder(onlineEnterAnim);
            cardContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe43b")), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            cardContent.setSpan(new ForegroundColorSpan(Color.WHITE), nickName.length(), onlineEnterAnim.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // The second argument is the key of the text slot inside the SVGA file that the
            // StaticLayout replaces.
            onlineAnimV2("anim/anim_online_king.svga", "112_00018", cardContent);
        } else if (msgType == 10) {
            kingRoot.setVisibility(View.VISIBLE);
            ivKingAvatar.setVisibility(View.GONE);
            tvKingName.setVisibility(View.GONE);
            tvKingTip.setVisibility(View.GONE);
            String nickName = onlineBean.getNickName();
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 6) + "...";
            }

            String onlineEnterAnim = nickName + getString(R.string.msg_res_emperor_online);
            SpannableStringBuilder cardContent = new SpannableStringBuilder(onlineEnterAnim);
            cardContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe43b")), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            cardContent.setSpan(new ForegroundColorSpan(Color.WHITE), nickName.length(), onlineEnterAnim.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            onlineAnimV2("anim/anim_online_emperor.svga", "img_3841908034", cardContent);
        } else if (msgType == 11) { // 幻神上线
            onlineHuanShenAnim(onlineBean);
        }

    }

    private void onlineHuanShenAnim(OnlineBean onlineBean) {
        kingRoot.setVisibility(View.VISIBLE);
        ivKingAvatar.setVisibility(View.GONE);
        tvKingName.setVisibility(View.GONE);
        tvKingTip.setVisibility(View.GONE);
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.decodeFromAssets("anim/anim_online_huanshen.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(15);
                    // A null or empty nickname is drawn as an empty string, so the span and layout
                    // always get a non-null text.
                    String nickName = TextUtils.isEmpty(onlineBean.getNickName()) ? "" : onlineBean.getNickName();
                    SpannableStringBuilder cardContent = new SpannableStringBuilder(nickName);
                    cardContent.setSpan(new ForegroundColorSpan(Color.WHITE), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    StaticLayout staticLayout = StaticLayout.Builder.obtain(cardContent, 0, cardContent.length(), textPaint, 0)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setMaxLines(1)
                            .build();
                    // Fills the "120x14" text slot of this asset with size-15 text, half the size
                    // used by onlineAnimV2.
                    dynamicEntity.setDynamicText(staticLayout, "120x14");
                    // When there is no avatar, the default circle avatar bitmap fills the "70x70"
                    // image slot instead of a URL.
                    if (TextUtils.isEmpty(onlineBean.getAvatar())) {
                        Bitmap cover = BitmapFactory.decodeResource(getResources(), R.mipmap.nim_avatar_default_circle);
                        dynamicEntity.setDynamicImage(cover, "70x70");
                    } else {
                        dynamicEntity.setDynamicImage(StaticData.formatImageUrl(onlineBean.getAvatar()), "70x70");
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    onlineSVGA.setImageDrawable(drawable);
                    onlineSVGA.startAnimation();
                    onlineSVGA.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onFinished() {
                            // kingRoot is hidden only when playback finishes. A decode error
                            // leaves it visible.
                            kingRoot.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onlineAnimV2(String animPath, String animKey, SpannableStringBuilder cardContent) {
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.decodeFromAssets(animPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(30);
                    StaticLayout staticLayout = StaticLayout.Builder.obtain(cardContent, 0, cardContent.length(), textPaint, 0)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setMaxLines(1)
                            .build();
                    dynamicEntity.setDynamicText(staticLayout, animKey);
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    onlineSVGA.setImageDrawable(drawable);
                    onlineSVGA.startAnimation();
                    onlineSVGA.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onFinished() {
                            kingRoot.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
        }
    }

    private void vipEnterAnimV2(ChatRoomMember chatRoomMember) {
        // The view is looked up on first use and reused after that.
        if (lsvShow == null) {
            lsvShow = findViewById(R.id.lsv_show);
        }
        lsvShow.enterShow(chatRoomMember);
    }


    private TextView tvKingName;
    private TextView tvKingTip;
    private View kingRoot;
    private RoundedImageView ivKingAvatar;
    private SVGAImageView onlineSVGA;
    private SVGAImageView pkBeginAnim;

    private LiveEnterShowView lsvShow;

    private ImageView iv_gif;
    private SVGAImageView iv_svga;

    private FrameLayout mAllMicGiftAnimLayout;

    // 网络状态布局
    protected RelativeLayout mNetWorkQualityLayout;
    // 上行网络状态image
    protected ImageView mNwUpQualityIv;
    // 下行网络状态image
    protected ImageView mNwDowQualityIv;

    private void findNetWorkQualityLayout() {
        mNetWorkQualityLayout = findView(R.id.layout_network_quality);
        mNwUpQualityIv = findView(R.id.iv_nw_up_type);
        mNwDowQualityIv = findView(R.id.iv_nw_down_type);
    }


}
