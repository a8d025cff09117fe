/*
 * Runs the shared part of a live voice room. It enters the IM chat room, reads the room mode and
 * game id from the room extension, and switches the mic, board, game and PK layouts to match.
 * Incoming chat-room messages all pass through one observer. It reads each custom message's
 * "action" code and hands it to the gift, banner, danmu, laba, PK, board and red-packet handlers,
 * or to protected hooks that subclasses fill in. Full-screen gift, all-mic gift and laba
 * animations each play from a queue whose head stays in place until endAnimHandler receives that
 * queue's finish message. Observers are registered in onCreate and released in onDestroy, which
 * also clears the queues and pending handler work.
 */
package com.gartavo.qiudai.avchart.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.gartavo.qiudai.NimApplication;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.DensityUtils;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.constant.GiftType;
import com.gartavo.qiudai.avchart.doodle.TransactionCenter;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.GiftAudioControl;
import com.gartavo.qiudai.avchart.helper.LiveBGMFloatTouchControl;
import com.gartavo.qiudai.avchart.helper.LiveOperationHelper;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.helper.PKModeStartAnim;
import com.gartavo.qiudai.avchart.input.InputConfig;
import com.gartavo.qiudai.avchart.input.InputPanel;
import com.gartavo.qiudai.avchart.model.BeautifulNoBean;
import com.gartavo.qiudai.avchart.model.BlindRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BoardDataBean;
import com.gartavo.qiudai.avchart.model.BoardNineToFiveDataBean;
import com.gartavo.qiudai.avchart.model.BoardNineToFourDataBean;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BoardRoomValueBean;
import com.gartavo.qiudai.avchart.model.BottleTypeBean;
import com.gartavo.qiudai.avchart.model.BoxGiftBrocastBean;
import com.gartavo.qiudai.avchart.model.BoxMsg;
import com.gartavo.qiudai.avchart.model.CPPairSuccessedInfoBean;
import com.gartavo.qiudai.avchart.model.ChangeGameBean;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.ChannelInfo;
import com.gartavo.qiudai.avchart.model.EventWishBean;
import com.gartavo.qiudai.avchart.model.GameMicStateBean;
import com.gartavo.qiudai.avchart.model.GameResultBean;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;
import com.gartavo.qiudai.avchart.model.HeartBeatInfoBean;
import com.gartavo.qiudai.avchart.model.LabaReceiveInfoBean;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.gartavo.qiudai.avchart.model.NationalDayGiftBean;
import com.gartavo.qiudai.avchart.model.OnlineBean;
import com.gartavo.qiudai.avchart.model.OpenBottleNoticeBean;
import com.gartavo.qiudai.avchart.model.OpenBoxGiftBean;
import com.gartavo.qiudai.avchart.model.OpenBoxMsgBean;
import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.model.OverAllNoticeCPInfoBean;
import com.gartavo.qiudai.avchart.model.PointLocationBean;
import com.gartavo.qiudai.avchart.model.PreReceivePkRequestBean;
import com.gartavo.qiudai.avchart.model.ReceivePkRequestBean;
import com.gartavo.qiudai.avchart.model.ReciveDanmuBean;
import com.gartavo.qiudai.avchart.model.RoomMemberModel;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.model.RoomPkTeamBean;
import com.gartavo.qiudai.avchart.model.RoomRedPacketMsg;
import com.gartavo.qiudai.avchart.model.SendBottleMsgBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.model.UserBaseInfoBean;
import com.gartavo.qiudai.avchart.model.UserCFLevelUpgradeBean;
import com.gartavo.qiudai.avchart.model.UserDanmuInfoBean;
import com.gartavo.qiudai.avchart.model.UserLabaInfoBean;
import com.gartavo.qiudai.avchart.model.UserLevelUpgradeBean;
import com.gartavo.qiudai.avchart.model.VipMicBean;
import com.gartavo.qiudai.avchart.module.LikeAttachment;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerAnimationView;
import com.gartavo.qiudai.avchart.ui.BlindMasterOperateDialog;
import com.gartavo.qiudai.avchart.ui.BoardAllEndDialog;
import com.gartavo.qiudai.avchart.ui.BoardSigleEndDialog;
import com.gartavo.qiudai.avchart.ui.GameContainerWebView;
import com.gartavo.qiudai.avchart.ui.GameResultDialog;
import com.gartavo.qiudai.avchart.ui.GameResultSSWDDialog;
import com.gartavo.qiudai.avchart.ui.LabaLevelNotEnoughDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.MicItemGodView;
import com.gartavo.qiudai.avchart.ui.NoticeDialog;
import com.gartavo.qiudai.avchart.ui.OpenBoxGetGiftDialog;
import com.gartavo.qiudai.avchart.ui.OpenBoxGetGiftForNationalDayDialog;
import com.gartavo.qiudai.avchart.ui.OuterPKSetTimeDialog;
import com.gartavo.qiudai.avchart.ui.RoomInnerPKResultDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKOverResultDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKPanelView;
import com.gartavo.qiudai.avchart.ui.RoomPKRefuseDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKWaitV2Dialog;
import com.gartavo.qiudai.avchart.ui.UserLevelCFUpgradeDialog;
import com.gartavo.qiudai.avchart.ui.UserLevelUpgradeDialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.avchart.ui.periscope.PeriscopeLayout;
import com.gartavo.qiudai.avchart.ui.rain.RainView;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.main.helper.WealthTitleHelper;
import com.gartavo.qiudai.main.model.SocketIODataBean;
import com.gartavo.qiudai.module.bean.RoomRedPacketReceiveBean;
import com.gartavo.qiudai.module.chat.box.WishGetDialog;
import com.gartavo.qiudai.module.extend.TextViewExtendsKt;
import com.gartavo.qiudai.module.widget.LiveEnterShowView;
import com.gartavo.qiudai.module.widget.PropsBuyDialog;
import com.gartavo.qiudai.module.widget.PropsDanmuBuyDialog;
import com.gartavo.qiudai.module.widget.RoomOpenRedPacketDialog;
import com.gartavo.qiudai.module.widget.RoomRedPacketDialog;
import com.gartavo.qiudai.session.extension.DefaultCustomAttachment;
import com.gartavo.qiudai.wallet.activity.MyWalletActivity;
import com.gartavo.qiudai.widget.GiftBarAdapter;
import com.gartavo.qiudai.widget.combogiflib.periscope.GiftAnimLayout;
import com.gartavo.qiudai.widget.danmuku.DanMuHelper;
import com.gartavo.qiudai.widget.danmuku.model.DanmakuEntity;
import com.gartavo.qiudai.widget.giftlibray.CustormAnim;
import com.gartavo.qiudai.widget.giftlibray.GiftControl;
import com.gartavo.qiudai.widget.giftsurfaceview.GiftSurface2View;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MagicPickerView;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.MagicBean;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.DanMuBean;
import com.netease.nim.uikit.mode.RoomGameInfoBean;
import com.netease.nim.uikit.mode.RoomModeBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nim.uikit.view.BindPhoneDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

import io.agora.rtc.RtcEngine;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * 娱乐频道基础类
 *
 * Base screen for a live room. It keeps the screen on, subscribes to chat-room and account status
 * for its whole lifetime, and plays gift and laba animations one at a time from queues.
 *
 * 通用播放器界面
 *
 * Base screen for a live chat room. It binds the shared views, enters the IM chat room and routes
 * the enter result to the UI. It is also the module proxy and emoji listener passed to the input
 * container.
 *
 * Abstract base for live room screens. It holds the horn (laba), danmu, mic queue and drawing
 * board handling shared by its subclasses.
 */
