package com.gartavo.qiudai.avchart.activity;

import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.LiveBGMFloatTouchControl;
import com.gartavo.qiudai.avchart.input.InputPanel;
import com.gartavo.qiudai.avchart.model.BlindRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BottleTypeBean;
import com.gartavo.qiudai.avchart.model.CPPairSuccessedInfoBean;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.ChannelInfo;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;
import com.gartavo.qiudai.avchart.model.HeartBeatInfoBean;
import com.gartavo.qiudai.avchart.model.LabaReceiveInfoBean;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownInfoBean;
import com.gartavo.qiudai.avchart.model.PointLocationBean;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.model.UserDanmuInfoBean;
import com.gartavo.qiudai.avchart.model.UserLabaInfoBean;
import com.gartavo.qiudai.avchart.model.VipMicBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerAnimationView;
import com.gartavo.qiudai.avchart.ui.GameContainerWebView;
import com.gartavo.qiudai.avchart.ui.MicItemGodView;
import com.gartavo.qiudai.avchart.ui.RoomPKPanelView;
import com.gartavo.qiudai.avchart.ui.RoomPKWaitV2Dialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.avchart.ui.periscope.PeriscopeLayout;
import com.gartavo.qiudai.avchart.ui.rain.RainView;
import com.gartavo.qiudai.module.widget.LiveEnterShowView;
import com.gartavo.qiudai.widget.combogiflib.periscope.GiftAnimLayout;
import com.gartavo.qiudai.widget.danmuku.DanMuHelper;
import com.gartavo.qiudai.widget.giftlibray.GiftControl;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MagicPickerView;
import com.netease.nim.uikit.business.session.module.MagicBean;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.wang.avi.AVLoadingIndicatorView;

