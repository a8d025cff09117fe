package com.gartavo.qiudai.avchart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.gartavo.qiudai.NimApplication;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.constant.GiftType;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.model.BoardNineToFiveDataBean;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BoardRoomValueBean;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.ui.BoardAllEndDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.avchart.ui.rain.RainView;
import com.gartavo.qiudai.main.model.SocketIODataBean;
import com.gartavo.qiudai.module.bean.RoomRedPacketReceiveBean;
import com.gartavo.qiudai.module.widget.RoomOpenRedPacketDialog;
import com.gartavo.qiudai.module.widget.RoomRedPacketDialog;
import com.gartavo.qiudai.wallet.activity.MyWalletActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.RoomGameInfoBean;
import com.netease.nim.uikit.mode.RoomModeBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    // log tag
    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();

    protected WhiteBoardView mBoardLiveView;
    protected BoardRoomInfoBean mBoardRoomInfo;
    protected UserBean mUserBean;
    protected String roomId;
    protected int mRoomMode = 0;
    TextView tvMatchCountDown;

    private void boardGameEnd(Map<String, Object> dataMap) {
        if (mBoardLiveView != null) {
            // The board is cleared even when the result cannot be parsed or the dialog is skipped.
            mBoardLiveView.clearBoard();
        }
        // The map is round-tripped through JSON text to bind it to the bean's fields.
        BoardNineToFiveDataBean bean = JSON.parseObject(JSON.toJSONString(dataMap), BoardNineToFiveDataBean.class);
        if (bean != null) {
            // No dialog is shown on a destroyed activity, whose window can no longer host one.
            if (!isDestroyed) {
                BoardAllEndDialog dialog = new BoardAllEndDialog(LivePlayerBaseActivity.this);
                dialog.setData(bean);
                dialog.show();
            }
        }
    }

    protected void exitAndClearRoom() {
        // Without a room id nothing is left or cleared, and the activity stays open.
        if (TextUtils.isEmpty(roomId)) return;
        // clear
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        clearRoomInfo();
        finishAndRemoveTask();
    }

    protected boolean isMicAllEmpty() {
        return true;
    }

    private void setBoardWrongAnswer(IMMessage msg) {
        // Wrong answers from other users are shown only in BOARD mode while the board state is 2.
        if (mRoomMode != ChatRoomMould.BOARD.getValue()) {
            return;
        }
        if (mBoardRoomInfo == null) {
            return;
        }
        if (mBoardRoomInfo.getState() != 2) {
            return;
        }
        if (msg == null || msg.getRemoteExtension() == null) {
            return;
        }
        Map<String, Object> extent = msg.getRemoteExtension();
        if (!extent.containsKey("boardAnswer") || extent.get("boardAnswer") == null) {
            return;
        }
        // The extension value must be a boxed Integer. Any other type throws ClassCastException on
        // this cast.
        if ((int) extent.get("boardAnswer") == 1) {
            int index = isMineOnMicIndex(msg.getFromAccount());
            // Only seats 0–8 are marked. The seat at mBoardRoomInfo.getIndex() belongs to the
            // setter and never shows a wrong answer.
            if (index >= 0 && index < 9 && mBoardRoomInfo.getIndex() != index && getMicItemView(index) instanceof MicItemBoardView) {
                ((MicItemBoardView) getMicItemView(index)).setWrongAnswerView(msg.getContent());
            }
        }
    }

    /**
     * 验证答案是否正确
     *
     * @param answer 输入的答案
     * @return 0：不用发送答案 1：正确答案 2：错误答案内部通知模式 3：自己是摆台者 -1 : 不是本包厢考生
     */
    private int isBoardAnswer(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return 0;
        }
        // The length check comes before any comparison, so input of the wrong length returns 0 and
        // marks nothing.
        if (mBoardRoomInfo == null ||     // 非包厢
                mBoardRoomInfo.getState() != 2 ||
                TextUtils.isEmpty(mBoardRoomInfo.getAnswer()) ||    // 答案是空
                mBoardRoomInfo.getAnswer().length() != answer.length()) {    // 输入答案长度不对
            return 0;
        }
        int index = isMineOnMicIndex(DemoCache.getAccount());
        if (index == -1) {
            return -1;    // 非包厢成员，不发送
        }
        // The setter is checked before the answer comparison, so the setter's own input never
        // counts as a right or wrong answer.
        if (index == mBoardRoomInfo.getIndex()) {
            return 3;
        }
        if (answer.equals(mBoardRoomInfo.getAnswer())) {
            return 1;    // 正确答案，发送
        }
        if (!answer.equals(mBoardRoomInfo.getAnswer())) {
            index = isMineOnMicIndex(DemoCache.getAccount());
            // A wrong answer is shown on the user's own seat view, within seats 0–8, before
            // returning 2.
            if (index >= 0 && index < 9 && mBoardRoomInfo.getIndex() != index && getMicItemView(index) instanceof MicItemBoardView) {
                ((MicItemBoardView) getMicItemView(index)).setWrongAnswerView(answer);
            }
            return 2;    //错误答案，内部通知
        }
        return 0;
    }

    protected String getHostId() {
        return "";
    }

    /**
     * @return false : 没有答对 ; true : 已经答对
     */
    private boolean alreadyAnswerRightBoard() {
        if (mBoardRoomInfo == null ||
                mBoardRoomInfo.getData() == null)
            return false;
        // Data is keyed by uid, and a grade above 0 counts as already answered right. A missing
        // user or a missing entry gives false.
        Map<String, BoardRoomValueBean> values = mBoardRoomInfo.getData();
        if (values == null || mUserBean == null || TextUtils.isEmpty(mUserBean.getUid()) ||
                !values.containsKey(mUserBean.getUid())) {
            return false;
        }
        BoardRoomValueBean item = values.get(mUserBean.getUid());
        if (item != null && item.getGrade() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 上报正确答案
     *
     * @param answer 题目答案
     */
    private void reportRightAnser(final String answer) {
        // mBoardRoomInfo is dereferenced without a check, so callers must ensure it is set.
        // Failures are only logged and never retried.
        RequestClient.verificationUserAnswer(roomId, mBoardRoomInfo.getAnswerId(),
                mBoardRoomInfo.getSessid(), mBoardRoomInfo.getRondaid(), answer, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse stResp = STResponse.init(response);
                        if (!stResp.isSuccess()) {
                            // 上报正确答案失败
                            MLog.e(TAG, "上报正确答案失败，" + stResp.getMessage());
                        }
                    }
                });
    }

    public void showCommonDialg(String content, View.OnClickListener onClickListener) {
        MDialog dialog = new MDialog(this);
        dialog.setMessage(content);
        dialog.setPositiveButton(getString(R.string.ok), v -> {
            // The listener runs before the dismiss and must not be null, or the positive click
            // throws.
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        dialog.setNegativeButton(getString(R.string.cancel), v -> dialog.dismiss());
        dialog.show();
    }

    private void controlMicStateForGameWodi(Map<String, Object> dataMap) {
        // Only GAME rooms react to this message.
        if (mRoomMode != ChatRoomMould.GAME.getValue()) {
            return;
        }
        String other = "";
        String account = "";
        // A missing or non-String value is passed on as an empty string.
        if (dataMap.containsKey("other") && dataMap.get("other") instanceof String) {
            other = (String) dataMap.get("other");
        }
        if (dataMap.containsKey("account") && dataMap.get("account") instanceof String) {
            account = (String) dataMap.get("account");
        }
        MLog.e("devuser", "other = " + other + ";account = " + account);
        micMuteForGame(account, other);
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    public boolean isMineOnMasterPosition() {
        return false;
    }

    class RoomPkRequestTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public RoomPkRequestTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // tvMatchCountDown is never assigned in this class, so a subclass must bind it before
            // this timer starts or finishes.
            tvMatchCountDown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label counts elapsed seconds against a fixed 30000 ms total, not against the
            // duration the timer was built with. With 18000 ms left it reads 12s.
            tvMatchCountDown.setText("已发起PK,等待接受..." + (30000 - millisUntilFinished) / 1000 + "s");
        }

    }

    /**
     * Async callbacks check this flag before touching the UI.
     */
    protected boolean isDestroyed = false;

    protected void setMasterBlindOperate() {
    }

    protected void emitRoomStatus(boolean status) {
        NimApplication application = ((NimApplication) getApplication());
        // Status is sent as 1 or 0. The report is dropped when the socket is absent or
        // disconnected.
        if (application.getSocket() != null && application.getSocket().connected()) {
            SocketIODataBean bean = SocketIODataBean.getCommandBean();
            bean.setRoomid(roomId);
            bean.setStatus(status ? 1 : 0);
            application.getSocket().emit("chatStatus", new Gson().toJson(bean));
        }
    }

    protected void emitGameStatus(boolean status, int roomType, int modeId) {
        // 房间状态上报，只有 GAME、BLIND、BOARD 模式上报
        if (roomType != ChatRoomMould.GAME.getValue() &&
                roomType != ChatRoomMould.BLIND.getValue() &&
                roomType != ChatRoomMould.BOARD.getValue()) {
            return;
        }
        // 房间状态上报
        NimApplication application = ((NimApplication) getApplication());
        // Nothing is queued when the socket is absent or disconnected, so the report is dropped.
        if (application.getSocket() != null && application.getSocket().connected()) {
            SocketIODataBean bean = SocketIODataBean.getCommandBean();
            bean.setRoomid(roomId);
            bean.setStatus(status ? 1 : 0);
            if (roomType == ChatRoomMould.BLIND.getValue() ||
                    roomType == ChatRoomMould.BOARD.getValue()) {
                // BLIND reports seq 0 and BOARD reports seq 1. Only GAME rooms look up a per-game
                // seq.
                bean.setSeq(roomType == ChatRoomMould.BLIND.getValue() ? 0 : 1);
            } else {
                // The game-to-seq map is built once, from the room mode with id 5, and is never
                // rebuilt afterwards. If no such mode or no games exist, it stays null and is
                // retried on the next call.
                if (mGameMap == null) {
                    List<RoomModeBean> roomModes = DemoCache.getRoomModes();
                    if (roomModes == null || roomModes.size() == 0) return;
                    List<RoomGameInfoBean> games = null;
                    for (RoomModeBean modeBean : roomModes) {
                        // If several modes have id 5, the games of the last one are used.
                        if (modeBean.getId() == 5) {
                            games = modeBean.getGames();
                        }
                    }
                    if (games == null || games.size() <= 0) return;
                    mGameMap = new HashMap<>();
                    for (RoomGameInfoBean game : games) {
                        // For duplicate game ids, the later entry wins.
                        mGameMap.put(game.getId(), game.getSeq());
                    }
                }
                // An unknown or non-positive modeId sends nothing.
                if (mGameMap == null || mGameMap.size() <= 0 || modeId <= 0 || mGameMap.get(modeId) == null) {
                    return;
                }
                bean.setSeq(mGameMap.get(modeId));
            }
            application.getSocket().emit("gameStatus", new Gson().toJson(bean));
        }
    }

    protected void showButtomGift(ChatRoomMember member, boolean isSelf, boolean isRandom) {

    }

    protected abstract int getActivityLayout();

    protected abstract int getControlLayout();

    protected abstract int getLayoutId();

    // 红包
    protected TextView tvRedPNum, tvRedPTime;
    protected View clRedP;
    private CountDownTimer redPacketTimer;

    protected void roomRedPacket(final String packageId, long endtime, final int requestTypes) {
        // The three views are looked up together on first use, and clRedP alone is the marker that
        // the lookup happened.
        if (clRedP == null) {
            clRedP = findViewById(R.id.clRedP);
            tvRedPNum = findViewById(R.id.tvRedPNum);
            tvRedPTime = findViewById(R.id.tvRedPTime);
        }
        // A count of 0 means no packets remain, so the widget is hidden and any running countdown
        // is cancelled.
        if (requestTypes == 0) {
            clRedP.setVisibility(View.GONE);
            if (redPacketTimer != null) {
                redPacketTimer.cancel();
            }
            return;
        }
        tvRedPNum.setText("" + requestTypes);
        // The countdown is restarted only when the widget was hidden. While it is visible, a
        // repeat call updates the count and click target but ignores the new endtime.
        if (clRedP.getVisibility() == View.GONE) {
            clRedP.setVisibility(View.VISIBLE);
            // The remaining time is measured against server-adjusted now. For example, endtime
            // 1,000,000 with local now 900,000 and a 5,000 offset gives 95,000 ms. A value of zero
            // or less makes the timer finish at once, which hides the packet widget.
            long time = endtime - (System.currentTimeMillis() + DemoCache.getTimeDiffWithServer());
            if (redPacketTimer != null) {
                redPacketTimer.cancel();
            }
            (redPacketTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvRedPTime != null) {
                        long dayNum = millisUntilFinished / (1000 * 60 * 60 * 24);//天
                        millisUntilFinished = millisUntilFinished - dayNum * (1000 * 60 * 60 * 24);
                        long hourNum = millisUntilFinished / (1000 * 60 * 60);//小时
                        millisUntilFinished = millisUntilFinished - hourNum * (1000 * 60 * 60);
                        long minNum = millisUntilFinished / (1000 * 60);//分种
                        millisUntilFinished = millisUntilFinished - minNum * (1000 * 60);
                        long s = millisUntilFinished / 1000;//秒
                        // Only minutes and seconds are shown, after whole days and hours are
                        // stripped. So 3,725,000 ms reads 02:05.
                        tvRedPTime.setText(zeroStr(minNum) + ":" + zeroStr(s));
                    }
                }

                @Override
                public void onFinish() {
                    hideRedPacket();
                }
            }).onTick(time);
            redPacketTimer.start();
        }
        clRedP.setOnClickListener(v -> showOpenRedPDialog(packageId, requestTypes));
    }

    private String zeroStr(long num) {
        // Pads 0–9 to two digits, so 5 becomes 05 and 12 stays 12.
        if (num <= 9) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    private void showOpenRedPDialog(String packageId, int num) {
        RequestClient.receivePacket(roomId, packageId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // Async result: nothing is shown once the activity has been destroyed.
                if (isDestroyed) return;
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    RoomRedPacketReceiveBean bean = stResponse.getObject(RoomRedPacketReceiveBean.class);
                    if (bean != null) {
                        RoomOpenRedPacketDialog dialog = new RoomOpenRedPacketDialog(LivePlayerBaseActivity.this, bean);
                        // The wallet screen is opened with request code 1.
                        dialog.setListener(v -> startActivityForResult(new Intent(LivePlayerBaseActivity.this, MyWalletActivity.class), 1));
                        dialog.show();
                        if (tvRedPNum != null)
                            tvRedPNum.setText("" + (num - 1));
                    } else {
                        showToast(stResponse.getMessage());
                    }
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    protected void showRoomRedPacket() {
        RoomRedPacketDialog dialog = new RoomRedPacketDialog(LivePlayerBaseActivity.this, roomId);
        dialog.setListener(new RoomRedPacketDialog.RechargeListener() {
            @Override
            public void success() {
                //关闭软键盘
                View view = getCurrentFocus();
                if (view != null) {
                    // The keyboard is hidden only when some view holds focus.
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void recharge(String money) {
                // The amount must be a decimal integer string. Anything else throws
                // NumberFormatException.
                showRechargeDialog(Integer.parseInt(money), true, 3);
            }
        });
        dialog.show();
    }

    protected void hideRedPacket() {
        if (clRedP != null) {
            clRedP.setVisibility(View.GONE);
        }
    }

    private Map<Integer, Integer> mGameMap = null;

    private RainView mRainView;
    private void showPicRain(String giftName) {
        if (TextUtils.isEmpty(giftName))
            return;
        // Rain only starts when both the date check passes and the gift name contains the holiday
        // word. mRainView must already be bound.
        if (Tools.isDuanwuTime() && giftName.contains("端午节")) {
            mRainView.setImgResId(R.mipmap.icon_pic_rain_duanwu);
            mRainView.start(true);
        }
    }

    //红包动画
    private SVGAParser rpParser;
    private SVGAImageView rpAnim;

    protected void showMicAnim(final SendGiftBean chatInfo) {

    }

    class GiftSvgaLoadingTimer extends CountDownTimer {
        public GiftSvgaLoadingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Ticks are ignored and only expiry matters. On timeout, message 1 is sent to the
            // handler if one exists.
            if (endAnimHandler != null) {
                MLog.e("devuser,加载礼物超时","播放下一个礼物动效");
                endAnimHandler.sendEmptyMessage(1);
            }
        }
    }

    private void showRPAnim(final String packageId, final long endtime, final int requestTypes) {
        if (rpAnim == null) {
            rpAnim = findViewById(R.id.rpAnim);
        }
        if (rpParser == null) {
            rpParser = new SVGAParser(this);
        }
        try {
            rpParser.decodeFromAssets("svga/svga_room_red_packet.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    rpAnim.setImageDrawable(drawable);
                    rpAnim.startAnimation();
                }

                @Override
                public void onError() {
                    // When the animation cannot be decoded, the packet widget is shown directly,
                    // so the packet still appears.
                    roomRedPacket(packageId, endtime, requestTypes);
                }
            });
        } catch (Exception e) {
            roomRedPacket(packageId, endtime, requestTypes);
        }
        rpAnim.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // After the animation plays, the packet widget with its countdown is shown.
                roomRedPacket(packageId, endtime, requestTypes);
            }
        });
    }

    protected void fetchRoomInfoSuccess() {

    }

    protected void setRoomInfo() {

    }

    protected void clearRoomInfo() {
    }

    protected void clearValueForBlind() {

    }

    protected void closeRoom() {

    }

    protected void kickOutRoom() {

    }


    protected void onQueueReduce(ChannelConfig config) {

    }

    protected void onQueueAdd(ChannelConfig config) {
        // do nothing
    }

    protected void onMemberKicked(String account) {
        // do nothing
    }


    // 房间开启
    protected void onRoomOpen() {
    }

    protected void partClear(String account) {
        // do nothing
    }

    protected void showMasterFunMenu() {
        // do nothing
    }


    protected void takeOnMic(String account) {
    }

    protected void micMute(MicItemBaseView micView) {
        // do nothing
    }

    protected void volumnChange(String account, int level) {
        // do nothing
    }

    public MicItemBaseView getMicItemByAccount(String account) {
        return null;
    }

    public MicItemBaseView[] getMicItemViewArray() {
        return null;
    }

    public MicItemBaseView getMicItemView(int id) {
        return null;
    }

    protected void showMicList() {
    }

    protected void getAllMicList(ChatRoomQueueChangeAttachment attachment, boolean isNeedUpdate) {

    }

    protected void updateMaterUI() {

    }

    protected void getMagicList() {

    }

    protected void refreshMicStatus() {

    }

    protected void updateCaifuRank() {

    }

    protected void updateMeiliRank() {
    }

    protected void micSelfMute(String account, boolean lastOpen) {
    }

    protected void setOtherMicMuted(String account, boolean lastOpen) {
    }

    protected void playMagicWithFrom(String fromAccount, String toAccount, int im_id) {
        // do nothing
    }

    protected void updateViewForOffMic() {
    }

    protected void updateViewForOnMic(ChannelConfig config) {
        //do nothing
    }

    protected void updateGiftList(GiftType giftType) {
        //do nothing
    }

    protected void updateVipLevel() {
        // do nothing
    }


    protected void showMagicEmoticon(Map<String, Object> dataMap) {

    }

    protected void showDiceEmoticon(Map<String, Object> dataMap) {

    }

    public void openBoxDialog(int i, OverAllGiftBean bean) {
    }

    public void showRechargeDialog(int i, boolean isRed, int type){}


    protected void onReceiveChatRoomInfoUpdate(Map<String, Object> map) {
    }


    protected abstract void onDisconnected();


    void logoutChatRoom(final int code, final String extra, final String errMsg) {
        // do nothing
    }

    protected void micMuteForGame(String account, String other) {
        // do nothing
    }

    protected void showMicListForGame(Map<String, ChangeGameMemberBean> mIndexAccountMap, int mode) {
        // do nothing
    }

    protected void masterReportAllUserOnMic() {
        // do nothing
    }

    protected abstract void onConnected();

    protected void initializeEngine() {
    }

    //游戏模式状态
    public enum BlindState {
        NONE(0),
        CHAT(1),
        CHOSE(2),
        RESULT(3),
        OVER(4);

        private int value;
        BlindState(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

}