public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {

    // 礼物动效加载超时后，通知播放下一个礼物动效
    class GiftSvgaLoadingTimer extends CountDownTimer {
        /**
         * CountDownTimer delivers onTick and onFinish through a Handler on the thread that created
         * it, so create this timer on a thread that has a Looper, normally the main thread.
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public GiftSvgaLoadingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the handler is not set when the timeout fires, the timer ends silently and
            // nothing here moves the gift animation queue on.
            // Ticks are ignored and only expiry matters. On timeout, message 1 is sent to the
            // handler if one exists.
            // Fires only if sendGiftSvgaOnCompelted did not cancel the timer first. It sends what
            // = 1 to move on to the next gift.
            if (LivePlayerBaseActivity.this.endAnimHandler != null) {
                MLog.e("devlog,\u52a0\u8f7d\u793c\u7269\u8d85\u65f6",
                        "\u64ad\u653e\u4e0b\u4e00\u4e2a\u793c\u7269\u52a8\u6548");
                LivePlayerBaseActivity.this.endAnimHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {}
    }

    // log tag
    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();
    /**
     * Equals the 30 * 1000 ms period that fetchOnlineCount passes as a literal when it schedules
     * the online-count poll.
     */
    private static final int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 30 * 1000;

    protected String meetingName;
    protected int style;

    //可控层容器
    //底部菜单栏布局（主播/观众/管理员）
    protected LinearLayout controlContainer;

    // 输入面板相关
    protected InputPanel inputPanel;
    /**
     * Bound in findInputViews. startInputActivity passes its current text to InputActivity,
     * onActivityResult writes the returned text back with emoji rendering, and onEmojiSelected
     * replaces the current selection with the picked key.
     */
    private EditText messageEditText;   // 输入框

    // 表情
    protected EmoticonPickerView emoticonPickerView;
    /**
     * findViews decodes an asset animation into this view and calls stepToFrame(0, true), which
     * starts it from the first frame. If decoding fails, the button keeps no animation and the
     * error is ignored.
     */
    protected SVGAImageView giftBtn;
    protected TextView interactionBtn; // 互动栏
    protected ImageView masterBtn;
    protected ImageView pkLeftResult;
    protected ImageView pkRightResult;

    protected ImageView masterPKBtn;  // 主播PK按钮

    /**
     * The only countdown behind the red-packet badge. roomRedPacket cancels the old one before
     * creating a replacement, and onDestroy cancels it so no tick touches the views after the
     * screen is gone.
     */
    private CountDownTimer redPacketTimer;


    /**
     * labaBtn is bound in findInputViews and opens the laba input. mGoRoomForLaba is the jump
     * button on the laba banner, and setupLabaView gives it a new click listener for each banner.
     */
    private ImageView labaBtn,mGoRoomForLaba;

    /**
     * view
     */
    protected ImageView magicBtn;

    protected MImageView iv_bg;  //房间背景图

    // 礼物
    protected ViewGroup giftLayout;
    protected GridView giftView;  //gift view

    protected ImageView maseterBlindBtn;  //盲盒操作按钮

    protected View clRedP;

    /**
     * Not assigned in this class. loadFirstAnim returns without showing anything while this is
     * still null, so a subclass must create it before the first-recharge hint can play.
     */
    protected ScaleAnimation scaleAnimation;

    //chat room
    //消息列表
    // 消息滚动列表
    protected MessageRecycleViewEx messageListPanel;

    protected LinearLayout overLayout; //加载礼物区域
    protected String pullUrl;

    protected String isFirstEnterRoom;

    /**
     * Created lazily by playGiftSvgAnim and reused for every queued gift. findViews, the online
     * animations and the background loader each build their own local parser instead.
     */
    SVGAParser parser = null;

    protected PeriscopeLayout periscopeLayout;
    //礼物动画
    private SVGAImageView iv_svga;
    /**
     * Gif layer of the full-screen gift area. It is hidden before an SVGA gift starts and again
     * when message 1 ends a gift, so only one of the two layers is visible at a time.
     */
    private ImageView iv_gif;  //礼物动画 imageview

    /**
     * 聊天
     */
    // 房间ID
    protected String roomId;
    protected ChatRoomInfo roomInfo;   //聊天室信息

    protected long cid;

    /**
     * enterRoom checks this first, so an IM login that finishes after the page is gone does not
     * enter the room again.
     * Async callbacks check this flag before touching the UI.
     */
    // 是否已销毁
    protected boolean isDestroyed = false;  // 页面是否销毁了，用户判断登录Im成功后该页面是否存在

    /**
     * Gift definitions keyed by gift id. getGiftById returns null when the map is empty or the id
     * is absent, and getGiftMap hands out this same map rather than a copy.
     */
    protected Map<Integer, GiftBean> mGiftMap = new HashMap<>();
    /**
     * Fed to mMagicPickerView by showMagicLayout. It is separate from mMagicBeans, which drives
     * the stickers in the normal emoji picker and the emoji mode of InputActivity.
     */
    List<MagicBean> mMagicEmojiBeans = new ArrayList<>();
    Map<String, MagicBean> mMagicMap = new ArrayMap<>();

    TextView  roomIdTv;
    TextView roomPvTv;
    protected TextView roomType;                    //房间类型名

    /**
     * Set together with the remote-stream mute in setVoiceMute. The flag changes even when
     * mRtcEngine is null, so it shows what the user asked for, not engine state.
     */
    protected boolean voiceMute = false;    //用户声音是否禁用
    private LiveEnterShowView lsvShow;
    /**
     * Set by setLocalMute along with mMyMicPhoneState. Like voiceMute, it is updated even when no
     * engine exists yet.
     */
    protected boolean localmicMute = false;//本地麦克是否静音

    /**
     * Not assigned here. setRoomBackground and setViewByRoomType call setBackgroundResource on it,
     * so a subclass must bind it before enterIMRoomSuccess runs.
     */
    protected ViewGroup rootView; // 直播间最底层的根部局
    protected ViewGroup audioModeBgLayout;  //电台模式背景
    /**
     * mLabaLayout slides in with labaStart and out with labaEnd. It is hidden once the laba queue
     * is empty after an exit animation.
     */
    protected RelativeLayout mLabaLayout,mTopRightRankLayout;
    private RoundedImageView mLabaUserHead;
    private TextView mLabaCount;
    private TextView mLabaContent;

    //房间层
    protected RelativeLayout mTopLayout;
    protected LinearLayout mTopBarLayout, mTreasureDetailLayout;
    protected FrameLayout mMicGiftLayout;
    /**
     * Holds at most one GiftSurface2View at a time. updateGiftSurfaceView empties it before adding
     * a view, and message 4 empties it again when the 5 s display ends.
     */
    private FrameLayout mAllMicGiftAnimLayout; //全麦礼物文案动画效果区
    //派单房间
    protected RelativeLayout mPaidanLayout;
    // 派单按钮文字
    protected TextView mPaidanButtonText;
    /**
     * Assigned by a subclass. setApplyMicButtonForRoomMode sets its text to the order label at 10
     * sp in dispatch mode and hides it in the other modes.
     */
    protected TextView mTvQueueNumber;
    private RelativeLayout mEmojiLayout;   //Emoji布局root
    private RelativeLayout mMagicLayout;   //魔法表情根布局
    protected RelativeLayout mQueueMicLayout; //排麦队列布局
    protected ImageView mIvQueueMic; //排麦菜单
    /************************* UI *******************************/
    protected TextView mDanmuCount;
    //单身夜房间导航控件
    protected ImageView mBlindNavigationIV1;
    protected ImageView mBlindNavigationIV2;
    protected ImageView mBlindNavigationIV3;
    protected ImageView mBlindNavigationArrowIV1;
    protected ImageView mBlindNavigationArrowIV2;
    protected ImageView mBlindSetupIV;
    protected TextView mTVExplandeInBlindMode;

    /**
     * Assigned by a subclass. addRoomDanmaku does nothing while this is null, so danmu received
     * before it exists are dropped.
     */
    protected DanMuHelper mDanMuHelper;//弹幕
    protected LiveBGMFloatTouchControl mLiveBGMFloatTouchControl;
    protected LinearLayout mMenuLayoutBg;
    protected FrameLayout mMenuLayout;
    protected FrameLayout mWebGameContainer; //游戏容器view
    protected SVGAImageView iv_svga_bg;  //房间背景 svga
    //普通房间麦位布局
    private RelativeLayout mNormalLiveMicView;
    //单身夜房间布局
    private RelativeLayout mBlindLiveMicView;
    protected ImageView mShieldBtn;
    // 网络状态布局
    protected RelativeLayout mNetWorkQualityLayout;
    //网络质量显示 iv
    // 上行网络状态image
    protected ImageView mNwUpQualityIv;
    // 下行网络状态image
    protected ImageView mNwDowQualityIv;
    /**
     * Passed to giftControl as its banner container with mode 1. Every network-wide banner built
     * by the loadGift callers below is shown here.
     */
    private FrameLayout overAllLayout;  //动画效果播放区
    /**
     * tvMatchCountDown is bound in findPkView. It shows the elapsed-seconds text of
     * RoomPkRequestTimer and is hidden when that timer ends or when a PK accept (60-2) arrives.
     */
    TextView title, tvMatchCountDown;
    // 红包
    protected TextView tvRedPNum, tvRedPTime,tvRechargeToast, tvFirstRechargeTips;

    /**
     * Root of the online-entrance effect. Every online animation makes it visible first and hides
     * it in its SVGA onFinished callback.
     */
    private View kingRoot;        //王座效果根布局
    private TextView tvKingTip;   //王座效果文案
    private TextView tvKingName;   //王座用户名称
    private RoundedImageView ivKingAvatar;  //王座用户头像

    /**
     * Looked up lazily in showRPAnim on first use, like clRedP and its labels in roomRedPacket.
     */
    private SVGAImageView rpAnim;
    //红包动画
    private SVGAParser rpParser;

    /**
     * Rain effect used by showPicRain for matching text in received and sent messages.
     */
    private RainView mRainView;
    /**
     * Shared by all three online animations. A newer animation replaces the drawable and callback,
     * so only the latest entrance plays and hides kingRoot.
     */
    private SVGAImageView onlineSVGA;  //王座svga效果
    /**
     * Passed to PKModeStartAnim for both inner (70-0) and outer (60-2) PK start animations.
     */
    private SVGAImageView pkBeginAnim;  // pk开始动画

    protected String mCid;
    /**
     * 俱乐部游戏房间
     */
    protected int mCategoryId;

    /**
     * 麦位
     * ***/
    protected List<Entry<String, String>> mMicEntries;

    /**
     * Value 3 turns on several special cases here. It starts online-count polling in updateUI,
     * shows the category title, hides the host mic, and stops the box dialog from opening on a
     * banner click.
     */
    protected int mRoomPType;
    /**
     * Not assigned in this class; subclasses fill it.
     */
    protected ChannelInfo mChannelInfo;
    protected int mRoomCType;
    /**
     * Read from the room extension key "rmodes" in enterIMRoomSuccess. If the cast fails, the
     * error is logged and the previous value stays.
     */
    protected ArrayList<Integer> mRmodes;
    /**
     * Compared both with ChatRoomMould values and with raw integers such as 1, 2, 6, 7, 8 and 9.
     * Compared with ChatRoomMould.DISPATCH to switch the apply-mic and paidan buttons.
     */
    //房间模式
    protected int mRoomMode = 0;                            //房间模式
    /**
     * 显示俱乐部游戏技能卡
     */
    protected int mShowUserTechnicalCard;

    /**
     * Board-room state. isBoardAnswer and setBoardWrongAnswer act only while getState() is 2. Its
     * answer, index, answerId, sessid, rondaid and per-uid data feed answer checking and
     * reporting.
     */
    protected BoardRoomInfoBean mBoardRoomInfo;
    protected ConstraintLayout mGameLiveView; //  游戏模式mic视图
    //对战模式
    protected AVLoadingIndicatorView mGameLoading;
    protected LinearLayout mGameLoadingLayout;  //游戏加载容器
    protected RelativeLayout mInnerPkLiveView;   // team pk视图
    // 需要在外层显示的，pk直播间，pk信息面板
    protected RelativeLayout mOutSidePKLiveView;
    //-----直播界面的所有控件 start------
    /**
     * 模式选择区
     *  mTopBarLayout topbar区，包括房主信息，房主关注，房间成员，离开等。
     *  mLiveCenterAreaView  电台模式背景。
     *  mLiveBottomAreaView  留言区域
     *
     *  mOutSidePKLiveView  room pk模式开启的视图
     *  mInnerPkLiveView pk模式开启的视图
     *  mNormalLiveMicView 正常模式开启的视图
     *  mBlindLiveMicView 盲盒模式开启的视图
     *  mBoardLiveView 互动白板模式开启的视图
     */
    protected LinearLayout mLiveTopAreaView; // 顶部tabbar区域
    protected LinearLayout mLiveBottomAreaView;   // 房间留言消息
    protected RelativeLayout mLiveCenterAreaView;   //中间显示区域布局
    protected GameContainerWebView mLiveGameAreaWebView;  //游戏容器
    protected WhiteBoardView mBoardLiveView; //  互动白板
    /**
     * May be null. setVoiceMute and setLocalMute check for null before calling the engine, but
     * still record the requested state.
     */
    protected RtcEngine mRtcEngine;

    // 动画 显示 或 隐藏 标示
    private boolean mIsShowing = false;
    /**
     * These queues are plain LinkedLists and are not synchronized. poll() and peek() return null
     * when a queue is empty, so callers must check for null before use.
     */
    //全站礼物队列
    private LinkedList<String> mAllMicGiftQueue = new LinkedList<>();   //所有送麦礼物数据队列
    //带礼物队列
    private LinkedList<SendGiftBean> mRecevieGiftQueue = new LinkedList<>();
    /**
     * Queue of partner-choosing animation points for blind mode; only declared here for
     * subclasses.
     */
    protected LinkedList<PointLocationBean> mChosePartnerAnimationQueue = new LinkedList<>();   //选CP动画队列
    /**
     * Queue of CP-pair success animations; subclasses drive it.
     */
    protected LinkedList<CPPairSuccessedInfoBean> mCPSuccessedAnimationQueue = new LinkedList<>();   //配对cp动画
    /**
     * The head is the banner on screen. It is removed only when the exit animation ends in
     * labaEndAnimListener, so a second banner waits behind it.
     */
    protected LinkedList<LabaReceiveInfoBean> mLabaBrocastAnimationQueue = new LinkedList<>();
    //普通礼物队列
    protected LinkedList<SendGiftBean> mReceiveNormalGiftQueue = new LinkedList<>();
    /**
     * Replaced on every incoming PK request that reaches the master. A PK accept (60-2) or refuse
     * (60-4) dismisses it if it is showing.
     */
    RoomPKWaitV2Dialog mRoomPKWaitDialog; // 邀请连麦的等待面板
    /**
     * Written only through setLocalMute, together with localmicMute.
     */
    protected int mMyMicPhoneState = 0; // 自己的连麦的状态

    /**
     * receiveInnerPKResult reads mTeamPKInfo to decide the win, lose or draw icons. Both are
     * assigned by subclasses.
     */
    protected RoomPkBean mRoomPKInfo, mTeamPKInfo;
    protected RoomPKPanelView mRoomPKPanelView; //room pk组件
    protected RoomPKPanelView mTeamPKPanelView; // team pk组件
    /**
     * labaStart and labaEnd are loaded once in onReceivedLaba before the first banner is queued.
     * playLabaBrocast and message 5 use them directly, without a null check.
     */
    private Animation labaStart;
    private Animation labaEnd;
    // view
    protected MagicPickerView mMagicPickerView;  // 魔法表情面板
    /**
     * Used by showEmojiLayout to enable stickers for VIP members and by startInputActivity in
     * emoji mode (type 3).
     */
    List<MagicBean> mMagicBeans; // 魔法表情数据
    //主持麦位
    protected MicItemGodView mGodMicView;

    /**
     * Set true in setUpBlindView when the blind state moves from CHOSE (2) to RESULT (3). Nothing
     * in this class sets it back to false.
     */
    protected boolean isStateFourChanged;

    protected int mUserMicIndex = -1;

    /**
     * Handed to OuterPKSetTimeDialog when the master starts an outer PK.
     */
    protected List<ChannelConfig> mMXMembers = new ArrayList<>();
    protected GodHoweInfoBean mGodHoweInfo;

    protected HeartBeatInfoBean mHeartBeatInfo;

    //单身夜房间获取信息
    protected BlindRoomInfoBean mBlindRoomInfo;
    protected BlindChosePartnerAnimationView mChosePartnerAnimation;
    protected List<CPPairSuccessedInfoBean> mBlindCPPairs;
    protected List<MicTimerCountDownInfoBean> mMicCountDownInfo;
    /**
     * The state seen on the previous setUpBlindView pass. Comparing it with mStateForBlindMode
     * detects the 2 to 3 step.
     */
    protected int mLastStateForBlindMode;                   //上一次选座状态
    /**
     * The current blind state. It is also passed to BlindMasterOperateDialog so the master menu
     * matches the stage.
     */
    protected int mStateForBlindMode;                       //当前选座状态
    /**
     * Timeout for loading one SVGA gift. It is null when no load is pending, and every path that
     * cancels it also sets it to null.
     */
    GiftSvgaLoadingTimer mGiftSvgaLoadingTimer;

    /**
     * True from the start of an SVGA load until message 1 is handled. In this class it is read
     * only for the queue log in addGiftReceveQueue.
     */
    boolean isLoadingGiftSvgaAnim = false;

    /**
     * Danmu allowance. sendADanmu lowers its local amount by one after a successful send with bean
     * id 1.
     */
    protected UserDanmuInfoBean mUserDanmuInfo; //弹幕
    /**
     * Laba allowance. It is replaced by the server object after each successful fetch or send, and
     * the laba button checks its level and quantity.
     */
    protected UserLabaInfoBean mUserLabaInfo; //喇叭
    // 用户信息
    protected UserBean mUserBean;

    /**
     * -1 means no game has been read yet. It differs from the 0 that isChangeRoomBg uses for a
     * missing gameId.
     */
    //游戏的id
    protected int mGameId = -1;

    /**
     * Bottle definitions keyed by string id; filled by subclasses.
     */
    protected HashMap<String, BottleTypeBean> mBottleMap = new HashMap<>();
    /**
     * Rebuilt from scratch on every onGameChangeCallback, keyed by member uid, then passed to
     * showMicListForGame.
     */
    Map<String, ChangeGameMemberBean> mGamerMap = new HashMap<>();
    //游戏状态
    int mGameState = 0;

    /**
     * VIP 麦列表
     */
    protected Map<Integer, VipMicBean> mVipMicCache = new HashMap<>();

    protected int onQueueMicState = -1;

    /**
     * Mic queue entries, each with key and value strings as the IM queue provides them.
     */
    protected List<Entry<String, String>> queueMicEntries = new ArrayList<>(); // 排麦队列
    // 上麦申请队列
    protected List<Entry<String, String>> applyQueues = new ArrayList<>();

    protected int mAgoraRole = 0;

    /**
     * Shows every network-wide banner, such as gifts, boxes, bottles, red packets, CP pairs and
     * pretty numbers. Its click listener, set in findGiftLayout, sends the user to a page, dialog
     * or room based on the banner action.
     */
    private GiftControl giftControl;  //全局礼物显示控制
    /**
     * Combo gift bar. findGiftLayout shows at most 4 entries at once, each for 3000 ms, using
     * GiftBarAdapter.
     */
    private GiftAnimLayout comboGiftLayout; //连击礼物动画

    /**
     * Opens InputActivity in plain text mode through baseClickListener.
     */
    private TextView inputBtn;   // 开始输入文本按钮

    /**
     * 初始化聊天室的观察者
     */

    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        // The only entry point for chat-room messages. Each message is routed by type: custom
        // messages by their extension "action", like attachments to the heart animation,
        // notifications by NotificationType, and anything else straight to the message list.
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // The whole batch is dropped until findInputViews has bound messageListPanel, which
            // happens only after the room has been entered, so messages that arrive earlier are
            // lost.
            if (messages == null || messages.isEmpty() || messageListPanel == null) {
                return;
            }
            // The observer hears every chat room the SDK delivers. Messages whose session id is
            // empty or belongs to another room are skipped.
            for (ChatRoomMessage message : messages) {
                // 过滤不是同一个聊天室的消息
                if (TextUtils.isEmpty(message.getSessionId()) || !message.getSessionId().equals(roomId))
                    continue;
                if (message.getMsgType().getValue() == MsgTypeEnum.custom.getValue()) {
                    // 如果是自定义消息
                    DefaultCustomAttachment attacent = (DefaultCustomAttachment) message.getAttachment();
                    // Custom messages may carry their data either in the remote extension or as
                    // JSON text in the attachment. The extension takes priority when both exist.
                    Map extension = message.getRemoteExtension();
                    if (extension == null) {
                        if (attacent != null && !TextUtils.isEmpty(attacent.getContent())) {
                            // Parses the attachment text into a map of string to object.
                            extension = JSON.parseObject(attacent.getContent(), new TypeReference<Map<String, Object>>() {
                            });
                            // Stores the parsed map back on the message, so later readers such as
                            // checkIsWish, which calls getRemoteExtension, see the same data.
                            message.setRemoteExtension(extension);
                        }
                    }
                    Log.d("ZZYY", String.valueOf(extension));
                    // Messages without an action key cannot be routed, so they are skipped without
                    // being displayed.
                    if (extension == null || !extension.containsKey("action")) {
                        continue;
                    }
                    // A present action key with a null value returns from onEvent. Unlike the
                    // continue statements, this also stops processing the rest of the batch.
                    if (extension.get("action") == null) return;
                    // 获取操作的action 标识 代表不同的类型
                    String action = extension.get("action").toString();
                    MLog.e("自定义消息action：" + action);
                    // Actions are "group-item" strings compared one after another. An unknown
                    // action falls through every branch and the message is neither handled nor
                    // displayed.
                    if (action.equals("1-1")) {
                        // 1-1: 房间开关,5分钟房间自动关闭
                        buildOpenRoomMsg(extension, message);
                    } else if (action.equals("1-2")) {
                        // 1-2 关闭房间
                        closeRoom();
                        // The close-room hook runs first, and then the message is still added to
                        // the list.
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("2-1")) {
                        // 2-1 送人一个礼物  使用加号累加的形式
                        onReceivedGift(extension, message);
                    } else if (action.equals("2-2")) {
                        // 2-2 点亮心愿单消息
                        messageListPanel.inComingMessage(message);
                        // Shown first, then checked for a personal wish dialog that only the wish
                        // owner sees.
                        checkIsWish(message);
                    } else if (action.equals("2-3")) {
                        // 2-3 送人全服礼物
                        onReceivedOverAllGift(extension);
                    } else if (action.equals("2-4")) {
                        // 2-4 弹幕会有瞬殺特效
                        showMagicEmoticon(extension);
                    } else if (action.equals("2-5")) {
                        // 2-5 打开盲盒显示 顶部通知
                        buildOpenBoxTopNotice(extension);
                    } else if (action.equals("2-6")) {
                        // 2-6 打开盲盒显示 消息通知
                        buildOpenBoxMsg(extension, message);
                    } else if (action.equals("2-7")) {
                        // 2-7 软否--升级提示
                        upgradePrompt(extension);
                    } else if (action.equals("2-8")) {
                        // 2-8 衝鋒號角進攻
                        upgradeCFPrompt(extension);
                    } else if (action.equals("2-9")) {
                        // 2-9 全服排行榜上榜通知，新人榜
                        if (message.getChatRoomMessageExtension() != null &&
                                message.getChatRoomMessageExtension().getSenderExtension() != null) {
                            // A sender extension with enterRoomHide "1" marks a hidden entrance,
                            // and its ranking animation is skipped. String.valueOf lets the flag
                            // arrive as either a number or a string.
                            if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                    "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                continue;// 隐身进入
                            }
                        }
                        // Type 9 picks the first ranking animation in onlineAnim.
                        onlineAnim(extension, 9);
                    } else if (action.equals("2-10")) {
                        // 2-10 全服排行榜上榜通知，富豪榜
                        if (message.getChatRoomMessageExtension() != null &&
                                message.getChatRoomMessageExtension().getSenderExtension() != null) {
                            if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                    "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                continue;// 隐身进入
                            }
                        }
                        // Type 10 picks the second ranking animation in onlineAnim.
                        onlineAnim(extension, 10);
                    } else if (action.equals("2-11")) {
                        // 2-11 全服排行榜上榜通知，CP榜
                        if (message.getChatRoomMessageExtension() != null &&
                                message.getChatRoomMessageExtension().getSenderExtension() != null) {
                            if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                    "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                continue;// 隐身进入
                            }
                        }
                        // Type 11 uses the separate animation in onlineHuanShenAnim, which also
                        // shows the avatar.
                        onlineAnim(extension, 11);
                    } else if (action.equals("3-1")) {
                        // 3-1 上麦信息，避免重复发送，只发用户自己上麦消息
                        // 发送方 application
                        // 接收方 包含 上麦人
                        if (extension.containsKey("account")) {
                            // Only the client whose own account matches the "account" field acts
                            // on this message. Every other client in the room ignores it.
                            if (extension.get("account").toString().equals(DemoCache.getAccount())) {
                                // The message sender, not the user going on mic, is what takeOnMic
                                // receives.
                                String account = message.getFromAccount();//从谁那里收到的消息
                                takeOnMic(account);
                            }
                        }
                    } else if (action.equals("3-2")) {
                        // 3-2 审核推荐
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("4-1")) {
                        // 4-1  最大歌单数量信息

                    } else if (action.equals("4-2")) {
                        // 4-2 接收下麦信息
                    } else if (action.equals("4-3")) {
                        // 4-3  更新当前用户财富等级
                        updateCaifuRank();
                    } else if (action.equals("5-1")) {
                        // 5-1 改变音量亮
                        if (extension.containsKey("volumn")) {
                            // The value must arrive as an Integer for this cast to succeed.
                            int volumn = (int) extension.get("volumn");
                            volumnChange(message.getFromAccount(), volumn);
                        }
                    } else if (action.equals("5-2")) {
                        // 5-2 关闭自己麦头
                        if (extension.containsKey("account")) {
                            // The "disAudio" value must arrive as a Boolean. Only the "account"
                            // key is checked before it is read.
                            boolean disAudio = (boolean) extension.get("disAudio");
                            micSelfMute(extension.get("account").toString(), disAudio);
                        }
                    } else if (action.equals("5-3")) {
                        // 5-3 控制闭麦相关状态
                        controlMicStateForGameWodi(extension);
                    } else if (action.equals("6-1")) {
                        //6-1 全服cp提示
                        onReceivedOverAllCPSuccess(extension);
                    } else if (action.equals("7-1")) {
                        // 7-1 弹幕
                        onReceivedADanmu(extension, message.getFromAccount());
                    } else if (action.equals("8-1")) {
                        // 8-1 喇叭
                        onReceivedLaba(extension);
                    } else if (action.equals("9-1")) {
                        // 9-1 画板游戏准备
                        if (mRoomMode == ChatRoomMould.BOARD.getValue())
                            onReceivedBoardData(extension);
                    } else if (action.equals("9-2")) {
                        // 9-2 画板开始随机选择画词的人
                        if (mRoomMode == ChatRoomMould.BOARD.getValue())
                            boardStartChooseWord(extension, message);
                    } else if (action.equals("9-3")) {
                        // 9-3 画板开始画词
                        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                            // Board actions 9-1 to 9-5 are ignored unless this room is in board
                            // mode, so a stale board message cannot change another layout.
                            boardStartDrawWord(extension);
                            // Added to the list after the draw countdown starts.
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (action.equals("9-4")) {
                        // 9-4 画板签到结束
                        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                            boardSignEnd(extension);
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (action.equals("9-5")) {
                        // 9-5 画板游戏结束
                        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                            boardGameEnd(extension);
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (action.equals("11-1")) {
                        // 11-1 空信息  只是发送信息到群中 没有任何操作
                        messageListPanel.inComingMessage(message);
                    } else if ("12-1".equals(action)) {
                        // 12-1 关闭红包
                        hideRedPacket();
                    } else if ("12-2".equals(action)) {
                        // 12-2 抢红包次数动画
                        onReceivedOverRedPacket(extension);
                    } else if (action.equals("12-3")) {
                        // 12-3 骰子
                        showDiceEmoticon(extension);
                    } else if (action.equals("12-5")) {
                        // 发布会 清屏
                        clearMessageChat();
                    } else if ("12-6".equals(action)) {
                        // 房间更新红包消息推送
                        onRoomRedPacketUpdate(extension);
                    } else if (action.equals("20-5")) {
                        // 美丽公告
                        buildBeautifulNoNotice(extension);
                    } else if (action.equals("50-1")) {
                        // 50-1 开盒礼物动画，仅自己发出的消息延迟展示
                        final OpenBoxGiftBean giftBean = JSON.parseObject(JSON.toJSONString(extension), OpenBoxGiftBean.class);
                        // The gift dialog is shown only on the device of the user who opened the
                        // box, matched as IM prefix plus own uid.
                        if (message != null && !TextUtils.isEmpty(message.getFromAccount())) {
                            if (message.getFromAccount().equals(StaticData.getIMHead() + mUserBean.getUid())) {
                                // Posted on endAnimHandler with a 500 ms delay, so onDestroy's
                                // removeCallbacksAndMessages(null) also cancels it if the screen
                                // closes first.
                                endAnimHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onReceivedBoxGift(giftBean);
                                    }
                                }, 500);
                            }
                        }
                    } else if (action.equals("50-2")) {
                        // 50-2 盲盒红包
                        final NationalDayGiftBean giftBean = JSON.parseObject(JSON.toJSONString(extension), NationalDayGiftBean.class);
                        // Unlike 50-1, the box record is saved to the message list for every
                        // sender, while the dialog appears only for the local user.
                        if (giftBean != null) {
                            if (message != null && !TextUtils.isEmpty(message.getFromAccount())) {
                                if (message.getFromAccount().equals(StaticData.getIMHead() + mUserBean.getUid())) {
                                    endAnimHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onReceivedGQBoxGift(giftBean);
                                        }
                                    }, 500);
                                }
                            }
                            // Stores the opened box as a message entry along with the sender
                            // account.
                            MicHelper.getInstance().saveOpenBoxGiftMsg(messageListPanel, roomId, giftBean, message.getFromAccount());
                        }
                    } else if ("50-50".equals(action)) {
                        // 盲盒礼物倒计时
                        onReceivedOverBox(extension);
                    } else if (action.equals("60-1")) {
                        // 房间pk 请求
                        receiveRoomPkReq(extension);
                    } else if (action.equals("60-2")) {
                        // pk接受
                        if (mRoomPKWaitDialog != null && mRoomPKWaitDialog.isShowing())
                            mRoomPKWaitDialog.dismiss();
                        // The accepted PK ends the waiting countdown label, although the timer
                        // object itself keeps running until its 30 s end.
                        tvMatchCountDown.setVisibility(View.GONE);
                        // false selects the outer PK start animation.
                        roomPkBeginAnim(extension, false);
                    } else if (action.equals("60-3")) {
                        // pk结果
                        receiveRoomPkResult(extension);
                    } else if (action.equals("60-4")) {
                        // pk拒绝
                        receiveRoomPKRefuse();
                    } else if (action.equals("60-6")) {
                        // pk请求成功数据
                        if (!isMineOnMasterPosition()) continue;
                        // Only the master sees the pre-start prompt. In this class
                        // isMineOnMasterPosition returns false, so a subclass must override it for
                        // the prompt to appear.
                        showPreBeginRoomPk(extension);
                    } else if (action.equals("70-0")) {
                        // 内场pk
                        roomPkBeginAnim(extension, true);
                    } else if (action.equals("70-1")) {
                        // 内场pk结果
                        showInnerPKResult(extension);
                    } else if (action.equals("70-2")) {
                        // 房间中使用窗口打开内场PK结果
                        RoomInnerPKResultDialog mRoomInnerPKResultDialog = new RoomInnerPKResultDialog(LivePlayerBaseActivity.this, false);
                        mRoomInnerPKResultDialog.setData(null, roomId);
                        mRoomInnerPKResultDialog.show();
                    } else if (action.equals("80-1")) {
                        // 用户1送给用户2，开瓶对应消息
                        showOpenBottleNotice(extension);
                    } else if (action.equals("80-2")) {
                        // 用户1收到用户2，开瓶对应消息
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("80-3")) {
                        // 连开动画
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("80-4")) {
                        // 用户送出，送瓶对应消息
                        showSendBottleNotice(extension);
                    } else if (action.equals("80-50")) {
                        // 购买游艇后房间公告
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("815-1")) {
                        // 开盲盒 保存到房间消息列表中
                        try {
                            // The "gifts" value must be a list of maps. Any cast or save error is
                            // caught and printed, and the loop continues.
                            List<Map> giftIdMap = (List<Map>) extension.get("gifts");
                            MicHelper.getInstance().saveOpenBoxMsg(messageListPanel, roomId, giftIdMap, message, extension);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message != null && message.getAttachment() instanceof LikeAttachment) {
                    // 如果是点赞消息 显示动画
                    periscopeLayout.addHeart();
                } else if (message != null && message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    // 通知消息
                    ChatRoomNotificationAttachment notificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                    // A notification's operator is the account that caused the event; it is used
                    // by the role-update branch.
                    MLog.e("通知类型：" + notificationAttachment.getType());
                    final String account = notificationAttachment.getOperator();

                    // Member-enter notices are shown only when the operator account does not start
                    // with the IM prefix. Member-exit notices are ignored.
                    if (notificationAttachment.getType() == NotificationType.ChatRoomMemberIn) {
                        // 聊天室成员 进入聊天室 的通知消息
                        if (!TextUtils.isEmpty(notificationAttachment.getOperator()) && !notificationAttachment.getOperator().startsWith(StaticData.getIMHead())) {
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberExit) {

                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomInfoUpdated) {
                        // 聊天室信息更新（聊天室名字等）
                        Map ext = notificationAttachment.getExtension();
                        // Room info changes are handed to the subclass hook with the
                        // notification's extension map.
                        onReceiveChatRoomInfoUpdate(ext);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMyRoomRoleUpdated) {
                        // 聊天室成员角色更新
                        final Map ext = notificationAttachment.getExtension();
                        // Fetches the member first, because the entrance animation needs the
                        // ChatRoomMember data. The inner "ext" value then decides between entry
                        // and config refresh.
                        ChatRoomMemberCache.getInstance().fetchMember(roomId, account, new SimpleCallback<ChatRoomMember>() {
                            @Override
                            public void onResult(boolean success, ChatRoomMember result, int code) {
                                // A failed fetch leaves the event unhandled.
                                if (success) {
                                    if (ext != null && ext.containsKey("ext")) {
                                        String action = ext.get("ext").toString();
                                        MLog.e("roomlog||ChatRoomMyRoomRoleUpdated:" , action);
                                        if (!TextUtils.isEmpty(action)) {
                                            if (action.equals("memberEnter")) {
                                                // 成员进入聊天室
                                                if (message.getChatRoomMessageExtension() != null && message.getChatRoomMessageExtension().getSenderExtension() != null) {
                                                    if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                                            "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                                        // This return only ends the callback; the rest of
                                                        // the batch has already been processed.
                                                        return; // 隐身进入
                                                    }
                                                }
                                                messageListPanel.inComingMessage(message);
                                                // The entrance effect plays only after the
                                                // member-enter message has been added to the list.
                                                vipEnterAnimV2(result);

                                            } else if (action.equals("memberConfigChange") || action.equals("memberSKCard")) {
                                                // 聊天室成员信息更改
                                                showMicList();
                                            }
                                        }
                                    }

                                }
                            }
                        });


                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomQueueBatchChange || notificationAttachment.getType() == NotificationType.ChatRoomQueueChange) {
                        // 聊天室麦上状态的更新

                        if (message.getAttachment() instanceof ChatRoomPartClearAttachment) {
                            // A partial clear can remove several mic entries at once, so the whole
                            // mic list is reloaded and the attachment is not read further.
                            getAllMicList(null, false);
                            continue;
                        }
                        // Every other queue change carries a single key and content pair.
                        ChatRoomQueueChangeAttachment attachment = (ChatRoomQueueChangeAttachment) message
                                .getAttachment();
                        // An empty key returns from onEvent, which also skips the remaining
                        // messages of the batch.
                        if (TextUtils.isEmpty(attachment.getKey())) {

                            MLog.e(TAG, "Error: Queue is null key!");
                            return;
                        }
                        // Keys starting with "wp_" hold mic seat JSON. Only then is the
                        // own-account POLL check applied.
                        if (attachment.getKey().startsWith("wp_")
                                && !TextUtils.isEmpty(attachment.getContent())) {
                            ChannelConfig config = JSON.parseObject(attachment.getContent(), ChannelConfig.class);
                            // POLL on the key equal to the local account means the user's own
                            // entry was taken off the queue, so the off-mic UI updates before the
                            // list reload.
                            if (!TextUtils.isEmpty(DemoCache.getAccount()) && attachment.getKey().equals(DemoCache.getAccount()) && attachment.getChatRoomQueueChangeType().equals(ChatRoomQueueChangeType.POLL)) { // 自己离开麦位
                                updateViewForOffMic();
                            }
                        }
                        // Every queue change, including the one above, ends in a mic list reload
                        // with the attachment.
                        getAllMicList(attachment, false);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomManagerAdd) {
                        // 聊天室添加管理员
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomManagerRemove) {
                        // 聊天室 取消管理员
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomRoomMuted) {
                        // 聊天室禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberTempMuteAdd) {
                        // 聊天室添加临时禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberTempMuteRemove) {
                        // 聊天室删除临时禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomRoomDeMuted) {
                        // 聊天室解禁
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberMuteAdd) {
                        // 聊天室添加禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberMuteRemove) {
                        messageListPanel.inComingMessage(message);// 聊天室删除禁言
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberKicked) {
                        // 通知踢人操作
                        if (notificationAttachment.getTargets() == null
                                || notificationAttachment.getTargets().size() == 0) {
                            // A kick notice without targets cannot name the user and is skipped.
                            continue;
                        }
                        // Only the first target is handled, even when several accounts are listed.
                        final String kickedAccount = notificationAttachment.getTargets().get(0);
                        onMemberKicked(kickedAccount);
                        messageListPanel.inComingMessage(message);
                        MLog.e("ChatRoomMemberKicked：" + kickedAccount);
                    }


                } else {
                    // 其他消息直接显示
                    setBoardWrongAnswer(message);
                    // Plain messages are also scanned for the rain trigger word and, in board
                    // mode, shown as wrong answers on the sender's mic before being listed.
                    showPicRain(message.getContent());
                    messageListPanel.inComingMessage(message);
                }
            }
        }
    };

    /**
     * Subclasses must call this first. It sets their layout, keeps the screen on and registers the
     * IM observers that onDestroy releases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        // 状态bar
        QMUIStatusBarHelper.translucent(this);
        // Registers this screen with EventBus.
        EventBus.getDefault().register(this);
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Observers start here, before the room is entered, so status changes during entry already
        // reach this screen.
        registerObservers(true);
    }

    /**
     * Back first closes an open emoji or magic picker. This method never calls super, so when
     * neither is open the press is left to any subclass override.
     */
    @Override
    public void onBackPressed() {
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
        // Set before anything else, so IM login callbacks and dialogs that check isDestroyed stop
        // touching this screen.
        isDestroyed = true;
        super.onDestroy();
        // Uses the same observer instances that were registered, which the SDK needs to remove
        // them.
        registerObservers(false);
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
        // Cancelling stops a pending load timeout from sending message 1 after the queues are
        // cleared.
        if (mGiftSvgaLoadingTimer != null) {
            mGiftSvgaLoadingTimer.cancel();
            mGiftSvgaLoadingTimer = null;
        }
        // Drops queued finish messages (1, 4, 5) and delayed box dialogs, so no animation step
        // runs on a destroyed screen.
        endAnimHandler.removeCallbacksAndMessages(null);
        // Stops the 30 s online-count polling. fetchOnlineCount creates a new Timer if it is
        // called again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Tells the socket server that this client left the room, pairing with
        // emitRoomStatus(true) in updateUI.
        emitRoomStatus(false);

        if (redPacketTimer != null) {
            redPacketTimer.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reinflates the layout for the new configuration, so every view reference has to be bound
        // again.
        setContentView(getActivityLayout());
        // controlContainer still points at the old layout here. Its children are removed before
        // findViews binds the new container and inflates the control layout into it.
        controlContainer.removeAllViews();
        findViews();
    }

    /**
     * Called for action 12-5 and empties the message list on this device.
     */
    private void clearMessageChat() {
        messageListPanel.reset();
    }

    /**
     * 注册/注销网易云信观察者
     */
    private void registerObservers(boolean register) {
        // One method both subscribes and unsubscribes, so register and unregister cover the same
        // observers and member cache.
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

        // CONNECTING and LOGINING only change the loading text. UNLOGIN and NET_BROKEN call
        // onDisconnected, and LOGINED calls onConnected.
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
            // Every status is logged, including the ones no branch handles.
            MLog.e(TAG, "Chat Room Online Status:" + status.status.name());
        }
    };

    /**
     * 监听账号在线状态
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        // Runs for the account, not the room. Once the SDK reports a status that won't log in
        // again by itself, the room cache is cleared and the task is closed.
        @Override
        public void onEvent(StatusCode code) {
            LogUtil.i(TAG, "Chat Room user Status:" + StatusCode.typeOfValue(code.getValue()).name());
            if (code.wontAutoLogin()) {
                clearChatRoom();
            }
        }
    };

    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {

        // Shows a toast, broadcasts so any floating room window closes, then lets the subclass
        // leave the room.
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

            // Reposting itself makes the runnable repeat every 3000 ms once started, until the
            // handler's callbacks are removed.
            handler.postDelayed(runnable, 3000);
        }
    };


    /**************************** 对战 **************************************/

    GameContainerWebView.OnWebGameEvent mGameWebEvent = new GameContainerWebView.OnWebGameEvent() {

        // Game events from the web view apply only in game mode. A late callback after the mode
        // changed does nothing.
        @Override
        public void onWebLoadReady() {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            // isDestroyed is checked because the page may finish loading after the screen has
            // closed.
            if (mGameLoading != null && !isDestroyed) {
                if (mGameLoadingLayout != null) {
                    mGameLoading.hide();
                    mGameLoadingLayout.setVisibility(View.GONE);
                }
            }
            mLiveGameAreaWebView.setVisibility(mRoomMode == 7 ? View.VISIBLE : View.GONE);
            // setViewByRoomType leaves the web view at alpha 0. It becomes opaque here once the
            // page reports ready and the room mode is 7.
            mLiveGameAreaWebView.setAlpha(mRoomMode == 7 ? 1f : 0f);
        }

        // Rebuilds the gamer map on every change. Each member gets the room-level game state, so
        // all tiles show the same state.
        @Override
        public void onGameChangeCallback(ChangeGameBean changeBean) {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            List<ChangeGameMemberBean> gameMemberBeans = changeBean.getMembers();
            mGamerMap.clear();
            if (changeBean.getData() != null) {
                // If the event carries no data, the previous mGameState is kept.
                mGameState = changeBean.getData().getState();
            }
            // An empty member list still refreshes the mic list with an empty map, clearing the
            // per-seat game badges.
            if (gameMemberBeans == null || gameMemberBeans.size() == 0) {
                showMicListForGame(mGamerMap, mGameState);
                return;
            }
            for (ChangeGameMemberBean memberBean : gameMemberBeans) {
                if (memberBean == null) {
                    continue;
                }
                memberBean.setState(mGameState);
                mGamerMap.put(memberBean.getUid(), memberBean);
            }
            showMicListForGame(mGamerMap, mGameState);
        }

        // Results without members are ignored. Game type "2" uses its own dialog and every other
        // type uses the generic one.
        @Override
        public void onGameResultCallback(GameResultBean resultBean) {
            if (mRoomMode != ChatRoomMould.GAME.getValue()) {
                return;
            }
            if (resultBean == null || resultBean.getMembers() == null) {
                return;
            }
            if (!TextUtils.isEmpty(resultBean.getGameType()) && "2".equals(resultBean.getGameType())) {
                GameResultSSWDDialog dialog = new GameResultSSWDDialog(LivePlayerBaseActivity.this);
                dialog.setData(resultBean.getMembers());
                // Showing is wrapped because the dialog can be requested while the window is
                // unavailable. The error is printed and the result is not shown.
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
            // Missing fields become empty strings, and the uid gets the IM prefix so it matches
            // chat-room accounts.
            final String other = (gameMicStateBean == null || TextUtils.isEmpty(gameMicStateBean.getOther())) ? "" : gameMicStateBean.getOther();
            final String uid = (gameMicStateBean == null || TextUtils.isEmpty(gameMicStateBean.getUid()))
                    ? "" : StaticData.getIMHead() + gameMicStateBean.getUid();

            // Broadcasts the change to the room first, then applies the same mute locally.
            MicHelper.getInstance().sendGameMicChangeMsg(roomId, uid, other);

            micMuteForGame(uid, other);
        }
    };

    /**
     * Created eagerly, cancelled and set to null in onDestroy. fetchOnlineCount creates it again
     * if needed.
     */
    Timer timer = new Timer();

    ///////////////////////   输入 ///////////////////
    private InputConfig inputConfig = new InputConfig();

    /**
     * One listener for the buttons bound in findViews, initBottomButtom, findInputViews and
     * findBlindView. It switches on view id.
     */
    View.OnClickListener baseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.input_btn:
                    // Runs on the next handler pass instead of inside the click.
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
                    // Nothing happens on tap until getUserLabaInfo has loaded the allowance.
                    if (mUserLabaInfo == null) {
                        return;
                    }
                    // Level 3 or above, or any remaining quantity, opens laba input. For example,
                    // level 1 with quantity 2 is allowed, but level 2 with quantity 0 shows the
                    // dialog listing wealth titles.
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
                    // A team PK needs someone on seats 1 to 4 and someone on seats 5 to 8. The
                    // toast explains this when either side is empty.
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
        // Main-thread coordinator for the animation queues. Code 1 ends a full-screen gift, 2
        // shows an all-mic gift bitmap, 3 hides that layer, 4 ends an all-mic gift and 5 starts
        // the laba exit.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the current SVGA gift. The head of the queue is removed only now, then the
                // new head plays. For example, with [A, B], finishing A leaves [B] and starts B;
                // with [A] the queue empties and playGiftAnim gets null.
                case 1:
                    // The timer is cancelled here too, because a timeout can trigger this message
                    // without going through sendGiftSvgaOnCompelted.
                    if (mGiftSvgaLoadingTimer != null) {
                        mGiftSvgaLoadingTimer.cancel();
                        mGiftSvgaLoadingTimer = null;
                    }
                    isLoadingGiftSvgaAnim = false;
                    // msg.obj is null for the messages sent in this class, so the audio stop only
                    // applies when a sender attaches a GiftAudioControl.
                    GiftAudioControl control = (GiftAudioControl) msg.obj;
                    if (control != null) {
                        control.stop();
                    }
                    iv_gif.setVisibility(View.GONE);
                    // Clearing after stop and detach frees the previous frames before the next
                    // gift is decoded into the same view.
                    iv_svga.setClearsAfterStop(true);
                    iv_svga.setClearsAfterDetached(true);
                    iv_svga.stopAnimation(true);
                    iv_svga.setVisibility(View.GONE);
                    if (mRecevieGiftQueue != null && mRecevieGiftQueue.size() > 0) {
                        mRecevieGiftQueue.removeFirst();
                    }
                    playGiftAnim(getFirstGiftQueue());
                    break;
                case 2:
                    // The bitmap was loaded off the main thread by showAllMicGiftAnmi. Adding the
                    // view must happen here on the main thread.
                    Bitmap bp = (Bitmap) msg.obj;
                    updateGiftSurfaceView(bp);
                    break;
                case 3:
                    mAllMicGiftAnimLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    // Runs 5000 ms after a bitmap was shown. mIsShowing is reset before advancing
                    // so updateGiftSurfaceView accepts the next icon.
                    mAllMicGiftAnimLayout.removeAllViews();
                    mIsShowing = false;
                    if (mAllMicGiftQueue != null && mAllMicGiftQueue.size() > 0) {
                        mAllMicGiftQueue.removeFirst();
                    }
                    showAllMicGiftAnmi(getFirstAllMicQueue());
                    break;
                case 5:
                    // Message 5 is sent 8 s after a banner starts. The listener set here runs when
                    // the exit animation ends and moves the queue on.
                    mLabaLayout.startAnimation(labaEnd);
                    labaEnd.setAnimationListener(labaEndAnimListener);
                    break;
            }
        }
    };


    /**
     * Keeps the laba queue moving: on each exit it removes the shown banner and plays the next
     * one.
     */
    Animation.AnimationListener labaEndAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The shown banner is still the head, so it is removed only now.
            if (mLabaBrocastAnimationQueue != null && mLabaBrocastAnimationQueue.size() > 0) {
                mLabaBrocastAnimationQueue.removeFirst();
            }
            // Despite its name, pollFristForLabaQueue only peeks. With [A, B], removing A leaves
            // [B] and B plays, staying at the head until its own exit.
            playLabaBrocast(pollFristForLabaQueue());
            // When the queue is empty, playLabaBrocast(null) above returns at once, and the layout
            // is hidden here.
            if (mLabaBrocastAnimationQueue.size() == 0) {
                mLabaLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Game id to sequence number cache for emitGameStatus. It is built once from the room mode
     * with id 5 and then reused for the screen's lifetime.
     */
    private Map<Integer, Integer> mGameMap = null;

    /**
     * Single switch from the chat-room status observer to the subclass connect and disconnect
     * handlers.
     */
    protected void onOnlineStatusChanged(boolean isOnline) {
        if (isOnline) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    /**
     * Binds the shared views. It runs again after a configuration change, and each call inflates
     * the control layout again through findControlViews.
     */
    protected void findViews() {
        findControlViews();
        interactionBtn = findView(R.id.interaction_btn);
        giftBtn = findView(R.id.gift_btn);
        tvFirstRechargeTips = findView(R.id.tvFirstRechargeTips);
        tvRechargeToast = findView(R.id.tvRechargeToast);
        SVGAParser parser = new SVGAParser(this);
        try {
            // Loaded from assets each time views are bound.
            parser.decodeFromAssets("anim/btn_live_send_gift.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    giftBtn.setVideoItem(videoItem);
                    giftBtn.stepToFrame(0, true);
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {

        }
        // Binds the gift, banner, online-effect and area views, and builds giftControl.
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
            // tvMatchCountDown is bound with the other views (R.id.tvMatchCountDown) before
            // this timer starts or finishes.
            tvMatchCountDown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label counts elapsed seconds against a fixed 30000 ms total, not against the
            // duration the timer was built with. With 18000 ms left it reads 12s.
            // Shows elapsed seconds, counting up rather than down. For example,
            // millisUntilFinished 27400 gives (30000 - 27400) / 1000 = 2, so the label reads 2s.
            // The 30000 here must match the total passed when the timer is built, or the count
            // will be offset.
            tvMatchCountDown.setText("已发起PK,等待接受..." + (30000 - millisUntilFinished) / 1000 + "s");
        }

    }

    /**
     * The sending room starts a 30 s waiting label for every viewer. The timer object is local, so
     * later messages can only hide the label, not stop the timer.
     */
    private void receiveRoomPkReq(Map<String, Object> map) {
        ReceivePkRequestBean receivePkRequestBean = JSON.parseObject(JSON.toJSONString(map), ReceivePkRequestBean.class);
        if (receivePkRequestBean.getSendRoomid().equals(roomId)) {
            tvMatchCountDown.setVisibility(View.VISIBLE);
            RoomPkRequestTimer roomPkRequestTimer = new RoomPkRequestTimer(30000, 1000);
            roomPkRequestTimer.start();
        }

        // Only the master gets the wait dialog. The second argument tells it whether this room
        // sent the request.
        if (!isMineOnMasterPosition()) {
            return;
        }
        if (receivePkRequestBean != null) {
            mRoomPKWaitDialog = new RoomPKWaitV2Dialog(this, false);
            mRoomPKWaitDialog.setData(receivePkRequestBean, receivePkRequestBean.getSendRoomid().equals(roomId));
            mRoomPKWaitDialog.show();
        }

    }

    // start anim
    private void roomPkBeginAnim(Map<String, Object> map, boolean isInnerPk) {
        // true selects the inner PK animation, which needs the current mic entries; false plays
        // the outer PK start.
        PKModeStartAnim pkModeStartAnim = new PKModeStartAnim(map, LivePlayerBaseActivity.this, roomId);
        if (isInnerPk) {
            pkModeStartAnim.innerPkStart(pkBeginAnim, mMicEntries);
        } else {
            pkModeStartAnim.outerPkStart(pkBeginAnim);
        }

    }

    /**
     * 接受 pk 结果
     */
    private void receiveRoomPkResult(Map<String, Object> map) {
        // The dialog gets the result plus whether this room was the sender, so it can tell its own
        // side from the opponent's.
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
        // Needs a non-empty Sdata, which is inserted into the message template of the confirm
        // popup.
        PreReceivePkRequestBean preReceivePkRequestBean = JSON.parseObject(JSON.toJSONString(map), PreReceivePkRequestBean.class);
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

    /**
     * Shows the inner PK result only when team data is present.
     */
    private void showInnerPKResult(Map<String, Object> map) {
        RoomPkBean roomPkBean = JSON.parseObject(JSON.toJSONString(map), RoomPkBean.class);
        if (roomPkBean != null && roomPkBean.getRoomTeamData() != null) {
            RoomInnerPKResultDialog roomInnerPKResultDialog = new RoomInnerPKResultDialog(this, false);
            roomInnerPKResultDialog.setData(roomPkBean, roomId);
            roomInnerPKResultDialog.show();
        }
    }

    // team
    protected void receiveInnerPKResult() {
        // Hides both result icons when there is no team PK, when status is 1, or when status is 0
        // with id 0.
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
                // Team keys are the strings "0" (left) and "1" (right). A missing team counts as 0
                // glamour.
                RoomPkTeamBean roomPkTeamLeftBean = roomTeamData.get("0");
                RoomPkTeamBean roomPkTeamRightBean = roomTeamData.get("1");
                leftGlamourAmount = roomPkTeamLeftBean == null ? 0 : roomPkTeamLeftBean.getGlamourAmount();
                rightGlamourAmount = roomPkTeamRightBean == null ? 0 : roomPkTeamRightBean.getGlamourAmount();
            }
        }
        // Equal amounts show a draw on both sides. For example, left 120 and right 80 mark the
        // left as winner and the right as loser.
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
        // The waiting dialog is dismissed for everyone, but only the master sees the refusal
        // dialog.
        if (mRoomPKWaitDialog != null && mRoomPKWaitDialog.isShowing()) {
            mRoomPKWaitDialog.dismiss();
        }

        if (!isMineOnMasterPosition()) {
            return;
        }
        new RoomPKRefuseDialog(this).show();
    }


    /**
     * Reads the remote extension, which the dispatcher may have filled from the attachment. Type
     * 99 marks a wish, and only the wish owner whose uid matches sees the dialog.
     */
    private void checkIsWish(ChatRoomMessage message) {
        Map<String, Object> map = message.getRemoteExtension();
        if (map.containsKey("type") && 99 == (int) map.get("type")) {
            EventWishBean eventWishBean = JSON.parseObject(JSON.toJSONString(map), EventWishBean.class);
            if (mUserBean != null && mUserBean.getUid().equals(eventWishBean.getUid())) {
                WishGetDialog wishGetDialog = new WishGetDialog(this, eventWishBean);
                wishGetDialog.show();
            }
        }
    }

    /**
     * Glide's submit(80, 80).get() blocks, so it runs on a new thread. The bitmap comes back to
     * the main thread as message 2, and on failure no message is sent.
     */
    private void showAllMicGiftAnmi(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }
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

    /**
     * Ignores new bitmaps while one is showing. After 5000 ms, message 4 clears the layer and
     * advances the all-mic queue.
     */
    public void updateGiftSurfaceView(Bitmap bitmap) {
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
        // Only gifts with a non-empty mt_svg path are played here. Other gifts are skipped so the
        // queue moves on.
        if (content != null && !TextUtils.isEmpty(content.getMt_svg())) {//使用SVG礼物控件控制
            playGiftSvgAnim(content);
        } else if (content != null) {
            sendGiftSvgaOnCompelted();
        }
    }

    /**
     * Normal gifts have no full-screen animation; the subclass's showMicAnim draws them on the mic
     * seats.
     */
    public void playNormalGiftAnim(SendGiftBean giftBean) {
        showMicAnim(giftBean);
    }

    /**
     * Starts one SVGA gift. Whichever comes first, playback end, decode error, thrown exception or
     * the 10 s timeout, sends message 1 to move the queue on.
     */
    private void playGiftSvgAnim(SendGiftBean gift) {
        if (parser == null) {
            parser = new SVGAParser(this);
        }

        //请求网络开始计时，超过10秒失效
        mGiftSvgaLoadingTimer = new GiftSvgaLoadingTimer(10 * 1000L, 1000L);
        // The timer runs on the main thread because this method is called from the message
        // dispatcher and endAnimHandler.
        mGiftSvgaLoadingTimer.start();
        isLoadingGiftSvgaAnim = true;

        try {
            // The full URL is the image host plus the gift's relative SVGA path. A malformed URL
            // throws and goes to the catch below.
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
            // The finish callback is set after the load starts; playback cannot begin before
            // onComplete, so it is in place in time.
            iv_svga.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {
                    MLog.e("chaisheng", "svga,onFinished");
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
        // The timer is cancelled first so a timeout cannot send a second message 1, which would
        // remove the following gift without playing it.
        if (mGiftSvgaLoadingTimer != null) {
            mGiftSvgaLoadingTimer.cancel();
            mGiftSvgaLoadingTimer = null;
        }
        Message message = new Message();
        message.what = 1;
        endAnimHandler.sendMessage(message);
    }

    // 播放上线动画
    private void onlineAnim(Map<String, Object> map, int msgType) {
        // Types 9 and 10 show the nickname on a shared entrance animation; type 11 also shows the
        // avatar.
        if (map == null || map.size() == 0) {
            return;
        }
        OnlineBean onlineBean = JSON.parseObject(JSON.toJSONString(map), OnlineBean.class);
        if (msgType == 9) {
            kingRoot.setVisibility(View.VISIBLE);
            ivKingAvatar.setVisibility(View.GONE);
            tvKingName.setVisibility(View.GONE);
            tvKingTip.setVisibility(View.GONE);
            String nickName = onlineBean.getNickName();
            // Nicknames longer than 6 characters are cut to 6 plus "...". For example,
            // "ABCDEFGHIJ" becomes "ABCDEF...", 9 characters.
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 6) + "...";
            }

            String onlineEnterAnim = nickName + getString(R.string.msg_res_king_online);
            SpannableStringBuilder cardContent = new SpannableStringBuilder(onlineEnterAnim);
            // The highlight covers the shortened name including any "...", and the rest of the
            // sentence is white.
            cardContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe43b")), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            cardContent.setSpan(new ForegroundColorSpan(Color.WHITE), nickName.length(), onlineEnterAnim.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // The second argument names the layer in the asset that receives the text.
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

    /**
     * Shows the effect without the static avatar and name views; both are drawn into the SVGA
     * layers instead.
     */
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
                    String nickName = TextUtils.isEmpty(onlineBean.getNickName()) ? "" : onlineBean.getNickName();
                    SpannableStringBuilder cardContent = new SpannableStringBuilder(nickName);
                    cardContent.setSpan(new ForegroundColorSpan(Color.WHITE), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // Width 0 with one max line draws the name as a single centred line.
                    StaticLayout staticLayout = StaticLayout.Builder.obtain(cardContent, 0, cardContent.length(), textPaint, 0)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setMaxLines(1)
                            .build();
                    // "120x14" and "70x70" name the layers in the asset that receive the text and
                    // the avatar.
                    dynamicEntity.setDynamicText(staticLayout, "120x14");
                    // Without an avatar, the default round avatar resource fills the layer.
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

    /**
     * Shared by the type 9 and type 10 entrances: it decodes the asset and draws the coloured line
     * into the named layer at text size 30.
     */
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

    /**
     * Bound on first use; LiveEnterShowView then plays the member's entrance.
     */
    private void vipEnterAnimV2(ChatRoomMember chatRoomMember) {
        if (lsvShow == null) {
            lsvShow = findViewById(R.id.lsv_show);
        }
        lsvShow.enterShow(chatRoomMember);
    }

    /**
     * Binds the network quality layout. Subclasses update the up and down icons.
     */
    private void findNetWorkQualityLayout() {
        mNetWorkQualityLayout = findView(R.id.layout_network_quality);
        mNwUpQualityIv = findView(R.id.iv_nw_up_type);
        mNwDowQualityIv = findView(R.id.iv_nw_down_type);
    }

    /**
     * Each call inflates a new control layout from the subclass and adds it at full width.
     */
    protected void findControlViews() {
        controlContainer = (LinearLayout) findView(R.id.control_container);

        // 非音视频会话操作区
        View view = LayoutInflater.from(this).inflate(getControlLayout(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlContainer.addView(view, params);
    }


    /**
     * Called from enterIMRoomSuccess after the room is entered. It binds the master buttons,
     * pickers and all mode layouts that setViewByRoomType later shows or hides.
     */
    protected void initBottomButtom() {

        masterBtn = findView(R.id.master_magic_btn);
        masterBtn.setOnClickListener(baseClickListener);

        maseterBlindBtn = findView(R.id.iv_blind_operate);
        maseterBlindBtn.setOnClickListener(baseClickListener);

        masterPKBtn = findView(R.id.iv_pk_operate);
        masterPKBtn.setOnClickListener(baseClickListener);

        emoticonPickerView = (EmoticonPickerView) findView(R.id.emoticon_picker_view);
        emoticonPickerView.setBackgroudTranslucence();

        mMagicPickerView = (MagicPickerView) findView(R.id.emoticon_picker_view_magic);
        mMagicPickerView.setBackgroudTranslucence();

        //表情布局
        mEmojiLayout = (RelativeLayout) findView(R.id.layout_emoji);
        // Touching the emoji background closes the picker and consumes the touch; when the picker
        // is hidden, touches pass through.
        mEmojiLayout.setOnTouchListener((v, event) -> {
            if (emoticonPickerView.getVisibility() == View.VISIBLE) {
                hideEmojiLayout();
                return true;
            }
            return false;
        });


        //魔法表情布局
        mMagicLayout = (RelativeLayout) findView(R.id.layout_magic_expression);
        mMagicLayout.setOnTouchListener((v, event) -> {
            if (mMagicPickerView.getVisibility() == View.VISIBLE) {
                hideMagicLayout();
                return true;
            }
            return false;
        });


        //弹幕次数
        mDanmuCount = findView(R.id.tv_danmu_count);

        //mic layout
        mNormalLiveMicView = (RelativeLayout) findView(R.id.micLayout_normal);
        mBlindLiveMicView = (RelativeLayout) findView(R.id.micLayout_blind);
        mBoardLiveView = (WhiteBoardView) findView(R.id.micLayout_broad);
        mGameLiveView = (ConstraintLayout) findView(R.id.layout_game_mode_mic);

        mOutSidePKLiveView = (RelativeLayout) findView(R.id.micLayout_roomPk);
        mInnerPkLiveView = (RelativeLayout) findView(R.id.micLayout_innerPk);
        mRoomPKPanelView = (RoomPKPanelView) findView(R.id.pkPanelView);
        mTeamPKPanelView = (RoomPKPanelView) findView(R.id.innerpkPanelView);

        // mTopBarLayout must be bound by the subclass. The board starts 5 dp below the top bar's
        // bottom edge, and a bar not yet laid out gives bottom 0.
        int topHeight = mTopBarLayout.getBottom() + Tools.dip2px(this, 5.0F);
        mBoardLiveView.init(this, roomId, topHeight);
    }

    /**
     * 输入模块控件加载
     */
    protected void findInputViews() {
        //就是传说中的sessionID啦
        Container container = new Container(this, roomId, SessionTypeEnum.ChatRoom, this);

        // The proxy passed in is this activity, so InputPanel sends through sendMessage and the
        // expand and collapse callbacks below.
        View view = findViewById(getLayoutId());
        // The list is bound only once, so mRoomPType and mShowUserTechnicalCard must be set before
        // the first call.
        if (messageListPanel == null) {
            messageListPanel = ((MessageRecycleViewEx) findView(R.id.messageListView));
            messageListPanel.setData(mRoomPType, mShowUserTechnicalCard);
        }

        // A separate config for the in-screen panel that hides its switches. Text is actually
        // typed in InputActivity, configured through the inputConfig field.
        InputConfig mInputConfig = new InputConfig();
        mInputConfig.isTextAudioSwitchShow=false;
        mInputConfig.isMoreFunctionShow=false;
        mInputConfig.isEmojiButtonShow=false;
        // A second call reloads the existing panel with the new container instead of building
        // another.
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, view, getActionList(), mInputConfig);
        } else {
            inputPanel.reload(container, mInputConfig);
        }

        messageEditText = (EditText) findView(R.id.editTextMessage);
        inputBtn = findView(R.id.input_btn);
        inputBtn.setOnClickListener(baseClickListener);

        //laba
        labaBtn = findView(R.id.laba_btn);
        labaBtn.setOnClickListener(baseClickListener);
        mLabaCount = findView(R.id.tv_laba_count);

        // The in-screen panel starts hidden and collapsed; the input button opens InputActivity
        // instead.
        inputPanel.hideInputPanel();
        inputPanel.collapse(true);

    }


    /**
     * Binds the gift and banner areas and configures giftControl and the combo bar.
     */
    protected void findGiftLayout() {
        giftLayout = (ViewGroup) findView(R.id.gift_layout);
        giftView = ((GridView) findView(R.id.gift_grid_view));

        overAllLayout = (FrameLayout) findView(R.id.layout_overall_gift);
        overLayout= (LinearLayout) findView(R.id.layout_all);

        giftControl = new GiftControl(this);
        giftControl.setGiftLayout(overAllLayout, 1).setHideMode(false)
                .setCustormAnim(new CustormAnim());
        giftControl.setClickLayoutListener(new GiftControl.clickLayoutListener() {
            @Override
            public void clickHF(OverAllGiftBean over) {
                // Banner clicks are routed by action. 20-5 opens the web page, 2-5 opens the box
                // dialog outside club rooms, 80-1 opens the gift panel, and any other action jumps
                // to the banner's room.
                if (over == null) return;

                if (!TextUtils.isEmpty(over.getAction()) && over.getAction().equals("20-5")) {
                    //跳转靓号
                    startActivity(new Intent(LivePlayerBaseActivity.this,H5CommonActivity.class).putExtra("url", StaticData.prettyAcoountUrl)
                            .putExtra("title", DemoCache.getContext().getString(R.string.msg_code_title_my_lianghao)));
                } else if (!TextUtils.isEmpty(over.getAction()) && over.getAction().equals("2-5") ) {
                    //打开宝箱开奖页面
                    if (mRoomPType != 3) {
                        openBoxDialog(getType(over), over);
                    }
                } else if (!TextUtils.isEmpty(over.getAction()) && over.getAction().equals("80-1")) {
                    //礼包礼物查看信息
                    showButtomGift(null, true, true);
                } else {
                    // Tapping a banner for the current room only shows a toast.
                    if (over != null && !TextUtils.isEmpty(over.getRoomid()) && roomId.equals(over.getRoomid())) {
                        showToast(getString(R.string.msg_code_chat_already_in_room));
                        return;
                    }
                    logoutChatRoom(R.string.jump_other_live,over.getRoomname(),over.getRoomid());
                }
            }
        });


        findView(R.id.layout_all);

        comboGiftLayout = (GiftAnimLayout) findView(R.id.giftlayout);
        comboGiftLayout.setGiftAdapterAndCallBack(new GiftBarAdapter());
        comboGiftLayout.setMaxShowCount(4);
        comboGiftLayout.setMustAnimHide(false);
        comboGiftLayout.setAllowAcrossAnimBug(false);
        comboGiftLayout.setThanQueueClearFirstAndNotAddQueue(false);
        comboGiftLayout.setShowDuration(3000);
        comboGiftLayout.setHidenAnim(R.anim.follow_anim_from_left_vertical_hidden);

        iv_gif = (ImageView) findView(R.id.iv_gift_anim);
        iv_svga = (SVGAImageView) findView(R.id.iv_svg_anim);
        mMicGiftLayout = (FrameLayout) findView(R.id.layout_mic_gift);

        iv_bg = findView(com.valvavia.tita.daidai.R.id.iv_bg);
        iv_svga_bg = (SVGAImageView) findView(R.id.iv_svga_bg);

        mAllMicGiftAnimLayout = (FrameLayout) findView(R.id.layout_allmic_gift_anim);

        kingRoot = findView(R.id.kingRoot);
        onlineSVGA = (SVGAImageView) findView(R.id.onlineSVGA);

        ivKingAvatar = (RoundedImageView) findView(R.id.ivKingAvatar);
        tvKingName = (TextView) findView(R.id.tvKingName);
        tvKingTip = findView(R.id.tvKingTip);

        pkBeginAnim = (SVGAImageView) findView(R.id.pkBeginAnim);

        mLiveTopAreaView = (LinearLayout) findView(R.id.layout_top_area);
        mLiveCenterAreaView = (RelativeLayout) findView(R.id.audio_mode_background);
        mLiveBottomAreaView = (LinearLayout) findView(R.id.message_list_view_layout);
        mWebGameContainer = (FrameLayout) findView(R.id.webview_game_container);


        mRainView=findView(R.id.rainView);
    }


    /**
     * Replaces any existing game page with a new one and shows the loading spinner until
     * onWebLoadReady hides it.
     */
    private void initGameWeb() {

        FrameLayout.LayoutParams gameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebGameContainer.removeAllViews();
        if (mLiveGameAreaWebView != null) {
            mLiveGameAreaWebView.destroy();
        }
        mLiveGameAreaWebView = new GameContainerWebView(this);
        mLiveGameAreaWebView.setVisibility(View.VISIBLE);
        mLiveGameAreaWebView.setRoomData(roomId);
        mLiveGameAreaWebView.setOnWebGameEventListener(mGameWebEvent);

        //加载
        mGameLoading = findView(R.id.game_loading);
        mGameLoadingLayout = findView(R.id.game_loading_layout);
        mGameLoadingLayout.setVisibility(View.VISIBLE);
        mGameLoading.show();

        mWebGameContainer.addView(mLiveGameAreaWebView, gameParams);
    }

    /**
     * Box ids 1, 2 and 3 map to themselves. Any other id returns 4 when the trimmed box name
     * equals the lottery resource string, otherwise 0; for example id 7 with a different name
     * gives 0.
     */
    private int getType(OverAllGiftBean bean) {
        if (bean.getBoxId() == 1) {
            return 1;
        } else if(bean.getBoxId() == 2) {
            return 2;
        } else if(bean.getBoxId() == 3) {
            return 3;
        }

        if (bean.getBoxName().trim().equals(getString(R.string.msg_code_chat_box_chouqian))) {
            return 4;
        }

        return 0;
    }

    /**
     * 展示电台模式背景
     */
    protected void showModeLayout() {
        // audioModeBgLayout is assigned by a subclass.
        audioModeBgLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after the IM room is entered. Bottom views are bound before setViewByRoomType uses
     * them, and getBlindInfo sets mRoomMode before the layout is chosen.
     */
    private void enterIMRoomSuccess(EnterChatRoomResultData result) {
        NimUIKit.enterChatRoomSuccess(result, false);
        onLoginDone();

        initBottomButtom();

        roomInfo = result.getRoomInfo();
        final Map<String, Object> map = roomInfo.getExtension();
        if (map != null) {

            // Stays 0 when the extension has no rmode or the cast fails, which sends getBlindInfo
            // into its default branch.
            int rmode =0;

            //special mode
            if (map.containsKey("rmode") && map.get("rmode") != null) {
                try {
                    rmode = (Integer) map.get("rmode");
                } catch (Exception e) {
                    MLog.e(TAG, "获取房间模板异常");
                }
            }

            //game id
            if (map.containsKey("gameId") && map.get("gameId") != null) {
                try {
                    mGameId = (Integer) map.get("gameId");
                } catch (Exception e) {
                    MLog.e(TAG, "获取游戏id失败..");
                }

            }

            if (map.get("rmodes") != null) {
                try {
                    mRmodes = (ArrayList<Integer>) map.get("rmodes");
                } catch (Exception e) {
                    MLog.e(TAG, "获取房间rmodes失败..");
                }
            }

            // Sets mRoomMode from rmode and may load the game page.
            getBlindInfo(rmode);

            setViewByRoomType(map);
        }

        //input view
        findInputViews();
        //base data
        setRoomInfo();

        //全局base ui
        updateUI();

        //private UI
        updateRoomUI();

        //用户详情
        getUserExtraInfo();

        // Logs the room entry event with the room id.
        ValvaviaDataAPI.sharedInstance().onEvent(this, null, "语聊房间", "open", "进入语聊房间", roomId);
    }

    /**
     * Enters the room with up to 5 automatic login retries. The isDestroyed check stops a late
     * re-login from entering for a closed screen.
     */
    public void enterRoom() {
        if (isDestroyed) {
            return;
        }

        EnterChatRoomData data = new EnterChatRoomData(roomId);
        final int autoLoginRetryMaxCount = 5;

        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, autoLoginRetryMaxCount)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        enterIMRoomSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The progress dialog is closed before the error toast.
                        onLoginDone();

                        // Code 13003 and code 404 each get their own message and every other code
                        // a generic one. All of them leave and close the room.
                        if (code == 13003) {
                            showToast(getString(R.string.msg_code_chat_inblacklist_cannot_enter));
                        }else if (code == 404) {
                            showToast(getString(R.string.msg_code_tips_chatroom_enter_exception));
                        } else {
                            showToast(getString(R.string.msg_code_connect_room_failed));
                        }
                        exitAndClearRoom();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception clears room data and tries a fresh IM login, which calls
                        // enterRoom again on success.
                        clearRoomInfo();
                        exception.printStackTrace();
                        MLog.e("devlog","进入房间异常："+exception.getMessage());
                        reLoginIM();
                    }
                });
    }

    /**
     * Returns null when either the account or the token is missing. The cached account is
     * lowercased, but the LoginInfo keeps the original case.
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Success tries to enter again; failure or an exception closes the task through clearChatRoom.
     */
    private void reLoginIM() {
        NimUIKit.login(getLoginInfo(), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "chatroom relogin im success");
                enterRoom();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "chatroom relogin im onFailed:" + code);
                onLoginDone();
                clearChatRoom();
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
                LogUtil.i(TAG, "chatroom relogin im exception");
                onLoginDone();
                clearChatRoom();
            }
        });
    }

    /**
     * Closes the progress dialog shown while entering.
     */
    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 状态相关的统一UI更新
     */
    protected void updateUI() {
        // Club rooms (type 3) start polling the online count. Every room reports itself as present
        // to the socket server.
        if (mRoomPType == 3) {
            //在线人数
            fetchOnlineCount();
        }

        emitRoomStatus(true);

    }

    /**
     * 设置与房间模式相关的皮肤
     */
    private void setRoomBackground(Map<String, Object> extension) {

        // Applies the "background" map. A URL ending in "svga", in any case, is played as an
        // animation unless the user setting key_room_set_bgm is 1; any other URL is shown as an
        // image.
        final HashMap<String, Object> backgroundMap = (HashMap<String, Object>) extension.get("background");
        if (backgroundMap != null) {
            final String backgroundUrl = (String) backgroundMap.get("background_android_url");

            if (!TextUtils.isEmpty(backgroundUrl) && backgroundUrl.toLowerCase().endsWith("svga")) {
                // With the setting on, the method returns before touching either background view.
                if(Preferences.getInt("key_room_set_bgm",0)==1){
                    return;
                }
                iv_svga_bg.setVisibility(View.VISIBLE);

                iv_bg.setVisibility(View.GONE);

                SVGAParser parser = new SVGAParser(this);
                try {
                    parser.decodeFromURL(new URL(StaticData.getImageHead() + backgroundUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            iv_svga_bg.setImageDrawable(drawable);
                            iv_svga_bg.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else {
                iv_svga_bg.stopAnimation();
                iv_svga_bg.setVisibility(View.GONE);

                iv_bg.setVisibility(View.VISIBLE);
                // The image view covers rootView, so the default resource only shows where the
                // image is transparent or absent.
                iv_bg.setImageUrl(backgroundUrl);
                rootView.setBackgroundResource(R.mipmap.bg_chart);
            }
        } else {

            //set room mould for normal live example: bd、and board
            if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
                rootView.setBackgroundResource(R.mipmap.bg_blind);
            } else if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                rootView.setBackgroundResource(R.mipmap.bg_live_board);
            } else {
                rootView.setBackgroundResource(R.mipmap.bg_chart);
            }
        }
    }


    /**
     * Hides the normal mic layout for modes 1, 2, 7, 8 and 9, which have their own layouts. For
     * example, mode 0 or 6 gives true and mode 7 gives false.
     */
    private boolean normalLiveMicViewVisable() {
        return !(mRoomMode == 1 || mRoomMode == 2 || mRoomMode == 7|| mRoomMode == 8|| mRoomMode == 9);
    }

    /**
     * The values match the integers returned by BlindRoomInfoBean.getState() in setUpBlindView.
     */
    //游戏模式状态
    public enum BlindState {      //单身夜房间状态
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

    /**
     * 设置对应房间类型ui
     */
    protected void setViewByRoomType(Map<String, Object> roomExtension) {
        // Reads club settings, then shows exactly one mode layout and sets the backgrounds. It
        // reads mRoomMode, so getBlindInfo must run before it.
        if (roomInfo != null && roomInfo.getExtension() != null
                && roomInfo.getExtension().get("blackTeamRoomInfo") != null) {

            HashMap<String, Object> blackTeamInfo = (HashMap<String, Object>) roomInfo.getExtension().get("blackTeamRoomInfo");
            try {
                // A missing or non-integer value leaves the previous field value.
                mCategoryId = (int) blackTeamInfo.get("categoryId");
            } catch (Exception e) {
            }
            try {
                mShowUserTechnicalCard = (int) blackTeamInfo.get("ifSkillCard");
            } catch (Exception e) {
            }


        }
        /*--------判断是否普通房，普通房需要显示主持麦位------*/
        if (mRoomMode == ChatRoomMould.NORMAL.getValue() && mRoomPType != 3) {
            if (mGodMicView != null) {
                mGodMicView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGodMicView != null) {
                mGodMicView.setVisibility(View.GONE);
            }
        }

        mNormalLiveMicView.setVisibility(normalLiveMicViewVisable() ? View.VISIBLE : View.GONE);
        mBlindLiveMicView.setVisibility(mRoomMode == 1 ? View.VISIBLE : View.GONE);                 //单身夜
        mBoardLiveView.setVisibility(mRoomMode == 2 ? View.VISIBLE : View.GONE);                    //交友白板
        // The dispatch layout is for mode 6 and only for users whose ifGod is 1.
        mPaidanLayout.setVisibility(mRoomMode == 6 && mUserBean != null && mUserBean.getIfGod() == 1 ? View.VISIBLE : View.GONE); //派单
        mGameLiveView.setVisibility(mRoomMode == 7 ? View.VISIBLE : View.GONE); //游戏房
        mInnerPkLiveView.setVisibility(mRoomMode == 8 ? View.VISIBLE : View.GONE);
        mOutSidePKLiveView.setVisibility(mRoomMode == 9 ? View.VISIBLE : View.GONE);
        if (mLiveGameAreaWebView != null) {
            mLiveGameAreaWebView.setVisibility(mRoomMode == 7 ? View.VISIBLE : View.GONE);
            // Stays transparent until onWebLoadReady sets alpha to 1.
            mLiveGameAreaWebView.setAlpha(0);
        }
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {  //游戏房间
            // Game mode splits the screen by weight. A screen taller than 2000 px gives 1 : 1.8 :
            // 1, so the game area gets 1.8 / 3.8, about 47%; otherwise 1 : 2.5 : 1 gives it about
            // 56%.
            int screenH = DensityUtils.getScreenH(this);
            mLiveTopAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));//顶部区域
            mLiveCenterAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, screenH > 2000 ? 1.8f : 2.5f));//中间游戏区域
            mLiveBottomAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));//底部区域
            rootView.setBackgroundResource(R.mipmap.bg_room_game_fddr);
            iv_svga_bg.stopAnimation();
            iv_svga_bg.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
        } else {
            mLiveTopAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//顶部区域
            mLiveCenterAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//中间游戏区域
            mLiveBottomAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//底部区域
            if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
                iv_bg.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.mipmap.bg_inner_pk);
            } else if (mRoomMode == ChatRoomMould.PK_INNER.getValue()) {
                iv_bg.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.mipmap.bj_innerpk);
            } else {
                // Other modes use the room's own background when present, and a mode default when
                // not.
                if (roomExtension.containsKey("background") && roomExtension.get("background") != null) {
                    setRoomBackground(roomExtension);
                } else {
                    if (mRoomMode == ChatRoomMould.NORMAL.getValue()) {
                        rootView.setBackgroundResource(R.mipmap.bg_chart);
                    } else if (mRoomMode == ChatRoomMould.DISPATCH.getValue()){
                        rootView.setBackgroundResource(R.mipmap.bg_chart);
                    }else if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
                        rootView.setBackgroundResource(R.mipmap.bg_blind);
                    } else if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                        rootView.setBackgroundResource(R.mipmap.bg_live_board);
                    } else if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
                        rootView.setBackgroundResource(R.mipmap.bg_inner_pk);

                    }
                }
            }
        }
    }


    /**
     * 设置单身夜房间ui
     */
    protected void setUpBlindView() {
        // With no blind info, the navigation icons go back to the first stage and both state
        // fields are set to 0.
        if (mBlindRoomInfo == null) {   //初始化
            mBlindNavigationIV1.setImageResource(R.mipmap.icon_blind_navigation_1);
            mBlindNavigationIV2.setImageResource(R.mipmap.icon_blind_navigation_2);
            mBlindNavigationIV3.setImageResource(R.mipmap.icon_blind_navigation_3);
            mBlindNavigationArrowIV1.setImageResource(R.mipmap.icon_blind_arrow_nomal);
            mBlindNavigationArrowIV2.setImageResource(R.mipmap.icon_blind_arrow_nomal);
            mBlindSetupIV.setImageResource(R.mipmap.icon_blind_setup_1);
            mStateForBlindMode = 0;
            mLastStateForBlindMode = 0;
        } else if (mBlindRoomInfo != null && mBlindLiveMicView.getVisibility() == View.VISIBLE) { //单身夜

            // States 0 and 4 look the same. Each later state lights one more step: 1 lights the
            // first icon, 2 adds an arrow and the second icon, 3 lights all three.
            switch (mBlindRoomInfo.getState()) {
                case 0:
                case 4:
                    mBlindNavigationIV1.setImageResource(R.mipmap.icon_blind_navigation_1);
                    mBlindNavigationIV2.setImageResource(R.mipmap.icon_blind_navigation_2);
                    mBlindNavigationIV3.setImageResource(R.mipmap.icon_blind_navigation_3);
                    mBlindNavigationArrowIV1.setImageResource(R.mipmap.icon_blind_arrow_nomal);
                    mBlindNavigationArrowIV2.setImageResource(R.mipmap.icon_blind_arrow_nomal);
                    mBlindSetupIV.setImageResource(R.mipmap.icon_blind_setup_1);
                    break;
                case 1:
                    mBlindNavigationIV1.setImageResource(R.mipmap.icon_blind_navigation_enable_1);
                    mBlindNavigationIV2.setImageResource(R.mipmap.icon_blind_navigation_2);
                    mBlindNavigationIV3.setImageResource(R.mipmap.icon_blind_navigation_3);
                    mBlindNavigationArrowIV1.setImageResource(R.mipmap.icon_blind_arrow_nomal);
                    mBlindNavigationArrowIV2.setImageResource(R.mipmap.icon_blind_arrow_nomal);
                    mBlindSetupIV.setImageResource(R.mipmap.icon_blind_setup_2);
                    break;
                case 2:
                    mBlindNavigationIV1.setImageResource(R.mipmap.icon_blind_navigation_enable_1);
                    mBlindNavigationIV2.setImageResource(R.mipmap.icon_blind_navigation_enable_2);
                    mBlindNavigationIV3.setImageResource(R.mipmap.icon_blind_navigation_3);
                    mBlindNavigationArrowIV1.setImageResource(R.mipmap.icon_blind_arrow_check);
                    mBlindNavigationArrowIV2.setImageResource(R.mipmap.icon_blind_arrow_nomal);
                    mBlindSetupIV.setImageResource(R.mipmap.icon_blind_setup_3);
                    break;
                case 3:
                    mBlindNavigationIV1.setImageResource(R.mipmap.icon_blind_navigation_enable_1);
                    mBlindNavigationIV2.setImageResource(R.mipmap.icon_blind_navigation_enable_2);
                    mBlindNavigationIV3.setImageResource(R.mipmap.icon_blind_navigation_enable_3);
                    mBlindNavigationArrowIV1.setImageResource(R.mipmap.icon_blind_arrow_check);
                    mBlindNavigationArrowIV2.setImageResource(R.mipmap.icon_blind_arrow_check);
                    mBlindSetupIV.setImageResource(R.mipmap.icon_blind_setup_4);
                    break;
            }

            BlindRoomInfoBean blindRoomInfo = mBlindRoomInfo;
            if (blindRoomInfo != null) {
                mStateForBlindMode = blindRoomInfo.getState();
                MLog.e(TAG, "mLastStateForBlindMode= " + mLastStateForBlindMode + ";;;;mStateForBlindMode=" + mStateForBlindMode);
                // Detects the step from choosing to results. For example, last 2 and now 3 sets
                // the flag, then the last state becomes 3 so the step is not detected again.
                if (mLastStateForBlindMode == BlindState.CHOSE.getValue() && mStateForBlindMode == BlindState.RESULT.getValue()) {
                    isStateFourChanged = true;
                }
                mLastStateForBlindMode = mStateForBlindMode;
            }
        }
    }

    /**
     * 刷新房间ui
     */
    protected void updateRoomUI() {
        // Shows the control bar once the room is set up; subclasses add their own updates.
        controlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 定时获取在线人数
     */
    private void fetchOnlineCount() {
        // Each call adds another repeating task to the same timer. It runs at once and then every
        // 30 s, writing the online count to roomPvTv.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each task asks the IM service for fresh room info, which carries the online
                // count.
                NIMClient.getService(ChatRoomService.class).
                        fetchRoomInfo(roomId).
                        setCallback(new RequestCallback<ChatRoomInfo>() {
                            @Override
                            public void onSuccess(ChatRoomInfo result) {
                                roomPvTv.setText(DemoCache.getContext().getString(R.string.msg_res_title_online_people_count) + result.getOnlineUserCount());
                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtil.d(TAG, "fetch room info failed:" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                LogUtil.d(TAG, "fetch room info exception:" + exception);
                            }
                        });

            }
        }, 0, 30 * 1000);
    }

    /**
     * 获取房间信息
     */
    protected void fetchRoomInfo() {
        // Refreshes room info. isChangeRoomBg compares the new extension with the old mRoomMode
        // and mGameId before either is updated, so it describes what changed.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo roomInfo) {
                LivePlayerBaseActivity.this.roomInfo = roomInfo;
                Map<String, Object> roomExtension = LivePlayerBaseActivity.this.roomInfo.getExtension();

                int changeStatus = isChangeRoomBg(roomExtension);

                // Same room and mode but a different game: the old page is destroyed, and
                // getBlindInfo below loads the new game.
                if (changeStatus == 0 && mLiveGameAreaWebView != null) {
                    mLiveGameAreaWebView.setAlpha(0);
                    mLiveGameAreaWebView.destroy();
                }

                //切换房间或非游戏房间
                if (changeStatus == -1) {
                    if (mWebGameContainer != null) {
                        mWebGameContainer.removeAllViews();
                    }
                    if (mLiveGameAreaWebView != null) {
                        mLiveGameAreaWebView.destroy();
                    }
                    if (mGameLoading != null && !isDestroyed && mGameLoadingLayout != null) {
                        mGameLoading.hide();
                        mGameLoadingLayout.setVisibility(View.GONE);
                    }
                }


                if (roomExtension != null) {
                    int rmode = 0;                              //房间模式
                    if (roomExtension.containsKey("rmode") && roomExtension.get("rmode") != null) {
                        try {
                            rmode = (int) roomExtension.get("rmode");
                        } catch (Exception e) {
                            MLog.e(TAG, "\u83b7\u53d6\u623f\u95f4\u6a21\u677f\u5f02\u5e38");
                        }
                    }
                    //设置游戏
                    if (roomExtension.containsKey("gameId") && roomExtension.get("gameId") != null) {
                        try {
                            mGameId = (int) roomExtension.get("gameId");
                        } catch (Exception e) {
                            MLog.e(TAG, "\u83b7\u53d6\u6e38\u620fid\u5931\u8d25..");
                        }
                    }

                    //俱乐部房间
                    if (mRoomPType == 3 && roomExtension.get("blackTeamRoomInfo") != null) {

                        HashMap<String, Object> blackChatRoomInfo = (HashMap<String, Object>) roomExtension.get("blackTeamRoomInfo");

                        boolean isShowArrow = false;
                        if (roomExtension.get("creator") != null) {
                            String creator = (String) roomExtension.get("creator");
                            // The room creator gets the drop-down arrow on the category title.
                            if (!TextUtils.isEmpty(DemoCache.getAccount()) && !TextUtils.isEmpty(creator) && creator.equals(DemoCache.getAccount())) { //房主显示下拉箭头
                                isShowArrow = true;
                            }
                        }

                        String categoryName = "";
                        if (blackChatRoomInfo != null && blackChatRoomInfo.get("categoryName") != null) {
                            try {
                                categoryName = (String) blackChatRoomInfo.get("categoryName");
                            } catch (Exception e) {
                            }
                        }

                        if (title != null && roomInfo != null) {
                            title.setText(roomInfo.getName());
                            DemoCache.setRoomName(roomInfo.getName());
                        }

                        setBlackRoomTitleCategory(categoryName, isShowArrow);
                    }
                    // Applies the new mode and layout, then calls the subclass hook.
                    getBlindInfo(rmode);                        //单身夜信息
                    setViewByRoomType(roomExtension);                        //设置房间背景
                }
                fetchRoomInfoSuccess();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "fetch room info failed:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d(TAG, "fetch room info exception:" + exception);
            }
        });
    }

    /**
     * Club rooms show the category name with an arrow for the creator. An empty name keeps the
     * previous text. Other room types hide the label.
     */
    protected void setBlackRoomTitleCategory(String categoryName, boolean isShowArrow) {
        if (mRoomPType == 3) {
            /*------俱乐部-----*/
            roomType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(categoryName)) {
                roomType.setText(categoryName);
                if (isShowArrow) {
                    TextViewExtendsKt.setDrawableRight(roomType, R.mipmap.icon_black_chatroom_pulldown);
                } else {
                    TextViewExtendsKt.setDrawableRight(roomType, 0);
                }
            }
            roomPvTv.setCompoundDrawables(null, null, null, null);
            TextViewExtendsKt.setDrawableRight(roomPvTv, R.mipmap.icon_room_online_user);
        } else {
            roomType.setVisibility(View.GONE);
        }
    }

    //判断房间变化
    //1：无变化 0：切换游戏 -1：切换房间或非游戏房间
    protected int isChangeRoomBg(Map<String, Object> roomExtension) {
        // For example, current mode GAME with game 3 returns 1 for an extension with GAME and 3,
        // and 0 for GAME and 4. Any other mode, current or new, returns -1. Missing values read as
        // 0.
        int gameIdInfo = 0;
        if (roomExtension != null && roomExtension.containsKey("gameId") && roomExtension.get("gameId") != null) {
            try {
                gameIdInfo = (int) roomExtension.get("gameId");
            } catch (Exception e) {
                MLog.e(TAG, "\u83b7\u53d6\u6e38\u620fid\u5931\u8d25..");
            }
        }

        int room_modeInfo = 0;
        if (roomExtension != null && roomExtension.containsKey("rmode") && roomExtension.get("rmode") != null) {
            try {
                room_modeInfo = (int) roomExtension.get("rmode");
            } catch (Exception e) {
                MLog.e(TAG, "\u83b7\u53d6\u623f\u95f4\u6a21\u677f\u5f02\u5e38");
            }
        }
        //不需要改变
        if (mRoomMode == room_modeInfo && mRoomMode == ChatRoomMould.GAME.getValue() && mGameId == gameIdInfo) {
            return 1;
        }
        //切换游戏
        if (mRoomMode == room_modeInfo && mRoomMode == ChatRoomMould.GAME.getValue()) {
            return 0;
        }
        //切换房间
        return -1;
    }

    /**
     * 清除聊天室
     */
    private void clearChatRoom() {
        // Clears the room's member cache and closes the task after 50 ms.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAndRemoveTask();
            }
        }, 50);
    }

    /**
     * 发送的消息
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        // Adds the sender's member type to the message extension, refuses to send while
        // temp-muted, and shows the message locally at once, before the server replies.
        ChatRoomMessage chatRoomMessage = (ChatRoomMessage) msg;
        Map<String, Object> maps = msg.getRemoteExtension();
        if (maps == null) {
            maps = new HashMap<>();
        }
        // The member type is added only when the member is cached; otherwise the new map is not
        // attached.
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if (member != null && member.getMemberType() != null) {
            maps.put("type", member.getMemberType().getValue());
            chatRoomMessage.setRemoteExtension(maps);
        }
        // Returning false tells the caller nothing was sent.
        if (member != null && member.isTempMuted()) {
            Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_muted_cannot_sendmsg), Toast.LENGTH_SHORT).show();
            return false;
        }
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                // Code 13004 gets its own muted message; other codes are shown as numbers.
                if (code == 13004) {//聊天室禁言
                    Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_muted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_sendmsg_failed_code) + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_sendmsg_failed_text), Toast.LENGTH_SHORT).show();
            }
        });
        // The local copy appears even if sending later fails, because the result arrives
        // asynchronously.
        messageListPanel.inComingMessage(msg);
        return true;
    }

    //=======================================输入框相关
    @Override
    public void onInputPanelExpand() {
        // The bottom control bar is hidden while the input panel is expanded and shown again on
        // collapse.
        controlContainer.setVisibility(View.GONE);
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
        controlContainer.setVisibility(View.VISIBLE);
    }

    /*
     *--actionPanel顶部按钮
     */
    protected List<BaseAction> getActionList() {
        // No extra actions by default; subclasses return their own list to InputPanel.
        List<BaseAction> actions = new ArrayList<>();

        return actions;
    }

    /**
     * Scans the subclass's mic views, which must return a non-null array. For example, someone on
     * seat 2 and someone on seat 6 gives true; seat 0 counts for neither team.
     */
    private boolean isTeamPkReady() {
        boolean first = false;
        boolean second = false;
        for (MicItemBaseView view : getMicItemViewArray()) {
            if (view.getIndex() > 0 && view.getIndex() <= 4 && view.isOnMic) {
                first = true;
            } else if (view.getIndex() > 4 && view.getIndex() <= 8 && view.isOnMic) {
                second = true;
            }
        }
        return first && second;
    }

    /**
     * Opens the explanation screen with request code 1234, which onActivityResult does not handle.
     */
    private void showBlindExplandDialog() {
        Intent intent = new Intent(this, BlindModeExplandActivity.class);
        startActivityForResult(intent, 1234);
    }

    /**
     * The dialog calls back into masterReportAllUserOnMic and isMicAllEmpty, both overridden by
     * subclasses.
     */
    private void showBlindMasterOperateDialog() {
        final BlindMasterOperateDialog dialog = new BlindMasterOperateDialog(this);
        dialog.setData(roomId, mStateForBlindMode, new BlindMasterOperateDialog.CallBackOnStateOne() {
            @Override
            public void masterReportData() {
                masterReportAllUserOnMic();
            }

            @Override
            public boolean checkAllMicEmpty() {
                return isMicAllEmpty();
            }
        });
        dialog.show();
    }

    /**
     * Type 0 is text, 1 danmu, 2 laba and 3 emoji. Exactly one mode flag is set per call, and the
     * chosen type decides how onSendMessage sends.
     */
    private void startInputActivity(int type) {
        inputConfig.setEmojiAndDanmu(type == 0);
        inputConfig.setDanmuSelectorShow(type == 1);
        inputConfig.setLabaTitleShow(type == 2);
        inputConfig.setEmojiLayoutShow(type == 3);
        inputConfig.isTextAudioSwitchShow = true;
        if (type == 0) {     //普通
            inputConfig.setDanmuInfoBean(mUserDanmuInfo);
        } else if (type == 1) {   //弹幕
            // Danmu mode passes the VIP level only when the cached member has a vipId. Without
            // one, the danmu info is not set here.
            ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
            if (member != null && member.getExtension() != null && member.getExtension().get("vipId") != null) {
                int vipId = (int) member.getExtension().get("vipId");
                inputConfig.setVipId(vipId);
                inputConfig.setDanmuInfoBean(mUserDanmuInfo);

            }
        } else if (type == 2) {   //普通喇叭
            inputConfig.setLabaInfo(mUserLabaInfo);
        } else if (type == 3) { //表情
            inputConfig.setMagicBeans(mMagicBeans);
            inputConfig.setRoomId(roomId);
        }

        InputActivity.startActivityForResult(LivePlayerBaseActivity.this, messageEditText.getText().toString(), inputConfig, new InputActivity.InputActivityProxy() {
            @Override
            public void onSendMessage(String msg, DanMuBean danMuBean) {
                // Mute is checked again at send time, since it may change while InputActivity is
                // open.
                if (isMineMuted()) {
                    showToast(getString(R.string.msg_code_chat_muted_cannot_sendmsg));
                    return;
                }
                String text = MessageHelper.getInstance().checkLoclAntiSpam(msg);
                MLog.e("发送的文本：" + text);
                if (type == 1) {
                    LivePlayerBaseActivity.this.sendADanmu(text, danMuBean);
                } else if (type == 2) {
                    LivePlayerBaseActivity.this.sendALaba(text);
                } else {
                    // Plain text needs a bound phone when phone binding is required. The dialog is
                    // shown instead of sending.
                    if (DemoCache.getPhoneBindState() == 1 && TextUtils.isEmpty(DemoCache.getBindPhone())) {
                        BindPhoneDialog dialog = new BindPhoneDialog(LivePlayerBaseActivity.this);
                        dialog.setFrom(true);
                        dialog.show();
                        return;
                    }
                    // 白板答题判断使用过滤前的原文
                    int result = isBoardAnswer(msg);
                    if (result == 3 || result == -1) {//正常消息，无关白板
                        inputPanel.onTextMessageSendButtonPressed(text, false);
                        return;
                    }
                    if (result == 1) {
                        if (!alreadyAnswerRightBoard()) {
                            reportRightAnser(msg);
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < msg.length(); i++) {
                            stringBuilder.append("*");
                        }
                        text = stringBuilder.toString();
                    }
                    showPicRain(text);
                    inputPanel.onTextMessageSendButtonPressed(text, result == 2);
                }
            }

            @Override
            public void onMagicClick(String name, String content) {
                LivePlayerBaseActivity.this.onStickerSelected(name, content);
            }

            @Override
            public void buyDanMuColor(String name) {
                new PropsBuyDialog(LivePlayerBaseActivity.this, "" + name, false).show();
            }

        });
    }

    /**
     * The danmu style must be a "#" colour string; anything else drops the danmu.
     */
    private void addRoomDanmaku(DanmakuEntity danmakuEntity, DanMuBean mDanMuInfoBean) {
        if (mDanMuHelper != null && mDanMuInfoBean != null && !TextUtils.isEmpty(mDanMuInfoBean.getStyle()) && mDanMuInfoBean.getStyle().startsWith("#")) {
            mDanMuHelper.setDanmuTextColor(mDanMuInfoBean.getStyle());
            mDanMuHelper.addDanMu(danmakuEntity, false);
        }
    }

    /**
     * Handles only a successful InputActivity return. The text is restored with emoji rendering,
     * and EXTRA_MODE reopens input in another mode: 1 emoji, 3 text, 4 danmu, 5 laba, 2 toggles
     * the action panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == InputActivity.REQUEST_CODE) {     //从InputActivity接收数据
            String sendText = data.getStringExtra("EXTRA_TEXT");
            MoonUtil.identifyFaceExpressionSmall(DemoCache.getContext(), messageEditText, sendText, 0);
            messageEditText.setSelection(sendText.length());
            inputPanel.hideInputPanel();
            switch (data.getIntExtra("EXTRA_MODE", 0)) {
                case 1://表情
                    inputConfig.lastInputBtnClick = 3;
                    startInputActivity(3);
                    break;
                case 2:
                    inputPanel.toggleActionPanelLayout();
                    break;
                case 3:
                    startInputActivity(0);
                    break;
                case 4:
                    inputConfig.lastInputBtnClick = 1;
                    startInputActivity(1);
                    break;
                case 5:
                    startInputActivity(2);
                    break;
            }
        }
    }

    //=======================================礼物接收
    protected void onGiftReceived(SendGiftBean sendGiftBean) {
        // When the local user sent the gift, member info is fetched again so balances and levels
        // shown elsewhere update.
        if (!TextUtils.isEmpty(sendGiftBean.getFrom()) && sendGiftBean.getFrom().equals(DemoCache.getAccount())) {
            getMemberExtra("memberConfigChange");
        }
    }

    //=======================================切换页面
    public void toggleEmojiLayout() {
        // A missing picker counts as hidden, so the first call tries to show it.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    /**
     * Resets the translucent background before hiding.
     */
    protected void hideEmojiLayout() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setBackgroudTranslucence();
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    protected void hideMagicLayout() {
        if (mMagicPickerView != null) {
            mMagicPickerView.setBackgroudTranslucence();
            mMagicPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stickers are enabled only for members whose vipId is at least 4 and when magic beans exist.
     */
    private void showEmojiLayout() {
        messageEditText.requestFocus();
        emoticonPickerView.setCustom(true);
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());

        boolean isVip3 = member != null && member.getExtension() != null &&
                member.getExtension().get("vipId") != null && (int) member.getExtension().get("vipId") >= 4;

        emoticonPickerView.setWithSticker(isVip3 && mMagicBeans != null && mMagicBeans.size() > 0);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.setMagics(mMagicBeans);
        emoticonPickerView.show(this);
    }

    /**
     * Opens the magic picker with mMagicEmojiBeans and this screen as listener.
     */
    private void showMagicLayout() {
        messageEditText.requestFocus();
        mMagicPickerView.setCustom(true);
        mMagicPickerView.setMagics(mMagicEmojiBeans);
        mMagicPickerView.setVisibility(View.VISIBLE);
        mMagicPickerView.show(this);
    }

    /**
     * The sticker id, not its name, is sent as the message text.
     */
    @Override
    public void onStickerSelected(String magicBeanName, String magicBeanId) {
        inputPanel.onTextMessageSendButtonPressed(magicBeanId, false);
    }

    /**
     * A picked emoji replaces the current selection, is sent at once as its own message and closes
     * the picker. "/DEL" is ignored. Negative selection values are clamped to 0.
     */
    @Override
    public void onEmojiSelected(String key) {
        MLog.e("点击了表情：" + key);
        Editable mEditable = messageEditText.getText();
        if (!key.equals("/DEL")) {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
            inputPanel.onTextMessageSendButtonPressed(key, false);
            hideEmojiLayout();
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, GiftBean> getGiftMap() {
        return mGiftMap;
    }

    /**
     * 公告
     */
    protected void showNiticeDialog() {
        // Uses the room announcement, or the default notice string when it is empty.
        if (roomInfo != null) {
            NoticeDialog dialog = new NoticeDialog(this);
            dialog.setData(TextUtils.isEmpty(roomInfo.getAnnouncement()) ? getString(R.string.msg_code_chat_room_notice) :
                    roomInfo.getAnnouncement());
        }
    }

    /**
     * Asks the server for the member's room info with a notify tag. On success it refreshes VIP
     * mic data, which also loads the mic list when the tag is "memberEnter".
     */
    protected void getMemberExtra(final String notifyExt) {
        if (mUserBean == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        RequestClient.member(mUserBean.getUid(), roomId,
                Tools.getVersionName(DemoCache.getContext()),
                Tools.getPhoneBrand(), notifyExt, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse stResponse = STResponse.init(response);
                        if (stResponse.isSuccess()) {
                            getVipMic("memberEnter".equals(notifyExt));

                            RoomMemberModel roomMemberModel = stResponse.getObject(RoomMemberModel.class);
                            if ("memberEnter".equals(notifyExt)) {
                                //萌新入会
                                if (roomMemberModel != null && "1".equals(roomMemberModel.getMengxin())) {
                                    if (mUserBean.getWealthAmount() <= 0) {
                                        loadFirstAnim();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Scales the first-recharge tip, then swaps it for the recharge toast when the animation ends.
     */
    public void loadFirstAnim() {
        if (scaleAnimation == null) {
            return;
        }
        tvFirstRechargeTips.setVisibility(View.VISIBLE);
        tvFirstRechargeTips.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvFirstRechargeTips.setVisibility(View.GONE);
                tvRechargeToast.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * True when any mic entry key equals the local account.
     */
    protected boolean isMineOnMic() {
        if (mMicEntries == null) {
            return false;
        }
        for (Entry<String, String> entry : mMicEntries) {
            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(DemoCache.getAccount()) && entry.key.equals(DemoCache.getAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the seat index parsed from the first entry whose key matches. Entries with empty
     * JSON are skipped, and JSON that parses to null ends the search with -1.
     */
    protected int isMineOnMicIndex(String account) {
        if (mMicEntries == null) {
            return -1;
        }
        for (Entry<String, String> entry : mMicEntries) {
            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(account) && entry.key.equals(account)) {
                String json = entry.value;
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                ChannelConfig channelConfig = JSON.parseObject(json, ChannelConfig.class);
                if (channelConfig != null) {
                    return channelConfig.getIndex();
                }
                break;
            }
        }
        return -1;
    }

    /**
     * Mutes or unmutes all remote audio.
     */
    protected void setVoiceMute(boolean mute) {
        MLog.e("设置声音禁用");
        if (mRtcEngine != null) {
            mRtcEngine.muteAllRemoteAudioStreams(mute);
        }
        voiceMute = mute;
    }

    /**
     * Mutes the local microphone and records the phone state passed in.
     */
    protected void setLocalMute(boolean muted, int phoneState) {
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(muted);
        }

        mMyMicPhoneState = phoneState;
        localmicMute = muted;
    }

    /**
     * Null for an empty map or an unknown id.
     */
    public GiftBean getGiftById(int giftId) {
        if (mGiftMap == null || mGiftMap.size() == 0) {
            return null;
        }
        return mGiftMap.get(giftId);
    }

    /**
     * Only gifts from members already in the member cache are animated; otherwise the member is
     * fetched and this gift shows no animation. The user setting key_room_set_gift_animation at 1
     * turns animations off.
     */
    private void onReceivedGift(Map<String, Object> info, IMMessage message) {
        String giftJson = JSON.toJSONString(info);
        MLog.e("chaisheng,22222222", giftJson);
        SendGiftBean bean = JSON.parseObject(giftJson, SendGiftBean.class);
        if (bean != null) {
            onGiftReceived(bean);
            bean.setGiftIcon(bean.getStatic_pic());
            // 房间内没有该成员时抓取成员信息
            ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, bean.getFrom());
            if (member != null) {
                if (Preferences.getInt("key_room_set_gift_animation", 0) == 0) {
                    // 有svg动画的礼物与普通礼物分队列展示
                    if (!TextUtils.isEmpty(bean.getMt_svg())) {
                        addGiftReceveQueue(bean);
                    } else {
                        addNormalGiftReceveQueue(bean);
                    }
                }
            } else {
                ChatRoomMemberCache.getInstance().fetchMember(roomId, bean.getFrom(), new SimpleCallback<ChatRoomMember>() {
                    @Override
                    public void onResult(boolean success, ChatRoomMember result, int code) {
                    }
                });
            }
        }
        // Only gifts without a box name are added to the message list, so box gifts are not listed
        // twice.
        if (bean != null && bean.getBox_name() == null && TextUtils.isEmpty(bean.getBox_name())) {
            messageListPanel.inComingMessage(message);
        }
    }

    /**
     * Turns a box win into a full-screen gift entry. It has a gif but no SVGA path, so
     * playGiftAnim ends it at once with message 1 and the next gift plays.
     */
    private void onReceivedOverBox(Map<String, Object> info) {
        if (Preferences.getInt("key_room_set_banner", 0) == 1) {
            return;
        }
        BoxMsg boxMsg = JSON.parseObject(JSON.toJSONString(info), BoxMsg.class);
        if (boxMsg != null) {
            SendGiftBean bean = new SendGiftBean();
            bean.setGiftIcon(boxMsg.getWinningApp());
            bean.setApp_voice(boxMsg.getWinningSound());
            bean.setMt_gif(boxMsg.getWinningApp());
            bean.setGift_num(1);
            if (Preferences.getInt("key_room_set_gift_animation", 0) == 0) {
                addGiftReceveQueue(bean);
            }
        }
    }

    /**
     * Temp mute of the cached member; false when the member is not cached.
     */
    protected boolean isMineMuted() {
        ChatRoomMember mine = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if(mine != null) {
            return mine.isTempMuted();
        }
        return false;
    }

    /**
     * Banners are skipped when the user setting key_room_set_banner is 1. The gif path is copied
     * onto the banner bean.
     */
    private void onReceivedOverAllGift(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        OverAllGiftBean data = JSON.parseObject(JSON.toJSONString(obj), OverAllGiftBean.class);
        if(data != null) {
            data.setGiftIcon(data.getStatic_pic());
            if (!TextUtils.isEmpty(data.getMt_gif())) {
                data.setMtGif(data.getMt_gif());
            }
            giftControl.loadGift(data);
        }
    }

    /**
     * Turns a red-packet grab into a banner. The receiver slot shows the sender's own avatar and
     * nickname too.
     */
    private void onReceivedOverRedPacket(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        RoomRedPacketMsg data = JSON.parseObject(JSON.toJSONString(obj), RoomRedPacketMsg.class);
        if(data != null && data.getRedPackage() != null && data.getFromExt() != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            UserBaseInfoBean fromExt = new UserBaseInfoBean();
            fromExt.setUid(data.getFromExt().getUid());
            fromExt.setNickname(data.getFromExt().getNickname());
            fromExt.setAvatar(data.getFromExt().getAvatar());
            dataBean.setFrom(fromExt);
            UserBaseInfoBean receiver = new UserBaseInfoBean();
            receiver.setAvatar(data.getFromExt().getAvatar());
            receiver.setNickname(data.getFromExt().getNickname());
            dataBean.setReceiver(receiver);
            dataBean.setRoomid(data.getRedPackage().getRoomId());
            dataBean.setRoomname(data.getRoomName());
            dataBean.setAction(data.getAction());
            giftControl.loadGift(dataBean);
        }
    }


    /**
     * Only this room's packet is handled. A packet with nothing taken yet plays the opening
     * animation before the badge. For example, amount 10 with 10 left animates, and 7 left updates
     * the badge directly.
     */
    private void onRoomRedPacketUpdate(Map<String, Object> obj) {
        RoomRedPacketMsg data = JSON.parseObject(JSON.toJSONString(obj), RoomRedPacketMsg.class);
        if(data != null && data.getRedPackage() != null && roomId.equals(data.getRoomid())) {
            RoomRedPacketMsg.RedPackageBean redPackage = data.getRedPackage();
            if(redPackage.getAmount() == redPackage.getSurplusAmount()) {
                showRPAnim(redPackage.getId(), redPackage.getEndTimes(), redPackage.getSurplusAmount());
            } else {
                roomRedPacket(redPackage.getId(), redPackage.getEndTimes(), redPackage.getSurplusAmount());
            }
        }
    }

    /**
     * One banner per CP pair, all with action 6-1 and the same room.
     */
    private void onReceivedOverAllCPSuccess(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        String object = JSON.toJSONString(obj);
        MLog.e("devlog", object);
        OverAllGiftBean data = JSON.parseObject(object, OverAllGiftBean.class);
        if(data != null) {
            if(data.getCps() != null && data.getCps().size() > 0) {
                for (OverAllNoticeCPInfoBean bean : data.getCps()) {
                    OverAllGiftBean dataBean = new OverAllGiftBean();
                    UserBaseInfoBean fromExt = new UserBaseInfoBean();
                    fromExt.setNickname(bean.getNickname1());
                    fromExt.setAvatar(bean.getAvatar1());
                    dataBean.setFrom(fromExt);
                    UserBaseInfoBean receiver = new UserBaseInfoBean();
                    receiver.setAvatar(bean.getAvatar2());
                    receiver.setNickname(bean.getNickname2());
                    dataBean.setReceiver(receiver);
                    dataBean.setRoomid(data.getRoomid());
                    dataBean.setRoomname(data.getRoomname());
                    dataBean.setAction("6-1");
                    giftControl.loadGift(dataBean);
                }
            }
        }
    }

    /**
     * The user setting key_room_set_danmu at 1 blocks danmu. The same JSON is parsed twice, once
     * for the text and once for the style.
     */
    private void onReceivedADanmu(Map<String, Object> obj, String sendFID) {
        int isShield = Preferences.getInt("key_room_set_danmu", 0);
        if (isShield == 1) {
            return;
        }

        String object = JSON.toJSONString(obj);
        MLog.e("devlog", object);
        ReciveDanmuBean danmuBean = JSON.parseObject(object, ReciveDanmuBean.class);
        if (danmuBean == null) {
            return;
        }
        DanMuBean data = JSON.parseObject(object, DanMuBean.class);

        onReceivedADanmu(danmuBean.getMsg(), data, sendFID);
    }

    //建立开房通知的消息体
    private void buildOpenRoomMsg(Map<String, Object> obj, final IMMessage message) {
        // The creator is fetched first if not cached, so the listed message can show their info. A
        // failed fetch leaves the message unlisted.
        onRoomOpen();
        String creator = obj.get("creator").toString();
        if (ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, creator) == null) {
            ChatRoomMemberCache.getInstance().fetchMember(roomId, creator, new SimpleCallback<ChatRoomMember>() {
                @Override
                public void onResult(boolean success, ChatRoomMember result, int code) {
                    if (success) {
                        messageListPanel.inComingMessage(message);
                    }
                }
            });
        } else {
            messageListPanel.inComingMessage(message);
        }
    }

    //显示开启宝箱的消息提示
    private void showOpenBottleNotice(Map<String, Object> obj) {
        // Banner for an opened bottle, using the gift's title, picture and count.
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        OpenBottleNoticeBean data = JSON.parseObject(JSON.toJSONString(obj), OpenBottleNoticeBean.class);
        if(data != null && data.getGifts() != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomid());
            dataBean.setRoomname(data.getRoomname());
            dataBean.setBoxName(data.getGifts().getGiftTitle());
            dataBean.setGift_num(data.getNum());
            dataBean.setBoxNum(data.getBottleNum());
            dataBean.setBoxId(data.getBottleId());
            dataBean.setFrom(data.getFromExt());
            dataBean.setGiftIcon(data.getGifts().getGiftPic());
            giftControl.loadGift(dataBean);
        }
    }

    //显示送出宝箱的消息提示
    private void showSendBottleNotice(Map<String, Object> obj) {
        // Banner for a sent bottle. The single receiver is wrapped in a list.
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        SendBottleMsgBean data = JSON.parseObject(JSON.toJSONString(obj), SendBottleMsgBean.class);
        if(data != null && data.getFrom() != null && data.getTo() != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomId());
            dataBean.setRoomname(data.getRoomName());
            dataBean.setBoxName(data.getGiftTitle());
            dataBean.setGift_num(data.getNum());
            List<UserBaseInfoBean> to = new ArrayList<>();
            to.add(data.getTo());
            dataBean.setTo(to);
            dataBean.setFrom(data.getFrom());
            dataBean.setGiftIcon(data.getGiftPic());
            giftControl.loadGift(dataBean);
        }
    }

    //宝箱礼物的
    private void showOpenBoxNotice(final BoxGiftBrocastBean data) {
        // Counts duplicate gift ids. For example, gifts [5, 5, 7] give {5: 2, 7: 1} and two
        // banners, 5 ×2 and 7 ×1.
        HashMap<Integer, Integer> map = new HashMap<>();
        for (Integer i : data.getGifts()) {
            if (map.containsKey(i)) {
                int value = map.get(i);
                map.put(i, ++value);
            } else {
                map.put(i, 1);
            }
        }

        Iterator<Map.Entry<Integer, Integer>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomid());
            dataBean.setRoomname(data.getRoomname());
            dataBean.setBoxName(data.getBoxName());
            dataBean.setGift_id(String.valueOf(entry.getKey()));
            dataBean.setGift_num(entry.getValue());
            dataBean.setBoxNum(data.getBoxNum());
            dataBean.setBoxId(data.getBoxId());
            dataBean.setFrom(data.getFromExt());
            dataBean.setToExt(data.getToExt());

            if (data.getGiftList() != null) {
                // The icon is found by the gift id as a string in giftList, falling back to the
                // single gift picture.
                dataBean.setGiftIcon((String) data.getGiftList().get(dataBean.getGift_id()));
            } else if(!TextUtils.isEmpty(data.getGiftPic())){
                dataBean.setGiftIcon(data.getGiftPic());
            }

            giftControl.loadGift(dataBean);

        }
    }


    /**
     * Banner for a pretty number, with level, number and the owner's avatar and nickname.
     */
    private void buildBeautifulNoNotice(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        BeautifulNoBean data = JSON.parseObject(JSON.toJSONString(obj), BeautifulNoBean.class);
        if(data != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomid());
            dataBean.setNolevel(data.getNolevel());
            dataBean.setNoName(data.getNoName());
            UserBaseInfoBean fromBean = new UserBaseInfoBean();
            fromBean.setAvatar(data.getAvatar());
            fromBean.setNickName(data.getNickName());
            dataBean.setFrom(fromBean);

            giftControl.loadGift(dataBean);
        }
    }

    /**
     * Skipped when banners are off or the sender info is missing.
     */
    private void buildOpenBoxTopNotice(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        BoxGiftBrocastBean data = JSON.parseObject(JSON.toJSONString(obj), BoxGiftBrocastBean.class);
        if(data != null && data.getFromExt() != null) {
            //显示对应的礼物提示
            showOpenBoxNotice(data);
        }
    }


    //建立开宝箱消息
    private void buildOpenBoxMsg(Map<String, Object> obj, final IMMessage message) {
        // Saves the box result to the list once the sender is known to the member cache, fetching
        // it first when needed.
        final OpenBoxMsgBean boxMsg = JSON.parseObject(JSON.toJSONString(obj), OpenBoxMsgBean.class);
        if (obj.containsKey("from") && boxMsg != null) {
            final String uid = obj.get("from").toString();
            if (!TextUtils.isEmpty(uid)) {
                if (ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, uid) == null) {
                    ChatRoomMemberCache.getInstance().fetchMember(roomId, uid, new SimpleCallback<ChatRoomMember>() {
                        @Override
                        public void onResult(boolean success, ChatRoomMember result, int code) {
                            if (success) {
                                MicHelper.getInstance().saveOpenBoxMsg(messageListPanel, roomId, boxMsg.getGifts(), message, obj);
                            }
                        }
                    });
                } else {
                    MicHelper.getInstance().saveOpenBoxMsg(messageListPanel, roomId, boxMsg.getGifts(), message, obj);
                }
            }
        }
    }

    /**
     * Shows the level-up dialog for whatever data arrives.
     */
    private void upgradePrompt(Map<String, Object> obj) {
        UserLevelUpgradeBean data = JSON.parseObject(JSON.toJSONString(obj), UserLevelUpgradeBean.class);
        UserLevelUpgradeDialog userLevelUpgradeDialog = new UserLevelUpgradeDialog(this, false);
        userLevelUpgradeDialog.setData(data);
        userLevelUpgradeDialog.show();
    }


    /**
     * After the dialog, laba info is refreshed when the upgraded user is the local one, matched by
     * the uid converted from the account.
     */
    private void upgradeCFPrompt(Map<String, Object> obj) {
        UserCFLevelUpgradeBean data = JSON.parseObject(JSON.toJSONString(obj), UserCFLevelUpgradeBean.class);
        UserLevelCFUpgradeDialog userLevelCFUpgradeDialog = new UserLevelCFUpgradeDialog(this, false);
        userLevelCFUpgradeDialog.setData(data);
        userLevelCFUpgradeDialog.show();
        if (data != null && data.getFromExt() != null &&  !TextUtils.isEmpty(data.getFromExt().getWealthLevel()) && !TextUtils.isEmpty(data.getFromExt().getUid()) && data.getFromExt().getUid().equals(Tools.getDDIDForAccount(DemoCache.getAccount()))) {
            getUserLabaInfo();
        }
    }

    public MessageRecycleViewEx getMessageListPanel() {
        return messageListPanel;
    }

    /**
     * Returns "" when empty, so showAllMicGiftAnmi stops.
     */
    private String getFirstAllMicQueue() {
        String queue = mAllMicGiftQueue.size() > 0 ? mAllMicGiftQueue.getFirst() : "";
        MLog.e("mAllMicGiftQueue.size","" + mAllMicGiftQueue.size());
        return queue;
    }

    /**
     * Playback starts only when the queue was empty. Otherwise message 1 reaches this gift later.
     * For example, A arrives and plays; B arrives and waits as [A, B].
     */
    private void addGiftReceveQueue(SendGiftBean msg) {
        MLog.e("devlog,礼物队列个数", mRecevieGiftQueue.size() + ";" + (isLoadingGiftSvgaAnim ? "还在加载中" : "加载完成"));
        if (mRecevieGiftQueue.size() == 0) {
            mRecevieGiftQueue.add(msg);
            playGiftAnim(msg);
        } else {
            mRecevieGiftQueue.add(msg);
        }
    }

    /**
     * Same rule as the SVGA queue; only the first gift starts showMicAnim.
     */
    private void addNormalGiftReceveQueue(SendGiftBean msg) {
        MLog.e("devlog,普通礼物队列个数", "" + mReceiveNormalGiftQueue.size());
        if (mReceiveNormalGiftQueue.size() == 0) {
            mReceiveNormalGiftQueue.add(msg);
            playNormalGiftAnim(msg);
        } else {
            mReceiveNormalGiftQueue.add(msg);
        }
    }

    /**
     * Peeks without removing, because message 1 removes the head when playback ends.
     */
    private SendGiftBean getFirstGiftQueue() {
        SendGiftBean msg = mRecevieGiftQueue.size() > 0 ? mRecevieGiftQueue.getFirst() : null;
        MLog.e("mRecevieGiftQueue.size", mRecevieGiftQueue.size() + "");
        return msg;
    }

    protected SendGiftBean getFirstNormalGiftQueue() {
        SendGiftBean msg = mReceiveNormalGiftQueue.size() > 0 ? mReceiveNormalGiftQueue.getFirst() : null;
        MLog.e("mReceiveNormalGiftQueue.size", "" + mReceiveNormalGiftQueue.size());
        return msg;
    }

    /**
     * Binds the blind-mode views and the explain button.
     */
    private void findBlindView() {
        mBlindNavigationIV1 = (ImageView) findView(R.id.iv_navigation_1);
        mBlindNavigationIV2 = (ImageView) findView(R.id.iv_navigation_2);
        mBlindNavigationIV3 = (ImageView) findView(R.id.iv_navigation_3);
        mBlindNavigationArrowIV1 = (ImageView) findView(R.id.iv_navigation_arrow_1);
        mBlindNavigationArrowIV2 = (ImageView) findView(R.id.iv_navigation_arrow_2);
        mBlindSetupIV = (ImageView) findView(R.id.iv_setup);
        mTVExplandeInBlindMode = (TextView) findView(R.id.tv_explain);
        mChosePartnerAnimation = (BlindChosePartnerAnimationView) findView(R.id.view_chose_partner_animation);
        mTVExplandeInBlindMode.setOnClickListener(baseClickListener);
    }

    /**
     * Binds the PK labels and the win and lose icons.
     */
    private void findPkView() {
        tvMatchCountDown = (TextView) findView(R.id.tvMatchCountDown);
        pkLeftResult = (ImageView) findView(R.id.leftRes);
        pkRightResult = (ImageView) findView(R.id.rightRes);
    }
    //切换当前房间模式
    protected void getBlindInfo(int roomMode) {
        // BLIND keeps the blind info. BOARD and GAME clear blind data, and GAME also loads the
        // page for mGameId. Other modes store the raw value and clear the info.
        if (roomMode == ChatRoomMould.BLIND.getValue()) {
            mRoomMode = ChatRoomMould.BLIND.getValue();
        } else if (roomMode == ChatRoomMould.BOARD.getValue()) {
            mRoomMode = ChatRoomMould.BOARD.getValue();
            clearValueForBlind();
        } else if (roomMode == ChatRoomMould.GAME.getValue()) {
            mRoomMode = ChatRoomMould.GAME.getValue();
            loadWebGame(mGameId);
            clearValueForBlind();
        } else {
            mRoomMode = roomMode;
            mBlindRoomInfo = null;
            clearValueForBlind();
        }
        // The PK button is hidden outside the inner PK mode. Nothing here shows it.
        if(roomMode != ChatRoomMould.PK_INNER.getValue()) {
            masterPKBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the user's seat, -1 when off mic, so the game knows who is playing.
     */
    private void loadWebGame(int gameId) {
        initGameWeb();
        mLiveGameAreaWebView.startLoad(isMineOnMicIndex(DemoCache.getAccount()), gameId);
    }

    //region VIP 麦

    private void getVipMic(final boolean ifFirstEnter) {
        // onAfter runs after success or error, so on first entry the mic list loads even when VIP
        // data fails.
        if (mUserBean == null) {
            return;
        }
        RequestClient.getMicVipInfo(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse st = STResponse.init(response);
                if (st.isSuccess()) {
                    List<VipMicBean> list = st.getList(VipMicBean.class);
                    setVipMicInfoToCache(list);
                } else {
                    showToast(st.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (ifFirstEnter) {
                    getAllMicList(null, ifFirstEnter);
                }
            }
        });
    }
    //endregion


    //region 麦序相关


    private void setVipMicInfoToCache(List<VipMicBean> list) {
        // Keyed by VIP level; a later entry with the same level replaces the earlier one.
        if (list == null || list.size() == 0) {
            return;
        }
        for (VipMicBean bean : list) {
            mVipMicCache.put(bean.getLevel(), bean);
        }
    }
    //endregion

    private void sendADanmu(String content, final DanMuBean bean) {
        // A null bean, empty text or a muted user stops the send before any request.
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.msg_code_chat_enter_content_tips));
            return;
        }
        if (isMineMuted()) {
            showToast(getString(R.string.msg_code_chat_muted_for_cannot_senddanmu));
            return;
        }
        RequestClient.sendDanmu(mUserBean.getUid(), mUserBean.getAccessToken(), roomId,
                Tools.encodeUrl(content),
                bean.getToolNo() + "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            // The local count drops only for bean id 1 with some left. For
                            // example, 100 becomes 99 and shows "99"; 1 becomes 0 and hides the
                            // badge. Counts above 99 show "…".
                            if (mUserDanmuInfo != null
                                    && mUserDanmuInfo.getAmount() > 0 && bean.getId() == 1) {
                                mUserDanmuInfo.setAmount(mUserDanmuInfo.getAmount() - 1);
                                if (mUserDanmuInfo.getAmount() > 0) {
                                    mDanmuCount.setVisibility(View.VISIBLE);
                                    mDanmuCount.setText(mUserDanmuInfo.getAmount() > 99 ? "…" : mUserDanmuInfo.getAmount() + "");
                                } else {
                                    mDanmuCount.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Code 4 offers a purchase, 2 opens recharge with the danmu price, 3
                            // asks to bind a phone.
                            if (resp.getCode() == 4) {
                                new PropsDanmuBuyDialog(LivePlayerBaseActivity.this).show();
                            } else if (resp.getCode() == 2) {
                                showRechargeDialog(bean.getPrice(), true, 3);
                            } else if (resp.getCode() == 3) {
                                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(LivePlayerBaseActivity.this);
                                bindPhoneDialog.setFrom(true);
                                bindPhoneDialog.show();
                            } else {
                                showToast(resp.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The server returns the new allowance on success, which replaces mUserLabaInfo and the badge.
     */
    private void sendALaba(final String content) {
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.msg_code_chat_enter_content_tips));
            return;
        }
        if (isMineMuted()) {
            showToast(getString(R.string.msg_code_chat_muted_for_cannot_sendlaba));
            return;
        }
        MLog.e("chaisheng", "hostId = " + getHostId());
        RequestClient.sendLaba(mUserBean.getUid(), mUserBean.getAccessToken(), Tools.encodeUrl(content),
                roomId, getHostId(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            mUserLabaInfo = resp.getObject(UserLabaInfoBean.class);
                            if (mUserLabaInfo != null) {
                                mLabaCount.setVisibility(mUserLabaInfo.getQuantity() > 0 ? View.VISIBLE : View.GONE);
                                mLabaCount.setText(mUserLabaInfo.getQuantity() > 99 ? "…" : mUserLabaInfo.getQuantity() + "");
                            }
                        } else {
                            if (resp.getCode() == 2) {
                                // Recharge uses the last known price, or 0 when no info was
                                // loaded.
                                showRechargeDialog(mUserLabaInfo != null ? mUserLabaInfo.getPrice() : 0, true, 3);
                            } else if (resp.getCode() == 3) {
                                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(LivePlayerBaseActivity.this);
                                bindPhoneDialog.setFrom(true);
                                bindPhoneDialog.show();
                            } else {
                                showToast(resp.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sender name and avatar are added only when the member is cached. The text is URL-decoded.
     */
    private void onReceivedADanmu(String extra, DanMuBean bean, String account) {
        DanmakuEntity boldDanmuEntity = new DanmakuEntity();
        boldDanmuEntity.setType(1);
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, account);
        if (chatRoomMember != null) {
            boldDanmuEntity.setName(chatRoomMember.getNick());
            boldDanmuEntity.setAvatar(chatRoomMember.getAvatar());
        }
        boldDanmuEntity.setText(Tools.decodeUrl(extra));
        addRoomDanmaku(boldDanmuEntity, bean);
    }

    /**
     * Loads laba and danmu allowances after entering.
     */
    private void getUserExtraInfo() {
        getUserLabaInfo();
        getUserDanmuInfo();
    }

    private void getUserLabaInfo() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.userLabaInfo(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // Also stores the wealth level in the shared cache.
                    mUserLabaInfo = resp.getObject(UserLabaInfoBean.class);
                    if (mUserLabaInfo != null) {
                        mLabaCount.setVisibility(mUserLabaInfo.getQuantity() > 0 ? View.VISIBLE : View.GONE);
                        mLabaCount.setText(mUserLabaInfo.getQuantity() > 99 ? "…" : mUserLabaInfo.getQuantity() + "");
                        DemoCache.setWealthLevel(mUserLabaInfo.getLevel());
                    }
                }
            }
        });
    }

    private void getUserDanmuInfo() {
        if (mUserBean == null) {
            return;
        }
        // The badge is shown only when some amount is left; a zero result leaves it as it was.
        RequestClient.userDanmuInfo(1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mUserDanmuInfo = resp.getObject(UserDanmuInfoBean.class);
                    if (mUserDanmuInfo != null && mUserDanmuInfo.getAmount() > 0) {
                        mDanmuCount.setVisibility(View.VISIBLE);
                        mDanmuCount.setText(mUserDanmuInfo.getAmount() > 99 ? "…" : mUserDanmuInfo.getAmount() + "");
                    }
                }
            }
        });
    }

    /**
     * The user setting key_room_set_laba at 1 blocks lasers. Animations are loaded before queuing,
     * because playLabaBrocast uses labaStart at once.
     */
    private void onReceivedLaba(Map<String, Object> remoteExtension) {
        if (Preferences.getInt("key_room_set_laba", 0) == 1) {
            return;
        }
        if (labaStart == null) {
            labaStart = AnimationUtils.loadAnimation(LivePlayerBaseActivity.this, R.anim.follow_anim_from_right_to_center);
        }
        if (labaEnd == null) {
            labaEnd = AnimationUtils.loadAnimation(LivePlayerBaseActivity.this, R.anim.follow_anim_from_center_to_left);
        }
        LabaReceiveInfoBean bean = JSON.parseObject(JSON.toJSONString(remoteExtension), LabaReceiveInfoBean.class);
        addLabaBrocastQueue(bean);
    }

    private void playLabaBrocast(final LabaReceiveInfoBean bean) {
        // A banner without sender info is removed and the next one tried. For example, [bad, B]
        // drops bad and plays B; with null the removal fails and nothing plays.
        if(bean==null||null==bean.getFromUser()){
            if (mLabaBrocastAnimationQueue.remove(bean)) {
                playLabaBrocast(pollFristForLabaQueue());
            }
            return;
        }
        if (bean == null) {
            return;
        }
        // Shows the banner for 8 s, then message 5 slides it out.
        mLabaLayout.setVisibility(View.VISIBLE);
        mLabaLayout.startAnimation(labaStart);
        setupLabaView(bean);
        Message msg = new Message();
        msg.what = 5;
        endAnimHandler.sendMessageDelayed(msg, 8 * 1000);
    }

    /**
     * Only the first banner starts playing; the rest wait for labaEndAnimListener.
     */
    private void addLabaBrocastQueue(LabaReceiveInfoBean bean) {
        if (mLabaBrocastAnimationQueue.size() == 0) {
            mLabaBrocastAnimationQueue.add(bean);
            playLabaBrocast(bean);
        } else {
            mLabaBrocastAnimationQueue.add(bean);
        }
    }

    /**
     * Returns the head without removing it, or null when empty.
     */
    private LabaReceiveInfoBean pollFristForLabaQueue() {
        if (mLabaBrocastAnimationQueue.size() > 0) {
            return mLabaBrocastAnimationQueue.getFirst();
        }
        return null;
    }

    private void findLabaView() {
        mLabaLayout = findView(R.id.layout_laba);
        mLabaUserHead = findView(R.id.iv_laba_user_head);
        mGoRoomForLaba = findViewById(R.id.btn_go);
        mLabaContent = findViewById(R.id.tv_laba_content);
    }

    /**
     * The jump button toasts for the current room and otherwise leaves for the banner's room.
     */
    private void setupLabaView(final LabaReceiveInfoBean labaReceiveInfoBean) {
        mLabaUserHead.setImageUrl(labaReceiveInfoBean.getFromUser().getAvatar());
        mLabaContent.setText(labaReceiveInfoBean.getFromUser().getNickname() + ":" + Tools.decodeUrl(labaReceiveInfoBean.getMsg()));
        mGoRoomForLaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(labaReceiveInfoBean.getRoomid()) && roomId.equals(labaReceiveInfoBean.getRoomid())) {
                    showToast(getString(R.string.msg_code_chat_already_in_room));
                } else {
                    logoutChatRoom(R.string.jump_other_live, labaReceiveInfoBean.getRoomname(), labaReceiveInfoBean.getRoomid());
                }
            }
        });
    }

    /**
     * Shows the prize and adds a simulated box message with the single gift id to the list.
     */
    private void onReceivedBoxGift(OpenBoxGiftBean bean) {
        if (bean == null) return;
        OpenBoxGetGiftDialog dialog = new OpenBoxGetGiftDialog(this, false);
        dialog.setData(bean);
        dialog.show();
        List<Integer> giftNum = new ArrayList<>();
        giftNum.add(bean.getGiftId());
        // 发送模拟礼物消息
        MicHelper.getInstance().sendOpenBoxMsg(getMessageListPanel(), roomId, DemoCache.getAccount(), bean.getBoxName(), bean.getGiftNum(), giftNum, true);
    }

    /**
     * Shows the other box prize dialog; the list record was saved by the dispatcher.
     */
    private void onReceivedGQBoxGift(NationalDayGiftBean bean) {
        if (bean == null) return;
        OpenBoxGetGiftForNationalDayDialog dialog = new OpenBoxGetGiftForNationalDayDialog(this, false);
        dialog.setData(bean);
        dialog.show();
    }

    /**
     * 房间角色操作
     *
     * @param toUserId   目标用户account
     * @param type       操作类型
     * @param onComplete 回调
     */
    protected void operationRoomRole(String toUserId, final int type, OnCompletedCallBack onComplete) {
        // The target account is converted to a user id. The callback gets the operation type and
        // that converted id.
        final String finalToUserId = !TextUtils.isEmpty(toUserId) ? Tools.getDDIDForAccount(toUserId) : "";
        RequestClient.operationRoomRole(toUserId, type, roomId, finalToUserId,
                Tools.getPhoneBrand(), Tools.getVersionName(DemoCache.getContext()), "", "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_exception));
                        return;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            if (onComplete != null) {
                                onComplete.onCompleted(type, finalToUserId);
                            }
                        } else {
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                showToast(resp.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Off mic in dispatch mode, the apply button shows the order label at 10 sp and host users see
     * the dispatch button. On mic, only the master in dispatch mode sees it.
     */
    protected void setApplyMicButtonForRoomMode(boolean isON) {
        if (isON == false) {
            if (mRoomMode == ChatRoomMould.DISPATCH.getValue()) {
                int s = 10;
                mTvQueueNumber.setTextSize(s);
                mTvQueueNumber.setVisibility(View.VISIBLE);
                mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_bg);
                mTvQueueNumber.setText(getString(R.string.msg_code_chat_apply_mic_button_text_diandan));
                mPaidanButtonText.setText(getString(R.string.msg_code_chat_paidan_button_text));
                mPaidanLayout.setVisibility(mUserBean != null && mUserBean.getIfGod() == 1 ? View.VISIBLE : View.GONE);
            } else {
                mTvQueueNumber.setVisibility(View.GONE);
                mIvQueueMic.setImageResource(R.mipmap.icon_onwheat);
            }
        } else {
            mPaidanLayout.setVisibility(mRoomMode == ChatRoomMould.DISPATCH.getValue() && isMineOnMasterPosition() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the 1-based queue position, or 0 when absent. For example, a match at list index 2
     * returns 3.
     */
    protected int getMicQueueIndex() {
        for (int i = 0; i < applyQueues.size(); i++) {
            if (applyQueues.get(i).key.equals(LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount()))) {
                return ++i;
            }
        }
        return 0;
    }

    /**
     * Hands the drawing data to the board transaction center for this room and account.
     */
    private void onReceivedBoardData(Map<String, Object> remoteExtension) {
        BoardDataBean boardDataBean = JSON.parseObject(JSON.toJSONString(remoteExtension), BoardDataBean.class);
        if (boardDataBean != null) {
            TransactionCenter.getInstance().onReceive(roomId, DemoCache.getAccount(), boardDataBean.getData());
        }
    }

    /**
     * A seat from 0 to 8 starts its 15 s choosing countdown. The chooser queries words for the
     * drawer at seat 0 and others see the waiting view.
     */
    private void boardStartChooseWord(Map<String, Object> remoteExtension, IMMessage message) {
        int indexOnMic = -1;
        int sessId = -1;
        int uid = 0;
        try {
            indexOnMic = (Integer) remoteExtension.get("index");
            sessId = (Integer) remoteExtension.get("sessid");
            uid = (Integer) remoteExtension.get("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (indexOnMic >= 0 && indexOnMic < 9) {
            ((MicItemBoardView) getMicItemView(indexOnMic)).startCountDown(15);
            String drawUserID = getMicItemView(0).getChatRoomMember() != null ? getMicItemView(0).getChatRoomMember().getAccount() : "";
            if (isMineOnMicIndex(DemoCache.getAccount()) == indexOnMic) { //如果是我选词
                //获取选词信息
                mBoardLiveView.queryRandThesaurus(drawUserID, roomId);

                if (sessId >= 0) {
                    mBoardLiveView.setSessionInfo(sessId, indexOnMic);
                }
            } else {
                mBoardLiveView.setWaiterView(roomId, uid + "");
            }
            messageListPanel.inComingMessage(message);
        }
        //清除麦位
        MicItemBaseView[] baseViews = getMicItemViewArray();
        for (MicItemBaseView view : baseViews) {
            if (view.getIndex() != indexOnMic && view instanceof MicItemBoardView) {
                ((MicItemBoardView) view).cancelCountDown();
                ((MicItemBoardView) view).clearTopState();
            }
        }

    }

    /**
     * The drawing seat gets a 90 s countdown and all other valid board seats are cleared.
     */
    private void boardStartDrawWord(Map<String, Object> remoteExtension) {
        int indexOnMic = -1;
        try {
            indexOnMic = (Integer) remoteExtension.get("index");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (indexOnMic >= 0 && indexOnMic < 9) {
            ((MicItemBoardView) getMicItemView(indexOnMic)).startCountDown(90);
        }
        //清除麦位
        MicItemBaseView[] baseViews = getMicItemViewArray();
        for (MicItemBaseView view : baseViews) {
            if (view.getIndex() >= 0 && view.getIndex() < 9) {
                if (view.getIndex() != indexOnMic && view instanceof MicItemBoardView) {
                    ((MicItemBoardView) view).cancelCountDown();
                    ((MicItemBoardView) view).clearTopState();
                }
            }
        }
    }

    /**
     * Ends one round when an answer is present. The dialog gets a board snapshot, and the board is
     * cleared once the dialog's image view is ready.
     */
    private void boardSignEnd(Map<String, Object> remoteExtension) {

        BoardNineToFourDataBean dataBean = JSON.parseObject(JSON.toJSONString(remoteExtension), BoardNineToFourDataBean.class);
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getAnswer())) {
                if (isDestroyed) {
                    return;
                }
                BoardSigleEndDialog dialog = new BoardSigleEndDialog(LivePlayerBaseActivity.this);
                dialog.setViewInitedListener(new BoardSigleEndDialog.ViewInitedListenr() {
                    @Override
                    public void inited(ImageView imageView) {
                        if (mBoardLiveView != null) {
                            mBoardLiveView.getSnot(imageView);
                            mBoardLiveView.clearBoard();
                        }
                    }
                });
                dialog.setData(dataBean, roomId);
                dialog.show();

            }
        }
    }

    /**
     * Clears the board, then shows the final result unless the screen is gone.
     */
    private void boardGameEnd(Map<String, Object> dataMap) {
        if (mBoardLiveView != null) {
            mBoardLiveView.clearBoard();
        }
        BoardNineToFiveDataBean bean = JSON.parseObject(JSON.toJSONString(dataMap), BoardNineToFiveDataBean.class);
        if (bean != null) {
            if (!isDestroyed) {
                BoardAllEndDialog dialog = new BoardAllEndDialog(LivePlayerBaseActivity.this);
                dialog.setData(bean);
                dialog.show();
            }
        }
    }

    /**
     * Leaves the IM room, clears cached members and room data, then closes the task.
     */
    protected void exitAndClearRoom() {
        if (TextUtils.isEmpty(roomId)) return;
        // clear
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        clearRoomInfo();
        finishAndRemoveTask();
    }

    /**
     * Default for the blind master menu; subclasses check their seats.
     */
    protected boolean isMicAllEmpty() {
        return true;
    }

    /**
     * While a board round is in state 2, a message flagged boardAnswer 1 from a non-drawer on mic
     * shows as a wrong answer on the sender's seat.
     */
    private void setBoardWrongAnswer(IMMessage msg) {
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
        if ((int) extent.get("boardAnswer") == 1) {
            int index = isMineOnMicIndex(msg.getFromAccount());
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
        // For example, with answer "dog", input "cat" passes the length check. A non-drawer at
        // seat 3 then gets 2 and the seat shows "cat", while "cats" returns 0.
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
        if (index == mBoardRoomInfo.getIndex()) {
            return 3;
        }
        if (answer.equals(mBoardRoomInfo.getAnswer())) {
            return 1;    // 正确答案，发送
        }
        if (!answer.equals(mBoardRoomInfo.getAnswer())) {
            index = isMineOnMicIndex(DemoCache.getAccount());
            if (index >= 0 && index < 9 && mBoardRoomInfo.getIndex() != index && getMicItemView(index) instanceof MicItemBoardView) {
                ((MicItemBoardView) getMicItemView(index)).setWrongAnswerView(answer);
            }
            return 2;    //错误答案，内部通知
        }
        return 0;
    }

    /**
     * Default host id sent with a laba; subclasses may supply one.
     */
    protected String getHostId() {
        return "";
    }

    /**
     * @return false : 没有答对 ; true : 已经答对
     */
    private boolean alreadyAnswerRightBoard() {
        // True when this user's entry in the round data has a grade above 0.
        if (mBoardRoomInfo == null ||
                mBoardRoomInfo.getData() == null)
            return false;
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
        // Reports the unmasked answer with the round ids; a failure is only logged.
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

    /**
     * The listener receives the dialog's content text when confirmed.
     */
    public void showCommonDialg(String content, OnPositiveListener listener) {
        showCommonDialg(content, (View.OnClickListener) v -> listener.onPositive(content));
    }

    /**
     * The positive button runs the click handler and then dismisses; cancel only dismisses.
     */
    public void showCommonDialg(String content, View.OnClickListener onClickListener) {
        MDialog dialog = new MDialog(this);
        dialog.setMessage(content);
        dialog.setPositiveButton(getString(R.string.ok), v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        dialog.setNegativeButton(getString(R.string.cancel), v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Reads string fields only; missing or non-string values become "".
     */
    private void controlMicStateForGameWodi(Map<String, Object> dataMap) {
        if (mRoomMode != ChatRoomMould.GAME.getValue()) {
            return;
        }
        String other = "";
        String account = "";
        if (dataMap.containsKey("other") && dataMap.get("other") instanceof String) {
            other = (String) dataMap.get("other");
        }
        if (dataMap.containsKey("account") && dataMap.get("account") instanceof String) {
            account = (String) dataMap.get("account");
        }
        MLog.e("devuser", "other = " + other + ";account = " + account);
        micMuteForGame(account, other);
    }

    /**
     * Long press on messages is disabled.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Default false, so the PK dialogs above stay hidden unless a subclass overrides.
     */
    public boolean isMineOnMasterPosition() {
        return false;
    }

    protected void setMasterBlindOperate() {
    }

    /**
     * Sends only over a connected socket; otherwise the status is dropped.
     */
    protected void emitRoomStatus(boolean status) {
        NimApplication application = ((NimApplication) getApplication());
        if (application.getSocket() != null && application.getSocket().connected()) {
            SocketIODataBean bean = SocketIODataBean.getCommandBean();
            bean.setRoomid(roomId);
            bean.setStatus(status ? 1 : 0);
            application.getSocket().emit("chatStatus", new Gson().toJson(bean));
        }
    }

    /**
     * Reports only game, blind and board modes. Blind sends seq 0 and board 1. Game looks up its
     * seq; for example, cached {12: 3} with modeId 12 sends 3, while 13 sends nothing.
     */
    protected void emitGameStatus(boolean status, int roomType, int modeId) {
        // 房间状态上报，只有 GAME、BLIND、BOARD 模式上报
        if (roomType != ChatRoomMould.GAME.getValue() &&
                roomType != ChatRoomMould.BLIND.getValue() &&
                roomType != ChatRoomMould.BOARD.getValue()) {
            return;
        }
        // 房间状态上报
        NimApplication application = ((NimApplication) getApplication());
        if (application.getSocket() != null && application.getSocket().connected()) {
            SocketIODataBean bean = SocketIODataBean.getCommandBean();
            bean.setRoomid(roomId);
            bean.setStatus(status ? 1 : 0);
            if (roomType == ChatRoomMould.BLIND.getValue() ||
                    roomType == ChatRoomMould.BOARD.getValue()) {
                bean.setSeq(roomType == ChatRoomMould.BLIND.getValue() ? 0 : 1);
            } else {
                // Built on first use from the mode with id 5. If it has no games, nothing is sent
                // and the map stays null.
                if (mGameMap == null) {
                    List<RoomModeBean> roomModes = DemoCache.getRoomModes();
                    if (roomModes == null || roomModes.size() == 0) return;
                    List<RoomGameInfoBean> games = null;
                    for (RoomModeBean modeBean : roomModes) {
                        if (modeBean.getId() == 5) {
                            games = modeBean.getGames();
                        }
                    }
                    if (games == null || games.size() <= 0) return;
                    mGameMap = new HashMap<>();
                    for (RoomGameInfoBean game : games) {
                        mGameMap.put(game.getId(), game.getSeq());
                    }
                }
                if (mGameMap == null || mGameMap.size() <= 0 || modeId <= 0 || mGameMap.get(modeId) == null) {
                    return;
                }
                bean.setSeq(mGameMap.get(modeId));
            }
            application.getSocket().emit("gameStatus", new Gson().toJson(bean));
        }
    }

    /**
     * Hook for opening the gift panel, used by the 80-1 banner click.
     */
    protected void showButtomGift(ChatRoomMember member, boolean isSelf, boolean isRandom) {

    }

    /**
     * Layout passed to setContentView in onCreate and after configuration changes.
     */
    protected abstract int getActivityLayout();

    /**
     * Inflated into controlContainer by findControlViews.
     */
    protected abstract int getControlLayout();

    /**
     * View id given to InputPanel as its root.
     */
    protected abstract int getLayoutId();

    /**
     * 0 left hides the badge and stops the timer. Otherwise the number is updated, and a countdown
     * starts only when the badge was hidden.
     */
    protected void roomRedPacket(final String packageId, long endtime, final int surplusAmount) {
        if (clRedP == null) {
            clRedP = findViewById(R.id.clRedP);
            tvRedPNum = findViewById(R.id.tvRedPNum);
            tvRedPTime = findViewById(R.id.tvRedPTime);
        }
        if (surplusAmount == 0) {
            clRedP.setVisibility(View.GONE);
            if (redPacketTimer != null) {
                redPacketTimer.cancel();
            }
            return;
        }
        tvRedPNum.setText("" + surplusAmount);
        if (clRedP.getVisibility() == View.GONE) {
            clRedP.setVisibility(View.VISIBLE);
            // Remaining time is the end time minus the server-corrected now.
            long time = endtime - (System.currentTimeMillis() + DemoCache.getTimeDiffWithServer());
            if (redPacketTimer != null) {
                redPacketTimer.cancel();
            }
            (redPacketTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvRedPTime != null) {
                        // Days and hours are subtracted but not shown. For example, 125000 ms
                        // leaves 2 min 5 s and shows "02:05", while 1 h 2 min 5 s also shows
                        // "02:05".
                        long dayNum = millisUntilFinished / (1000 * 60 * 60 * 24);//天
                        millisUntilFinished = millisUntilFinished - dayNum * (1000 * 60 * 60 * 24);
                        long hourNum = millisUntilFinished / (1000 * 60 * 60);//小时
                        millisUntilFinished = millisUntilFinished - hourNum * (1000 * 60 * 60);
                        long minNum = millisUntilFinished / (1000 * 60);//分种
                        millisUntilFinished = millisUntilFinished - minNum * (1000 * 60);
                        long s = millisUntilFinished / 1000;//秒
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
        // Replaced on each call, so a tap uses the latest remaining amount.
        clRedP.setOnClickListener(v -> showOpenRedPDialog(packageId, surplusAmount));
    }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String zeroStr(long num) {
        if (num <= 9) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    /**
     * After a successful grab the badge shows one less locally, for example 5 becomes 4. The
     * dialog can open the wallet with request code 1.
     */
    private void showOpenRedPDialog(String packageId, int num) {
        RequestClient.receivePacket(roomId, packageId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed) return;
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    RoomRedPacketReceiveBean bean = stResponse.getObject(RoomRedPacketReceiveBean.class);
                    if (bean != null) {
                        RoomOpenRedPacketDialog dialog = new RoomOpenRedPacketDialog(LivePlayerBaseActivity.this, bean);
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

    /**
     * Opens the send dialog. Success hides the keyboard and recharge opens the recharge dialog
     * with the amount.
     */
    protected void showRoomRedPacket() {
        RoomRedPacketDialog dialog = new RoomRedPacketDialog(LivePlayerBaseActivity.this, roomId);
        dialog.setListener(new RoomRedPacketDialog.RechargeListener() {
            @Override
            public void success() {
                //关闭软键盘
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void recharge(String money) {
                showRechargeDialog(Integer.parseInt(money), true, 3);
            }
        });
        dialog.show();
    }

    /**
     * Hides the badge without stopping its countdown.
     */
    protected void hideRedPacket() {
        if (clRedP != null) {
            clRedP.setVisibility(View.GONE);
        }
    }
    /**
     * Rain plays only during the holiday period and when the text contains the holiday name.
     */
    private void showPicRain(String giftName) {
        if (TextUtils.isEmpty(giftName))
            return;
        if (Tools.isDuanwuTime() && giftName.contains("端午节")) {
            mRainView.setImgResId(R.mipmap.icon_pic_rain_duanwu);
            mRainView.start(true);
        }
    }

    /**
     * Hook for drawing normal gifts on mic seats.
     */
    protected void showMicAnim(final SendGiftBean chatInfo) {

    }

    /**
     * Plays the packet animation, then shows the badge when it finishes or when decoding fails.
     */
    private void showRPAnim(final String packageId, final long endtime, final int surplusAmount) {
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
                    roomRedPacket(packageId, endtime, surplusAmount);
                }
            });
        } catch (Exception e) {
            roomRedPacket(packageId, endtime, surplusAmount);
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
                roomRedPacket(packageId, endtime, surplusAmount);
            }
        });
    }

    /**
     * Called at the end of a successful fetchRoomInfo.
     */
    protected void fetchRoomInfoSuccess() {

    }

    /**
     * Called from enterIMRoomSuccess after input views are bound.
     */
    protected void setRoomInfo() {

    }

    /**
     * Called on exit and when entering throws.
     */
    protected void clearRoomInfo() {
    }

    /**
     * Called by getBlindInfo for every mode except blind.
     */
    protected void clearValueForBlind() {

    }

    /**
     * Called for action 1-2, before the message is listed.
     */
    protected void closeRoom() {

    }

    /**
     * Called after the kick toast and broadcast.
     */
    protected void kickOutRoom() {

    }


    protected void onQueueReduce(ChannelConfig config) {

    }

    protected void onQueueAdd(ChannelConfig config) {
        // do nothing
    }

    /**
     * Receives the first kicked account.
     */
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


    /**
     * Receives the sender of a 3-1 message meant for the local account.
     */
    protected void takeOnMic(String account) {
    }

    protected void micMute(MicItemBaseView micView) {
        // do nothing
    }

    /**
     * Receives the sender and level of a 5-1 message.
     */
    protected void volumnChange(String account, int level) {
        // do nothing
    }

    /**
     * Default null; subclasses map accounts to seats.
     */
    public MicItemBaseView getMicItemByAccount(String account) {
        return null;
    }

    /**
     * Default null; isTeamPkReady and the board handlers need a subclass array.
     */
    public MicItemBaseView[] getMicItemViewArray() {
        return null;
    }

    /**
     * Default null; the board handlers cast the result to a board seat.
     */
    public MicItemBaseView getMicItemView(int id) {
        return null;
    }

    /**
     * Called when a member's config or skill card changes.
     */
    protected void showMicList() {
    }

    /**
     * Called for queue changes and first entry with a null attachment.
     */
    protected void getAllMicList(ChatRoomQueueChangeAttachment attachment, boolean isFirstEnter) {

    }

    protected void updateMaterUI() {

    }

    protected void getMagicList() {

    }

    protected void refreshMicStatus() {

    }

    /**
     * Called for action 4-3.
     */
    protected void updateCaifuRank() {

    }

    protected void updateMeiliRank() {
    }

    /**
     * Called for action 5-2 with the account and flag.
     */
    protected void micSelfMute(String account, boolean isMute) {
    }

    protected void setOtherMicMuted(String account, boolean isDisAudio) {
    }

    protected void playMagicWithFrom(String accid, String emoji, int mNum) {
        // do nothing
    }

    /**
     * Called when the local account is polled off the queue.
     */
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


    /**
     * Called for action 2-4.
     */
    protected void showMagicEmoticon(Map<String, Object> dataMap) {

    }

    /**
     * Called for action 12-3.
     */
    protected void showDiceEmoticon(Map<String, Object> dataMap) {

    }

    /**
     * Called from a 2-5 banner click with the box type from getType.
     */
    public void openBoxDialog(int i, OverAllGiftBean bean) {
    }

    /**
     * Called by danmu, laba and red-packet flows with price, flag and type 3.
     */
    public void showRechargeDialog(int i, boolean isRed, int type){}


    /**
     * Receives the info-update notice's extension map.
     */
    protected void onReceiveChatRoomInfoUpdate(Map<String, Object> map) {
    }


    /**
     * Called when the room goes offline.
     */
    protected abstract void onDisconnected();


    /**
     * Called by banner and laba jumps to leave for another room.
     */
    void logoutChatRoom(final int source, final String roomName, final String roomId) {
        // do nothing
    }

    /**
     * Called by game mic events and action 5-3.
     */
    protected void micMuteForGame(String account, String other) {
        // do nothing
    }

    /**
     * Called with the rebuilt gamer map and state.
     */
    protected void showMicListForGame(Map<String, ChangeGameMemberBean> gamerMap, int gameState) {
        // do nothing
    }

    /**
     * Called from the blind master dialog.
     */
    protected void masterReportAllUserOnMic() {
        // do nothing
    }

    /**
     * Called when the room comes online.
     */
    protected abstract void onConnected();

    protected void initializeEngine() {
    }

}
