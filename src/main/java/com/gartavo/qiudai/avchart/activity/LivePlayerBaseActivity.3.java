package com.gartavo.qiudai.avchart.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.GiftAudioControl;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.input.InputConfig;
import com.gartavo.qiudai.avchart.model.ChangeGameBean;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.GameMicStateBean;
import com.gartavo.qiudai.avchart.model.GameResultBean;
import com.gartavo.qiudai.avchart.model.LabaReceiveInfoBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.model.UserLabaInfoBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.GameContainerWebView;
import com.gartavo.qiudai.avchart.ui.GameResultDialog;
import com.gartavo.qiudai.avchart.ui.GameResultSSWDDialog;
import com.gartavo.qiudai.avchart.ui.LabaLevelNotEnoughDialog;
import com.gartavo.qiudai.avchart.ui.OuterPKSetTimeDialog;
import com.gartavo.qiudai.main.helper.WealthTitleHelper;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MagicPickerView;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen for a live room. It keeps the screen on, subscribes to chat-room and account status
 * for its whole lifetime, and plays gift and laba animations one at a time from queues.
 */
public abstract class LivePlayerBaseActivity extends TActivity
        implements ModuleProxy, IEmoticonSelectedListener {

    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();

    protected boolean isDestroyed = false;

    /**
     * 聊天
     */
    protected String roomId;

    // view
    protected MagicPickerView mMagicPickerView;  // 魔法表情面板

    protected LinearLayout controlContainer;
    protected EmoticonPickerView emoticonPickerView; // 表情面板

    //礼物动画
    private SVGAImageView iv_svga;
    private ImageView iv_gif;
    private FrameLayout mAllMicGiftAnimLayout;
    private boolean mIsShowing = false;
    private LinkedList<String> mAllMicGiftQueue = new LinkedList<String>();
    private LinkedList<SendGiftBean> mRecevieGiftQueue = new LinkedList<SendGiftBean>();
    protected LinkedList<LabaReceiveInfoBean> mLabaBrocastAnimationQueue = new LinkedList<LabaReceiveInfoBean>();
    protected LinkedList<SendGiftBean> mReceiveNormalGiftQueue = new LinkedList<SendGiftBean>();
    protected RelativeLayout mLabaLayout;
    private Animation labaEnd;

    //房间模式
    protected int mRoomMode = 0;

    //对战模式
    protected AVLoadingIndicatorView mGameLoading;
    protected LinearLayout mGameLoadingLayout;

    /**
     * Keyed by uid and rebuilt on every game change.
     */
    Map<String, ChangeGameMemberBean> mGamerMap = new HashMap<>();
    int mGameState = 0;
    protected GameContainerWebView mLiveGameAreaWebView;

    //chat room
    protected MessageRecycleViewEx messageListPanel;
    protected List<ChannelConfig> mMXMembers = new ArrayList<>();
    protected UserBean mUserBean;
    protected UserLabaInfoBean mUserLabaInfo;

    GiftSvgaLoadingTimer mGiftSvgaLoadingTimer;
    boolean isLoadingGiftSvgaAnim = false;
    private CountDownTimer redPacketTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        // 状态bar
        QMUIStatusBarHelper.translucent(this);
        EventBus.getDefault().register(this);
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerObservers(true);
    }

    @Override
    public void onBackPressed() {
        // The emoji panel is checked before the magic panel, and only one is closed per back
        // press.
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout();
            return;
        } else if (mMagicPickerView != null && mMagicPickerView.getVisibility() == View.VISIBLE) {
            hideMagicLayout();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so callbacks that arrive during teardown, such as the web
        // game ready event, can see the activity is going away.
        isDestroyed = true;
        super.onDestroy();
        // Unregistration only works because the same observer instances are passed as at
        // registration. Keep the observers as fields rather than creating new ones.
        registerObservers(false);
        // Emptying the queues makes any animation chain still running find nothing left to play.
        if (mAllMicGiftQueue != null) {
            mAllMicGiftQueue.clear();
        }
        if (mRecevieGiftQueue != null) {
            mRecevieGiftQueue.clear();
        }
        if (mLabaBrocastAnimationQueue != null) {
            mLabaBrocastAnimationQueue.clear();
        }
        if (mReceiveNormalGiftQueue != null) {
            mReceiveNormalGiftQueue.clear();
        }
        // The timer is cancelled and cleared so no scheduled task runs after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        emitRoomStatus(false);

        if (redPacketTimer != null) {
            redPacketTimer.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(getActivityLayout());
        // The layout is inflated again, so controlContainer must already be set by an earlier
        // findViews. Its old children are removed before findViews binds the new views.
        controlContainer.removeAllViews();
        findViews();
    }

    private void clearMessageChat() {
        messageListPanel.reset();
    }

    /**
     * 注册/注销网易云信观察者
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        // 聊天室成员变动回调
        ChatRoomMemberCache.getInstance().registerObservers(register);
    }

    /**
     * 监听聊天室在线状态
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {

        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            if (status.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage(getString(R.string.nim_status_connecting));
            } else if (status.status == StatusCode.UNLOGIN) {
                onOnlineStatusChanged(false);
            } else if (status.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage(getString(R.string.nim_status_logining));
            } else if (status.status == StatusCode.LOGINED) {
                onOnlineStatusChanged(true);
            } else if (status.status.wontAutoLogin()) {
                // 不会自动登录的状态不处理
            } else if (status.status == StatusCode.NET_BROKEN) {
                onOnlineStatusChanged(false);
            }
            MLog.e(TAG, "Chat Room Online Status:" + status.status.name());
        }
    };

    /**
     * 监听账号在线状态
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            LogUtil.i(TAG, "Chat Room user Status:" + StatusCode.typeOfValue(code.getValue()).name());
            // Once the account cannot log in again automatically, the chat room is torn down.
            if (code.wontAutoLogin()) {
                clearChatRoom();
            }
        }
    };

    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {

        @Override
        public void onEvent(ChatRoomKickOutEvent kickOutEvent) {
            Toast.makeText(LivePlayerBaseActivity.this,
                    getString(R.string.msg_code_chat_kicked),
                    Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent(StaticData.ACTION_CLOSE_FLOAT_WINDOW_FOR_KICKOUT));
            kickOutRoom();
        }
    };

    /**
     * **************************** 靓号通知测试 ***********************************
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            Map<String, Object> jsonObject = new HashMap<>();
            jsonObject.put("action", "20-5");
            jsonObject.put("noName", "8181818");
            jsonObject.put("nolevel", "1");
            jsonObject.put("avatar", "2adba89239974bfe0d0076f2cd4647dd_center.png");
            jsonObject.put("nickName", "123");
            jsonObject.put("roomid", "134030665");

            buildBeautifulNoNotice(jsonObject);

            // Reposts itself every 3 seconds, so the notice repeats until this runnable is removed
            // from the handler.
            handler.postDelayed(runnable, 3000);
        }
    };


    /**************************** 对战 **************************************/

    GameContainerWebView.OnWebGameEvent mGameWebEvent = new GameContainerWebView.OnWebGameEvent() {

        @Override
        public void onWebLoadReady() {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            if (mGameLoading != null && !isDestroyed) {
                if (mGameLoadingLayout != null) {
                    mGameLoading.hide();
                    mGameLoadingLayout.setVisibility(View.GONE);
                }
            }
            // Only reached in game mode. The web view is shown and opaque only when the mode
            // equals 7; otherwise it is hidden and fully transparent.
            mLiveGameAreaWebView.setVisibility(mRoomMode == 7 ? View.VISIBLE : View.GONE);
            mLiveGameAreaWebView.setAlpha(mRoomMode == 7 ? 1f : 0f);
        }

        @Override
        public void onGameChangeCallback(ChangeGameBean changeBean) {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            List<ChangeGameMemberBean> gameMemberBeans = changeBean.getMembers();
            // Clearing first means a member missing from this change drops off the mic list. Later
            // entries with the same uid overwrite earlier ones.
            mGamerMap.clear();
            if (changeBean.getData() != null) {
                // When the payload has no data, the previous game state is kept and applied to the
                // new members.
                mGameState = changeBean.getData().getState();
            }
            // A null or empty member list still refreshes the mic list, with an empty map, so
            // stale gamer markers are cleared.
            if (gameMemberBeans == null || gameMemberBeans.size() == 0) {
                showMicListForGame(mGamerMap, mGameState);
                return;
            }
            for (ChangeGameMemberBean memberBean : gameMemberBeans) {
                if (memberBean == null) {
                    continue;
                }
                // Each member's own state is replaced by the room-wide game state.
                memberBean.setState(mGameState);
                mGamerMap.put(memberBean.getUid(), memberBean);
            }
            showMicListForGame(mGamerMap, mGameState);
        }

        @Override
        public void onGameResultCallback(GameResultBean resultBean) {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            if (resultBean == null || resultBean.getMembers() == null) {
                return;
            }
            // Game type "2" uses the SSWD result dialog; every other type uses the generic one.
            if (!TextUtils.isEmpty(resultBean.getGameType()) && "2".equals(resultBean.getGameType())) {
                GameResultSSWDDialog dialog = new GameResultSSWDDialog(LivePlayerBaseActivity.this);
                dialog.setData(resultBean.getMembers());
                // show() can throw if the activity window is no longer valid. The exception is
                // caught so a late result cannot crash the room.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                GameResultDialog dialog = new GameResultDialog(LivePlayerBaseActivity.this);
                dialog.setData(resultBean.getMembers());
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGameChangeMicStateCallback(GameMicStateBean gameMicStateBean) {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            // A missing bean or missing fields become empty strings, never null. The uid gets the
            // IM account prefix only when it is present.
            final String other = (gameMicStateBean == null || TextUtils.isEmpty(gameMicStateBean.getOther())) ? "" : gameMicStateBean.getOther();
            final String uid = (gameMicStateBean == null || TextUtils.isEmpty(gameMicStateBean.getUid()))
                    ? "" : StaticData.getIMHead() + gameMicStateBean.getUid();

            // The mic change is sent to the room before it is applied locally.
            MicHelper.getInstance().sendGameMicChangeMsg(roomId, uid, other);

            micMuteForGame(uid, other);
        }
    };

    Timer timer = new Timer();

    ///////////////////////   输入 ///////////////////
    private InputConfig inputConfig = new InputConfig();

    View.OnClickListener baseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.input_btn:
                    // Posted rather than run directly, so the input screen opens after the click
                    // has been handled. 0 selects plain text input and 2 selects laba.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // 普通
                            inputConfig.lastInputBtnClick = 0;
                            startInputActivity(inputConfig.lastInputBtnClick);
                        }
                    });
                    break;
                case R.id.laba_btn:
                    if (mUserLabaInfo == null) {
                        return;
                    }
                    // Allowed at level 3 or above, or with at least one laba left. Otherwise the
                    // dialog lists the wealth titles. This path needs mUserBean to be non-null.
                    if (mUserLabaInfo.getLevel() >= 3 || (mUserLabaInfo != null && mUserLabaInfo.getQuantity() > 0)) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // 喇叭
                                inputConfig.lastInputBtnClick = 2;
                                startInputActivity(inputConfig.lastInputBtnClick);
                            }
                        });
                        return;
                    }
                    LabaLevelNotEnoughDialog dialog = new LabaLevelNotEnoughDialog(LivePlayerBaseActivity.this);
                    dialog.setData(WealthTitleHelper.getAllTitle(mUserBean.getWealthLevel()));
                    MLog.e("chaisheng", "WealthTitleHelper.getAllTitle(mUserBean.getWealthLevel())=" + WealthTitleHelper.getAllTitle(mUserBean.getWealthLevel()));
                    dialog.show();

                    break;
                case R.id.iv_blind_operate:
                    showBlindMasterOperateDialog();
                    break;
                case R.id.tv_explain:
                    showBlindExplandDialog();
                    break;
                case R.id.magic_btn:
                    showMagicLayout();
                    break;
                case R.id.iv_pk_operate:
                    // A team PK can only be opened while both sides have at least one member on
                    // the mic.
                    if (!isTeamPkReady()) {
                        showToast("开启PK需要双方队伍至少有一个在麦上哦");
                        return;
                    }
                    OuterPKSetTimeDialog setTimeDialog = new OuterPKSetTimeDialog();
                    setTimeDialog.setData(true, roomId, mMXMembers);
                    setTimeDialog.show(getSupportFragmentManager());
                    break;
                case R.id.master_magic_btn:
                    showMasterFunMenu();
                    break;
            }
        }
    };

    /**
     * **************************** 礼物动画显示 ***********************************
     */

    private Handler endAnimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Case 1 ends a gift: the loading timer and the audio are stopped, the views
                    // are cleared so no frame lingers, and then the next gift is played.
                    if (mGiftSvgaLoadingTimer != null) {
                        mGiftSvgaLoadingTimer.cancel();
                        mGiftSvgaLoadingTimer = null;
                    }
                    isLoadingGiftSvgaAnim = false;
                    GiftAudioControl control = (GiftAudioControl) msg.obj;
                    if (control != null) {
                        control.stop();
                    }
                    iv_gif.setVisibility(View.GONE);
                    iv_svga.setClearsAfterStop(true);
                    iv_svga.setClearsAfterDetached(true);
                    iv_svga.stopAnimation(true);
                    iv_svga.setVisibility(View.GONE);
                    if (mRecevieGiftQueue != null && mRecevieGiftQueue.size() > 0) {
                        mRecevieGiftQueue.removeFirst();
                    }
                    // The head of the gift queue is the gift that was just playing. It is dropped
                    // only here, once its animation ends, and the new head is then played. The
                    // size check keeps removeFirst from throwing NoSuchElementException on an
                    // empty queue.
                    playGiftAnim(getFirstGiftQueue());
                    break;
                case 2:
                    Bitmap bp = (Bitmap) msg.obj;
                    updateGiftSurfaceView(bp);
                    break;
                case 3:
                    mAllMicGiftAnimLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    mAllMicGiftAnimLayout.removeAllViews();
                    mIsShowing = false;
                    if (mAllMicGiftQueue != null && mAllMicGiftQueue.size() > 0) {
                        mAllMicGiftQueue.removeFirst();
                    }
                    // Same hand-off for the all-mic queue: mIsShowing is cleared before the next
                    // head starts, so the queue is not left stuck as showing.
                    showAllMicGiftAnmi(getFirstAllMicQueue());
                    break;
                case 5:
                    // The listener is attached right after the animation starts. It still receives
                    // the end callback, which comes on a later frame.
                    mLabaLayout.startAnimation(labaEnd);
                    labaEnd.setAnimationListener(labaEndAnimListener);
                    break;
            }
        }
    };


    Animation.AnimationListener labaEndAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mLabaBrocastAnimationQueue != null && mLabaBrocastAnimationQueue.size() > 0) {
                mLabaBrocastAnimationQueue.removeFirst();
            }
            // Drops the finished broadcast, then plays the next one. The layout is hidden only
            // once no broadcast is left waiting.
            playLabaBrocast(pollFristForLabaQueue());
            if (mLabaBrocastAnimationQueue.size() == 0) {
                mLabaLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private Map<Integer, Integer> mGameMap = null;
}