import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {

    // 礼物动效加载超时后，通知播放下一个礼物动效
    class GiftSvgaLoadingTimer extends CountDownTimer {
        /**
         * CountDownTimer delivers onTick and onFinish through a Handler on the thread that created
         * it, so create this timer on a thread that has a Looper, normally the main thread.
         */
        public GiftSvgaLoadingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the handler is not set when the timeout fires, the timer ends silently and
            // nothing here moves the gift animation queue on.
            if (LivePlayerBaseActivity.this.endAnimHandler != null) {
                MLog.e("devlog,\u52a0\u8f7d\u793c\u7269\u8d85\u65f6",
                        "\u64ad\u653e\u4e0b\u4e00\u4e2a\u793c\u7269\u52a8\u6548");
                // Only the message code 1 is posted, with no object attached, so whichever case
                // handles 1 must not expect a payload. Changing the code means changing the
                // handler to match.
                LivePlayerBaseActivity.this.endAnimHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {}
    }

    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();
    /**
     * 30 * 1000 = 30000 ms, which is 30 seconds. It fits easily in an int.
     */
    private static final int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 30 * 1000;

    protected String meetingName;
    protected int style;

    //可控层容器
    protected LinearLayout controlContainer;

    // 输入面板相关
    protected InputPanel inputPanel;
    private EditText messageEditText;

    // 表情
    protected EmoticonPickerView emoticonPickerView;
    protected SVGAImageView giftBtn;
    protected TextView interactionBtn; // 互动栏
    protected ImageView masterBtn;
    protected ImageView pkLeftResult;
    protected ImageView pkRightResult;

    protected ImageView masterPKBtn;

    /**
     * This is separate from mGiftSvgaLoadingTimer, so cancelling one does not stop the other.
     */
    private CountDownTimer redPacketTimer;


    private ImageView labaBtn,mGoRoomForLaba;

    protected ImageView magicBtn;

    protected MImageView iv_bg;

    // 礼物
    protected ViewGroup giftLayout;
    protected GridView giftView;

    protected ImageView maseterBlindBtn;

    protected View clRedP;

    protected ScaleAnimation scaleAnimation;

    //消息列表
    protected MessageRecycleViewEx messageListPanel;

    protected LinearLayout overLayout;
    protected String pullUrl;

    protected String isFirstEnterRoom;

    /**
     * This stays null until assigned, so check it for null before parsing.
     */
    SVGAParser parser = null;

    protected PeriscopeLayout periscopeLayout;
    private SVGAImageView iv_svga;
    private ImageView iv_gif;

    protected String roomId;
    protected ChatRoomInfo roomInfo;

    protected long cid;

    protected boolean isDestroyed = false;

    /**
     * Keys are boxed Integers, so a lookup with a null key returns nothing. A duplicate key
     * replaces the earlier GiftBean.
     */
    protected Map<Integer, GiftBean> mGiftMap = new HashMap<>();
    /**
     * Fields with no access modifier, like this one, are visible only inside this package. A
     * subclass in another package cannot reach them.
     */
    List<MagicBean> mMagicEmojiBeans = new ArrayList<>();
    /**
     * android.util.ArrayMap looks keys up by binary search over sorted hash codes, so it suits
     * small maps. Lookups slow down as the number of entries grows.
     */
    Map<String, MagicBean> mMagicMap = new ArrayMap<>();

    TextView  roomIdTv;
    TextView roomPvTv;
    protected TextView roomType;

    protected boolean voiceMute = false;
    private LiveEnterShowView lsvShow;
    protected boolean localmicMute = false;

    protected ViewGroup rootView;//根布局
    protected ViewGroup audioModeBgLayout;
    protected RelativeLayout mLabaLayout,mTopRightRankLayout;
    private RoundedImageView mLabaUserHead;
    private TextView mLabaContent, mLabaCount;

    //房间层
    protected RelativeLayout mTopLayout;
    protected LinearLayout mTopBarLayout, mTreasureDetailLayout;
    protected FrameLayout mMicGiftLayout;
    private FrameLayout mAllMicGiftAnimLayout;
    protected RelativeLayout mPaidanLayout;
    protected TextView mPaidanButtonText;
    protected TextView mTvQueueNumber;
    private RelativeLayout mMagicLayout, mEmojiLayout;
    protected RelativeLayout mQueueMicLayout; //排麦队列布局
    protected ImageView mIvQueueMic; //排麦菜单
    protected TextView mDanmuCount;//弹幕数量
    protected ImageView mBlindNavigationIV1,mBlindNavigationIV2,mBlindNavigationIV3,mBlindNavigationArrowIV1,mBlindNavigationArrowIV2,mBlindSetupIV;
    protected TextView mTVExplandeInBlindMode;

    protected DanMuHelper mDanMuHelper;//弹幕
    protected LiveBGMFloatTouchControl mLiveBGMFloatTouchControl;
    protected LinearLayout mMenuLayoutBg;
    protected FrameLayout mMenuLayout;
    protected FrameLayout mWebGameContainer;
    protected SVGAImageView iv_svga_bg;
    private RelativeLayout mNormalLiveMicView, mBlindLiveMicView;
    protected ImageView mShieldBtn;
    protected RelativeLayout mNetWorkQualityLayout;
    //网络质量显示 iv
    protected ImageView mNwUpQualityIv, mNwDowQualityIv;
    private FrameLayout overAllLayout;
    TextView title, tvMatchCountDown;
    protected TextView tvRedPNum, tvRedPTime,tvRechargeToast, tvFirstRechargeTips;

    private View kingRoot;
    private TextView tvKingTip;
    private TextView tvKingName;
    private RoundedImageView ivKingAvatar;

    private SVGAImageView rpAnim;
    private SVGAParser rpParser;

    private RainView mRainView;
    private SVGAImageView onlineSVGA;
    private SVGAImageView pkBeginAnim;

    protected String mCid;
    protected int mCategoryId;

    /**
     * 麦位
     * ***/
    protected List<Entry<String, String>> mMicEntries;

    protected int mRoomPType;
    protected ChannelInfo mChannelInfo;
    protected int mRoomCType;
    protected ArrayList<Integer> mRmodes;
    protected int mRoomMode = 0;
    protected int mShowUserTechnicalCard;

    protected BoardRoomInfoBean mBoardRoomInfo;
    protected ConstraintLayout mGameLiveView;
    protected AVLoadingIndicatorView mGameLoading;
    protected LinearLayout mGameLoadingLayout;
    protected RelativeLayout mInnerPkLiveView;
    // 需要在外层显示的，pk直播间，pk信息面板
    protected RelativeLayout mOutSidePKLiveView;
    protected LinearLayout mLiveTopAreaView, mLiveBottomAreaView;
    protected RelativeLayout mLiveCenterAreaView;
    protected GameContainerWebView mLiveGameAreaWebView;
    protected WhiteBoardView mBoardLiveView;
    protected RtcEngine mRtcEngine;

    // 动画 显示 或 隐藏 标示
    private boolean mIsShowing = false;
    /**
     * These queues are plain LinkedLists and are not synchronized. poll() and peek() return null
     * when a queue is empty, so callers must check for null before use.
     */
    private LinkedList<String> mAllMicGiftQueue = new LinkedList<>();   //所有送麦礼物数据队列
    private LinkedList<SendGiftBean> mRecevieGiftQueue = new LinkedList<>();   //送麦礼物数据队列
    protected LinkedList<PointLocationBean> mChosePartnerAnimationQueue = new LinkedList<>();   //选CP动画队列
    protected LinkedList<CPPairSuccessedInfoBean> mCPSuccessedAnimationQueue = new LinkedList<>();   //配对cp动画
    protected LinkedList<LabaReceiveInfoBean> mLabaBrocastAnimationQueue = new LinkedList<>();   //喇叭广播队列
    protected LinkedList<SendGiftBean> mReceiveNormalGiftQueue = new LinkedList<>();  //普通礼物广播队列（与送麦无关）
    RoomPKWaitV2Dialog mRoomPKWaitDialog; // 邀请连麦的等待面板
    protected int mMyMicPhoneState = 0; // 自己的连麦的状态

    protected RoomPkBean mRoomPKInfo, mTeamPKInfo;
    protected RoomPKPanelView mRoomPKPanelView,mTeamPKPanelView;
    private Animation labaStart, labaEnd;
    protected MagicPickerView mMagicPickerView;
    List<MagicBean> mMagicBeans; // 魔法表情数据
    protected MicItemGodView mGodMicView;//上神组的mic View

    protected boolean isStateFourChanged;

    /**
     * -1 lies outside every valid list index, so test for it before using this value as an index
     * into mMicEntries or similar lists.
     */
    protected int mUserMicIndex = -1;

    protected List<ChannelConfig> mMXMembers = new ArrayList<>();
    protected GodHoweInfoBean mGodHoweInfo;

    protected HeartBeatInfoBean mHeartBeatInfo;

    protected BlindRoomInfoBean mBlindRoomInfo;
    protected BlindChosePartnerAnimationView mChosePartnerAnimation;
    protected List<CPPairSuccessedInfoBean> mBlindCPPairs;
    protected List<MicTimerCountDownInfoBean> mMicCountDownInfo;
    protected int mStateForBlindMode, mLastStateForBlindMode;
    GiftSvgaLoadingTimer mGiftSvgaLoadingTimer;

    boolean isLoadingGiftSvgaAnim = false;

    protected UserDanmuInfoBean mUserDanmuInfo;
    protected UserLabaInfoBean mUserLabaInfo;
    protected UserBean mUserBean;//个人信息

    //游戏的id
    protected int mGameId = -1;

    /**
     * A put with an existing key replaces the previous BottleTypeBean.
     */
    protected HashMap<String, BottleTypeBean> mBottleMap = new HashMap<>();
    Map<String, ChangeGameMemberBean> mGamerMap = new HashMap<>();
    //游戏状态
    int mGameState = 0;

    /**
     * VIP 麦列表
     */
    protected Map<Integer, VipMicBean> mVipMicCache = new HashMap<>();

    /**
     * -1 is the starting value, before any queue state has been set. Comparisons against real
     * states must allow for it.
     */
    protected int onQueueMicState = -1;

    protected List<Entry<String, String>> queueMicEntries = new ArrayList<>(); // 排麦队列
    protected List<Entry<String, String>> applyQueues = new ArrayList<>(); // 上麦队列

    /**
     * Starts at 0 until a role is assigned.
     */
    protected int mAgoraRole = 0;

    private GiftControl giftControl;
    private GiftAnimLayout comboGiftLayout;

    private TextView inputBtn;

}
