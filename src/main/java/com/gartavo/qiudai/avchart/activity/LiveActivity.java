/*
 * Runs one voice chat room session. onCreate checks the stored user and room id and loads the room
 * detail, and only then fetches room data; the updateUI override then fires the gift, rank, token
 * and event requests. Seat state lives in the NIM chat room queue: getAllMicList rebuilds
 * mMicEntries, the application lists and mMXMembers, and showMicList draws them through the seat
 * array of the current mRoomMode. Taking a seat has two steps: joinChannel or toMasterMic switch
 * the Agora role, then onClientRoleChanged calls joinChannelSuccess, which writes the seat entry.
 * Delayed and cross-thread UI work goes through numbered mPostHandler messages, including the
 * background music countdown.
 */
package com.gartavo.qiudai.avchart.activity;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.DensityUtils;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.Utils.notchtools.helper.DeviceBrandTools;
import com.gartavo.qiudai.avchart.backing.Music;
import com.gartavo.qiudai.avchart.backing.StatsData;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.callback.OnMicrophoneCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.fragment.PlaySongDialog;
import com.gartavo.qiudai.avchart.helper.ChatRoomMicPhoneState;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.LiveBGMFloatTouchControl;
import com.gartavo.qiudai.avchart.helper.LiveOperationHelper;
import com.gartavo.qiudai.avchart.helper.LiveYearActTouchControl;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.helper.RoomShieldSetUtils;
import com.gartavo.qiudai.avchart.helper.RoomUtils;
import com.gartavo.qiudai.avchart.helper.SendGiftToMicAnim;
import com.gartavo.qiudai.avchart.model.ActivityBean;
import com.gartavo.qiudai.avchart.model.AgoraTokenBean;
import com.gartavo.qiudai.avchart.model.BlindRoomBean;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.BoardRoomBean;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BottleResultBean;
import com.gartavo.qiudai.avchart.model.BottleTypeBean;
import com.gartavo.qiudai.avchart.model.BoxTypeBean;
import com.gartavo.qiudai.avchart.model.CPPairSuccessedInfoBean;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.ChannelInfo;
import com.gartavo.qiudai.avchart.model.ExtInfo;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.GiftListBean;
import com.gartavo.qiudai.avchart.model.GodHoweBean;
import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;
import com.gartavo.qiudai.avchart.model.HeartBeatBean;
import com.gartavo.qiudai.avchart.model.LiveFunctionOperationBean;
import com.gartavo.qiudai.avchart.model.MagicBrocastBean;
import com.gartavo.qiudai.avchart.model.MasterChooseMicQueueDialogChangeMessageEvent;
import com.gartavo.qiudai.avchart.model.MessageRefreshMicQueueChangeEvent;
import com.gartavo.qiudai.avchart.model.MessageRefreshUserPacketEvent;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownBean;
import com.gartavo.qiudai.avchart.model.NationalDayRankTopOneBean;
import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.model.PointLocationBean;
import com.gartavo.qiudai.avchart.model.QueueMicBean;
import com.gartavo.qiudai.avchart.model.RefreshUpdateUserTechnicalEvent;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.model.UserBagBean;
import com.gartavo.qiudai.avchart.model.UserTopBean;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicDialog;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicListDialog;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerAnimationView;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerDialog;
import com.gartavo.qiudai.avchart.ui.BottleResultDialog;
import com.gartavo.qiudai.avchart.ui.CPSussessAnimationViewV2;
import com.gartavo.qiudai.avchart.ui.ChatDialog;
import com.gartavo.qiudai.avchart.ui.GodMicClickDialog;
import com.gartavo.qiudai.avchart.ui.GodMicTipsDialog;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;
import com.gartavo.qiudai.avchart.ui.LiveMoreFunDialog;
import com.gartavo.qiudai.avchart.ui.LiveRankDialog;
import com.gartavo.qiudai.avchart.ui.MasterChooseMicIndexDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBlindView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.MicItemGameView;
import com.gartavo.qiudai.avchart.ui.MicItemGodView;
import com.gartavo.qiudai.avchart.ui.MicItemView;
import com.gartavo.qiudai.avchart.ui.MicOuterPKItemView;
import com.gartavo.qiudai.avchart.ui.MoreGameListDialog;
import com.gartavo.qiudai.avchart.ui.OuterPKRoomListDialog;
import com.gartavo.qiudai.avchart.ui.UserInfoV2Dialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.avchart.view.ShieldMenu;
import com.gartavo.qiudai.guide.bean.GuideTipsEvent;
import com.gartavo.qiudai.main.activity.AccusationActivity;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.main.activity.LiveChatBgActivity;
import com.gartavo.qiudai.main.activity.OneKeyDispatchActivity;
import com.gartavo.qiudai.main.dialog.UpdateBlackRoomDialog;
import com.gartavo.qiudai.main.model.DicBean;
import com.gartavo.qiudai.module.bean.RoomRedPackageBean;
import com.gartavo.qiudai.module.bean.RoomYearBean;
import com.gartavo.qiudai.module.chat.ForbiddenWordsActivity;
import com.gartavo.qiudai.module.chat.box.LuckBoxDialog;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.gartavo.qiudai.module.event.OpenPacketEvent;
import com.gartavo.qiudai.module.utils.AdJumpUtil;
import com.gartavo.qiudai.module.utils.base64.Base64;
import com.gartavo.qiudai.module.widget.ActsAwardDialog;
import com.gartavo.qiudai.module.widget.MedalGetShowDialog;
import com.gartavo.qiudai.module.widget.share.ShareDialog;
import com.gartavo.qiudai.module.widget.share.base.ShareDefault;
import com.gartavo.qiudai.session.extension.DefaultCustomAttachment;
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenu;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenuFragment;
import com.gartavo.qiudai.widget.danmuku.DanMuHelper;
import com.gartavo.qiudai.widget.danmuku.DanMuView;
import com.gartavo.qiudai.widget.dialog.QMUIBottomSheet;
import com.gartavo.qiudai.year.YearEventControlFragment;
import com.gartavo.qiudai.year.YearEventTouchControl;
import com.gartavo.qiudai.year.bean.YearCurrentStateModel;
import com.gartavo.qiudai.year.bean.YearMsgHourModel;
import com.gartavo.qiudai.year.bean.YearMsgRiseModel;
import com.gartavo.qiudai.year.bean.YearMsgTaskModel;
import com.gartavo.qiudai.year.bean.YearRoomEventModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.module.MagicBean;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.RoomGameInfoBean;
import com.netease.nim.uikit.mode.RoomModeBean;
import com.netease.nim.uikit.mode.RoomRoleBean;
import com.netease.nim.uikit.mode.RoomRoleDetailBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.mode.WalletType;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.netease.nim.uikit.util.ServiceUtils;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.umeng.socialize.UMShareAPI;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.valvavia.hyxmb.widget.permissions.MPermissions;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.agora.rtc.Constants;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Live room screen. It receives gift-dialog member callbacks, clicks, completion callbacks and
 * whiteboard events, and runs room, music, mic-animation and event-timer updates on the main
 * thread.
 *
 * Voice chat room screen. It handles seat, gift, banner and popup-menu clicks and receives Agora
 * RTC engine events. RTC callbacks arrive off the UI thread, so view work is posted with
 * runOnUiThread or through mPostHandler.
 *
 * 主播页面
 * 主播入场
 *
 * Live room screen. Seat, queue and room-mode state is rebuilt from the chat room queue entries:
 * keys "wp_" are seats, "queue_" are mic applications, and fixed keys such as "MIC_CONFIG_DATA" or
 * "HEARTBEAT_DATA" carry room data. Gift dialogs read the seated members through getAll().
 *
 * Live voice room screen. It builds the more-functions panel, handles mic invitations and seat
 * switching, and reacts to room info updates.
 *
 * 聊天室Activity（音频模式）
 */
public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    private static final String TAG = "LiveActivity";

    private ImageView noticeRoomIv, attentionRoomIv;
    /**
     * Created on the first showButtomGift call and reused after that. buildGiftPanelData asks it
     * to refresh only while it is visible, so a backpack reload never creates a second panel.
     */
    GiftDialogV4Fragment giftDialogFragment;
    /**
     * Holds the same action string that onCreate registers OptionReciver for, although onCreate
     * passes the literal rather than this constant.
     */
    public static final String ACTION_OPTION = "action_option";

    /**
     * setTitle shows this button only for rooms whose ctype RoomUtils.isSoundRoom accepts. Its
     * click handler refuses anyone sitting on the host seat.
     */
    private ImageView btnPlaySong;

    //房间密码
    private String mRoomPwd;
    /**
     * Registered in onCreate only after the login and room id checks pass. onDestroy uses its null
     * check to decide whether both receivers were registered and must be unregistered.
     */
    private OptionReciver mOptionReciver;
    /**
     * Built once by yearEventData and destroyed and nulled in onDestroy. The YEAR_ROOM_* queue
     * keys update it only while it is showing.
     */
    private YearEventTouchControl yearEventTouchControl;//年兽活动悬浮球
    /**
     * Anchor view for the top-right PopupWindow that initTopRightPop builds.
     */
    private ImageView mIconMore;
    /**
     * openBGMPage builds a new dialog on every call. Handler message 7 refreshes its track list
     * only while it is attached.
     */
    private LiveBGMDialog mBgmDialog;
    /**
     * Loading dialog shown from onCreate and again around seat writes and mic requests. It is
     * always dismissed through tipDialogDissmiss, which does nothing once the activity is
     * destroyed.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Badge for the total unread private messages. initUnreadView shows it only when the total is
     * above zero and collapses counts over 99 to an ellipsis.
     */
    private TextView mUnReadMessage;
    /**
     * Room notice text. findViews sets its background alpha to 16 and caps it at three lines on
     * short screens.
     */
    private TextView mNoticeTextView;
    /**
     * Slide-in animation for the private message banner. buttomAnim plays when handler message 3
     * hides the banner again.
     */
    private Animation topAnim;
    // 年度活动浮框
    private LiveYearActTouchControl yearActTouchControl;
    /**
     * Hides the activity banner for the rest of the session. Only a later updateActivityView call
     * makes it visible again.
     */
    private ImageView mBannerCloseIv;
    /**
     * LuckBoxDialog instance kept for the activity's life. It is built once with mBoxTypes as that
     * list stands at that moment.
     */
    private LuckBoxDialog mDialogFragment;
    private Animation buttomAnim;
    /**
     * findViews gives it the same layout params object as the top bar, so the incoming message
     * banner lines up with the bar.
     */
    private RelativeLayout newMessageContent;
    /**
     * UI
     **/
    private LinearLayout newMessageLayout;
    /**
     * Year event panel. The click listener set in yearEventData replaces it on every click, so it
     * always carries the latest stage text and the type that was clicked.
     */
    private YearEventControlFragment controlFragment;
    /**
     * Created on first use in showApplyMicDialog and reused. Its apply listener is replaced on
     * each show so the listener captures the current seat index.
     */
    private ApplyOnMicDialog applyOnMicDialog;
    /**
     * Rebuilt by setupGridMenu during each findViews. initUnreadView pushes the menus list into it
     * and refreshes it.
     */
    private GridMenuFragment mGridMenuFragment;
    /**
     * Diamond balance text. getDiamond writes the balance here, and the recharge click parses this
     * text back into an int.
     */
    private TextView diamondTv;
    //wallet
    private WalletItem diamondWallet;
    private TextView rechargeBtn;//充值按钮
    /**
     * A value of 1 means the room is followed; any other value is treated as not followed.
     */
    // 是否已经关注该直播间
    int ifAttentionRoom; //是否关注房间
    /**
     * Stays false until the first getAllMicList pass completes or a pollQueue call succeeds. While
     * it is false, seat and god seat clicks answer with a syncing toast.
     */
    private boolean isInit;
    /**
     * Banner items from getHomeConfig. bannerAdapter01 indexes this list directly and reports zero
     * pages while it is null.
     */
    List<ActivityBean> mActivitys;
    // 麦位控件
    private MicItemBaseView[] mAudioUserImages;
    /**
     * Ten-entry view list returned for NORMAL and DISPATCH modes. Entries 0 to 8 are the same
     * objects as mAudioUserImages, the nine normal-mode seats, and entry 9 is mGodMicView, so
     * loops over the active array also reach the god seat.
     */
    private MicItemBaseView[] mBaseMicItemImages;
    /**
     * Blind-date seats 0 to 8. setMicDataForBlindLogic and the hat code cast getMicItemView
     * results to MicItemBlindView, which holds only while mRoomMode is BLIND.
     */
    private MicItemBaseView[] mBlindAudioUserImages;
    /**
     * Whiteboard seats. showMicListForBoard casts to MicItemBoardView for indexes 0 to 8.
     */
    private MicItemBaseView[] mBoardUserImages;
    /**
     * Game seats. showMicListForGame draws only indexes 0 to 7 from the queue.
     */
    private MicItemBaseView[] mGameModeUserImages;
    //PK模式上麦者
    private MicItemBaseView[] mInnerPKUserImages;
    /**
     * Room-versus-room PK (PK_OUTER) seats. mInnerPKUserImages holds the team PK seats, and
     * showMicListForOuterPK draws both arrays through MicOuterPKItemView casts.
     */
    private MicItemBaseView[] mOuterPKUserImages;
    /**
     * Track list handed over by LiveBGMDialog's getMusics callback. MusicTimeCount and
     * getNextMusic read it to pick the next track, and nothing else assigns it.
     */
    private List<Music> mMusicList;
    /**
     * SVGA entry icons for opening bottles and boxes. buildGiftPanelData lets at most one of them
     * animate at a time, and bottles take priority.
     */
    private SVGAImageView mOpenBottle;
    private SVGAImageView mOpenBox;
    /**
     * Rebuilt on each play-song click with the current seat list. onMicQueueChangeRefreshEvent
     * pushes new seat data into it while it is visible.
     */
    private PlaySongDialog mPlaySongDialog;
    /**
     * Null until getRoomDetail succeeds. setTitle, showFollowTips, the share item and
     * showButtomGift all read it, and showButtomGift refuses to open while it is null.
     */
    private RoomDetail mRoomDetail;

    /**
     * The five grid menu entries built by setupGridMenu. Entry 0 is the message entry whose unread
     * count initUnreadView updates, so the list must be filled before that method runs.
     */
    private List<GridMenu> menus = new ArrayList<>();
    /**
     * Rebuilt every time showApplyMicListDialog opens. onMicQueueChangeRefreshEvent reloads it
     * with applyQueues while it is visible.
     */
    ApplyOnMicListDialog applyOnMicListDialog = null;


    /**
     * Placeholder title shown only while the daily top list is empty. getTop hides it as soon as
     * any entry arrives.
     */
    private TextView mTopRightTitle;
    /**
     * Background strip behind the top avatars. getTop sets its width to 55, 27, 38 or 57 dp for
     * zero, one, two or three entries.
     */
    private TextView mTopRightRankBg;
    // 排行榜
    private RelativeLayout mTopRightRankOneLayout;
    private RelativeLayout mTopRightRankTwoLayout;
    private RelativeLayout mTopRightRankThreeLayout;
    private RoundedImageView mTopRightRankOneHead;
    private RoundedImageView mTopRightRankTwoHead;
    private RoundedImageView mTopRightRankThreeHead;
    /**
     * Auto-playing banner that ties mBannerIndicator01 to mBannerPager01. initBanners creates it,
     * and only updateActivityView starts it.
     */
    private BannerComponent bannerComponent01;
    // 轮播图
    private RelativeLayout mBanner01;
    private ViewPager mBannerPager01;
    private Indicator mBannerIndicator01;

    /**
     * Last stage snapshot from getCurrentState. Only its stage description is used, and that is
     * copied into currentStadus.
     */
    private YearCurrentStateModel stateModel;
    /**
     * Main-thread handler that runs yearRunnable. onDestroy removes the runnable so no pool query
     * fires after teardown.
     */
    private Handler yearHandler = new Handler();
    /**
     * Picture URLs of the activity banners. Each successful getHomeConfig appends to it without
     * clearing.
     */
    private List<String> mBannerImgs01 = new ArrayList<>();
    /**
     * Rank entries for bannerAdapter02. Its getCount reads the size directly, so the list must
     * never be null.
     */
    private List<NationalDayRankTopOneBean> mBannerImgs02 = new ArrayList<>();
    /**
     * Comma-prefixed list of seated user ids that each getAllMicList pass rebuilds, for example
     * ",1001,1002" for two seats. Readers require a length above 1 and strip the leading comma
     * with substring(1).
     */
    private String onMicUids = "";
    /**
     * True only while the last fetched queue held a HEARTBEAT_DATA entry. getAllMicList clears
     * mHeartBeatInfo when it is false, and switchRoomMode turns heartbeat mode off when it is
     * true.
     */
    boolean isHeartBeatOpen = false;


    /**
     * 声音通知缓存
     */
    private Map<String, Integer> mVoiceNotificationCache = new HashMap<>();
    /**
     * Gift tabs for the panel. Once buildGiftPanelData has run, the last element is the backpack
     * tab, which later calls recognise by StaticData.GIFT_BACKPAKE.
     */
    private List<GiftListBean> mGiftList = new ArrayList<>();
    /**
     * Maps Agora network quality levels to the upload and download icons that handler message 9
     * shows.
     */
    StatsData mStatsData = new StatsData();

    /**
     * Guards setUpGodHownLogic so the god seat tip dialog shows once while the own account sits
     * there. toGodMic resets it when the god record belongs to the current user.
     */
    private boolean isShowDialogOnGodMic = false;

    /**
     * Box types from getBoxType, handed to LuckBoxDialog when it is first created.
     */
    private List<BoxTypeBean> mBoxTypes = new ArrayList<>();

    //放帽子用户信息
    BlindRoomHeartValueBean getHatGirl = null;
    /**
     * getHatGirl tracks the best heart value among seats 1 to 4 and getHatBoy among seats 5 to 8.
     * showMicListForBlind resets both before every render, and setMasterBlindOperate clears them
     * when no blind round is running.
     */
    BlindRoomHeartValueBean getHatBoy = null;
    /**
     * Set by onMagicSelected when the own account is seated, which blocks a new magic. It clears
     * when handler message 4 or 5 hides the animation, or when rockDice fails.
     */
    boolean isMagiceShow = false;

    /**
     * Last seat picker opened by showChooseMicIndexDialog. masterChooseMicRefreshEvent feeds it
     * fresh queue entries while it is showing.
     */
    MasterChooseMicIndexDialog masterChooseMicIndexDialog;

    /**
     * Becomes true after the first full backpack build or once the game gift list arrives.
     * showButtomGift refuses to open the panel until then.
     */
    private boolean isGiftInit = false;

    /**
     * Interval between year pool queries: 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    private long yearTime = 5 * 60 * 1000;

    // 房间红包是否开启
    private boolean ifRedPacketOpen = false;

    /**
     * Countdown for the current background track. startMusicTimerCount replaces it; leaving the
     * seat or destroying the activity cancels it and sets it to null.
     */
    MusicTimeCount musicTimeCount;

    /**
     * Countdown for the current track. When it ends, the next track plays; if there is no next
     * track, playback wraps to the first in the list.
     * Counts down one track's play time. onTick only logs, and onFinish picks and plays the next
     * track.
     */
    class MusicTimeCount extends CountDownTimer {
        /**
         * mLeft is set only by the constructor and does not follow the ticks.
         * mLeft keeps the starting duration and is not updated by onTick.
         */
        long mLeft = -1;

        public MusicTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mLeft = millisInFuture;
        }

        @Override
        public void onFinish() {
            //播放下一首，没有下一首时从列表第一首开始
            // An empty or null list ends playback without scheduling anything.
            // With no tracks the timer simply ends and nothing further is scheduled.
            if (mMusicList == null || mMusicList.size() == 0) {
                return;
            }
            // When getNextMusic() returns null, playback wraps to the first song in the list.
            // getNextMusic() returning null also fails the instanceof check, so playback wraps
            // around to the first track.
            Music music = getNextMusic();
            if (music != null) {
                playMusic(music);
            } else { //播放第一首
                playMusic(mMusicList.get(0));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            MLog.e("chaisheng", "live:mLeft = " + millisUntilFinished);
        }
    }


    /**
     * Registered through registerObservers for incoming IM messages. Each non-empty batch
     * refreshes the unread badge and shows the first message in the slide-in banner. It then scans
     * every message's remote extension for prize lists and medal awards.
     */
    private Observer<List<IMMessage>> messageReceiverObserver = (messages) -> {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // Always 0 here, so the badge reflects only the IM service's own unread total.
        int userNumber = 0;
        //如果有单人消息数据，则更新UI
        initUnreadView(userNumber);

        // Only the first message of a batch drives the banner; later ones are scanned for prizes
        // and medals only.
        IMMessage message = messages.get(0);
        showInComingMessageView(message);

        for (IMMessage msg : messages){
            Map<String, Object> remoteExtension = msg.getRemoteExtension();

            if (remoteExtension == null || remoteExtension.isEmpty()) {
                continue;
            }
            // A non-empty prizeList reloads the backpack through getUserBoxGift. The award dialog
            // shows only when isShow is present and equals 1, so a missing flag reloads the bag
            // without a dialog.
            if (remoteExtension.containsKey("prizeList")) {
                ArrayList list = (ArrayList) remoteExtension.get("prizeList");
                if (list != null && list.size() > 0) {
                    MLog.e("chaisheng","loadGiftloadGiftloadGiftloadGift1");
                    getUserBoxGift();
                    int isShow = 0;
                    if (remoteExtension.containsKey("isShow")){
                        isShow = (int)remoteExtension.get("isShow");
                    }

                    if ( isShow == 1) {
                        String title = msg.getContent();
                        new ActsAwardDialog(this, list, title).show();
                    }
                }
            }

            // Medal awards are read as a string map. Any cast or lookup failure lands in the empty
            // catch, so a malformed medalEntity shows nothing instead of ending the app.
            if (remoteExtension.containsKey("medalEntity")){
                try {
                    HashMap<String, String> userInfo = (HashMap<String, String>) remoteExtension.get("medalEntity");
                    String name = userInfo.get("name");
                    String headImg = userInfo.get("staticPicLuxury");
                    String introduction = userInfo.get("introduction");
                    int isShow1 = 0;
                    if (remoteExtension.containsKey("isShow")){
                        isShow1 = (int)remoteExtension.get("isShow");
                    }

                    if ( isShow1 == 1) {
                        MedalGetShowDialog dialog = new MedalGetShowDialog(this);
                        dialog.setData(name, headImg, introduction);
                        dialog.show();
                    }

                } catch (Exception e) {
                    //解析错误
                }
            }
        }
    };

    //房间控制相关
    private BroadcastReceiver closeLiveReceiver = new BroadcastReceiver() {
        // Answers action_close_live. It always leaves and clears the current room. When the intent
        // carries a roomId it starts a new LiveActivity for that room, and forwards the password
        // only when one is given.
        @Override
        public void onReceive(Context context, Intent intent) {
            exitAndClearRoom();

            String newRoomId = intent.getStringExtra("roomId");
            if (TextUtils.isEmpty(newRoomId)) {
                return;
            }
            String pwd = intent.getStringExtra("password");
            Intent intent1 = new Intent(LiveActivity.this, LiveActivity.class);
            intent1.putExtra("roomId", newRoomId);
            if (!TextUtils.isEmpty(pwd)) {
                intent1.putExtra("password", pwd);
            }
            startActivity(intent1);
        }
    };

    /**
     * Main-thread handler keyed by what: 1 grid refresh, 2 unread badge, 3 hide message banner, 4
     * and 5 magic expiry, 6 stale application cleanup, 7 start the track timer, 8 skip a failed
     * track, 9 network icons, 10 speaking animation, 11 clear animation. onDestroy drops every
     * pending message.
     */
    private Handler mPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mGridMenuFragment.refresh();
                    break;
                case 2:
                    int userNumber = 0;
                    initUnreadView(userNumber);
                    break;
                case 3:
                    newMessageLayout.setVisibility(View.GONE);
                    newMessageLayout.startAnimation(buttomAnim);
                    break;
                case 4:
                    // Posted by playMagicWithFrom. With arg1 == 1 (dice, rock-paper-scissors,
                    // coin) the result face replaces the animation and message 5 hides it 4 s
                    // later; other magics are hidden at once. Example: a dice thrown at t=0 posts
                    // message 4 at 3 s, which posts message 5 for 7 s; 7 s minus 0 passes the 6 s
                    // check and the view hides.
                    MicItemBaseView viewbase = (MicItemBaseView)msg.obj;
                    if (msg.arg1 == 1) {
                        String imgType = Tools.getMasterFunImgType(viewbase.getMagicId());
                        viewbase.mMagic.setImageResource(Tools.getMasterFunImg(viewbase.getmNum() + "", imgType));
                        Message msg1 = new Message();
                        msg1.obj = viewbase;
                        msg1.what = 5;
                        this.sendMessageDelayed(msg1, 4 * 1000);
                    } else {
                        // The 6 s age check keeps a newer magic visible. If another magic on the
                        // same seat started at t=2 s, the message arriving at t=7 s sees 5 s
                        // elapsed and leaves the view for that magic's own message to hide.
                        if (viewbase != null && viewbase.mMagic != null && System.currentTimeMillis() - viewbase.getLastMagicShowTime() >= 6 * 1000) {
                            viewbase.mMagicLayout.setVisibility(View.GONE);
                            viewbase.mMagic.setVisibility(View.GONE);
                            isMagiceShow = false;
                        }
                    }
                    break;
                case 5:
                    MicItemBaseView viewbase1 = (MicItemBaseView)msg.obj;
                    if (viewbase1 != null && viewbase1.mMagic != null && System.currentTimeMillis() - viewbase1.getLastMagicShowTime() >= 6 * 1000) {
                        viewbase1.mMagicLayout.setVisibility(View.GONE);
                        viewbase1.mMagic.setVisibility(View.GONE);
                        isMagiceShow = false;
                    }
                    break;
                // Posted 15 s after the host approves an application. If the user still has a
                // queue_ entry in state 1 by then, offOtherMicAndPollQueue removes that entry from
                // the queue.
                case 6:
                    String roomActiveId = (String)msg.obj;
                    if (!TextUtils.isEmpty(roomActiveId)
                            && isApplyQueueExist(roomActiveId)) {
                        offOtherMicAndPollQueue(roomActiveId);
                    }
                    break;
                // Posted by sendMessageForMusicTimerCount with the track duration in arg1. The
                // countdown is therefore always built on the main thread, even when the duration
                // came from the worker thread in playRemoteMusic.
                case 7:
                    setBgmFloat();
                    int time = msg.arg1;
                    startMusicTimerCount(time);
                    if (mBgmDialog != null && mBgmDialog.isAdded()) {
                        mBgmDialog.refreshMusicList(LiveBGMDialog.mPlayingMuisc);
                    }
                    break;
                // Posted after a track fails to load. It plays whatever getNextMusic returns,
                // which in play mode 2 is the current track again.
                case 8:
                    showToast(DemoCache.getContext().getString(R.string.msg_code_play_music_error_switch_next));
                    playMusic(getNextMusic());
                    break;
                //上行与下行网络质量图标
                case 9:
                    int lastTxQuality = msg.arg1;
                    int lastRxQuality = msg.arg2;
                    mNwUpQualityIv.setImageResource(mStatsData.getNwUpRes(lastTxQuality));
                    mNwDowQualityIv.setImageResource(mStatsData.getNwDownRes(lastRxQuality));
                    break;

                // A uid of 0 is taken as the local user and maps to the own account; every other
                // uid maps to StaticData.getIMHead() plus the uid. Only seated accounts with a
                // volume above 0 enter the map, and setMicAnim animates those and stops every
                // other seat. Example: [{uid 0, volume 30}, {uid 1001, volume 0}] gives a map
                // holding only the own account.
                case 10:
                    IRtcEngineEventHandler.AudioVolumeInfo[] audioFrames = (IRtcEngineEventHandler.AudioVolumeInfo[])msg.obj;
                    if (audioFrames == null) {
                        return;
                    }
                    Map<String, Integer> map = new HashMap<>();
                    map.clear();
                    for (IRtcEngineEventHandler.AudioVolumeInfo speaker : audioFrames){
                        if (speaker == null){
                            continue;
                        }
                        String mAccid;
                        if (speaker.uid > 0){
                            mAccid = StaticData.getIMHead() + speaker.uid;
                        }else {
                            mAccid = DemoCache.getAccount();
                        }
                        if (getMicItemByAccount(mAccid) != null){
                            if (speaker.volume > 0) {
                                map.put(mAccid, speaker.volume);
                            }
                        }

                        MLog.e("chaisheng","uid = " +speaker.uid+";;;;; volume = "+speaker.volume);
                    }
                    setMicAnim(map);
                    break;

                // Sent when a volume report has no speakers; every seat of the active array stops
                // animating.
                case 11:
                    clearMicAnim();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Year event stage text handed to YearEventControlFragment. yearEventData and
     * YEAR_ROOM_RANK_MODIFY entries overwrite this starting value.
     */
    private String currentStadus = "N进30";
    //活动期间按间隔重复查询奖池
    private Runnable yearRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run queries the pool, and it reposts itself every yearTime ms only while
            // Tools.isYearTime() is true, so the loop stops by itself after the event window.
            getRoomYearPool();
            if (Tools.isYearTime()) {
                yearHandler.postDelayed(this, yearTime);
            }
        }
    };

    /**
     * Shared listener for the seat views of every mode, the god seat, and the gift, notice,
     * follow, popularity, shield, play-song and back buttons.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPlaySong:
                    // The host seat cannot order songs. Everyone else gets a PlaySongDialog built
                    // from the current seat list, room id and mode.
                    if (isMineOnMasterPosition()) {
                        showToast("主持人不可以点歌哦");
                        return;
                    }
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击点歌按钮", "roomid=" + roomId);
                    mPlaySongDialog = new PlaySongDialog(mMXMembers, roomId, mRoomMode);
                    goFragment(mPlaySongDialog);
                    break;

                // Back keeps the session alive: after a possible follow reminder the task goes to
                // the background instead of the activity finishing.
                case R.id.btn_back:
                case R.id.qmui_topbar_item_left_back:
                    showFollowTips();
                    moveTaskToBack(true);
                    break;


                // While the menu layer is open, the gift button only closes it; the panel opens on
                // the next tap.
                case R.id.gift_btn://打开礼物面板
                    if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {

                        mMenuLayoutBg.setVisibility(View.GONE);
                        ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);


                        return;
                    }
                    showButtomGift(null, false, false);
                    break;


                case R.id.tv_room_pv://人气值
                    toRoomRank(LiveRankDialog.ONLINE);
                    break;
                case R.id.gift_layout:
                    giftLayout.setVisibility(View.GONE);
                    break;
                case R.id.layout_notice:
                case R.id.iv_room_notice:
                    showNiticeDialog();
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击房间公告", "roomid=" + roomId);
                    break;
                case R.id.iv_room_attention://关注房间
                    // Toggles the follow state. The field and icon change only after the server
                    // confirms.
                    if (ifAttentionRoom == 1) {
                        cancelAttition();
                    } else {
                        attition();

                    }
                    break;

                case R.id.iv_user_god:
                    // The god seat is index 9, the entry after the nine regular seats.
                    toGodMic(9);
                    break;
                case R.id.icon_shield:
                    // Shows the shield menu on the button. When it closes, the stored shield
                    // setting is read again so the icon matches any change made in the menu.
                    ShieldMenu shieldMenu = new ShieldMenu(LiveActivity.this);
                    int hh = (v.getHeight() - v.getHeight()) / 2;
                    shieldMenu.getShieldMenu().showAtAnchorView(v, 1, 0, 0, hh);
                    shieldMenu.getShieldMenu().setOnDismissListener(() -> {
                        RoomShieldSetUtils setUtils = new RoomShieldSetUtils();
                        boolean isShield = setUtils.openOne();
                        mShieldBtn.setImageResource(isShield ? R.mipmap.icon_shield_close : R.mipmap.icon_shield_open);
                    });
                    break;


                // Every seat view of every mode lands here. The inner switch maps the view to its
                // seat number; seat 0 is handled inline and all others go through toMic.
                case R.id.iv_outerpk_user8:
                case R.id.iv_outerpk_user7:
                case R.id.iv_outerpk_user6:
                case R.id.iv_outerpk_user5:
                case R.id.iv_outerpk_user4:
                case R.id.iv_outerpk_user3:
                case R.id.iv_outerpk_user2:
                case R.id.iv_outerpk_user1:
                case R.id.iv_outerpk_user0:
                case R.id.iv_innerpk_user8:
                case R.id.iv_innerpk_user7:
                case R.id.iv_innerpk_user6:
                case R.id.iv_innerpk_user5:
                case R.id.iv_innerpk_user4:
                case R.id.iv_innerpk_user3:
                case R.id.iv_innerpk_user2:
                case R.id.iv_innerpk_user1:
                case R.id.iv_innerpk_user0:
                case R.id.iv_game_user7:
                case R.id.iv_game_user6:
                case R.id.iv_game_user5:
                case R.id.iv_game_user4:
                case R.id.iv_game_user3:
                case R.id.iv_game_user2:
                case R.id.iv_game_user1:
                case R.id.iv_game_user0:
                case R.id.iv_board_user5:
                case R.id.iv_board_user4:
                case R.id.iv_board_user3:
                case R.id.iv_board_user2:
                case R.id.iv_board_user1:
                case R.id.iv_board_user0:
                case R.id.iv_blind_user8:
                case R.id.iv_blind_user7:
                case R.id.iv_blind_user6:
                case R.id.iv_blind_user5:
                case R.id.iv_blind_user4:
                case R.id.iv_blind_user3:
                case R.id.iv_blind_user2:
                case R.id.iv_blind_user1:
                case R.id.iv_blind_user0:
                case R.id.iv_user8:
                case R.id.iv_user7:
                case R.id.iv_user6:
                case R.id.iv_user5:
                case R.id.iv_user4:
                case R.id.iv_user3:
                case R.id.iv_user2:
                case R.id.iv_user1:
                case R.id.iv_user0:

                    switch (v.getId()) {
                        case R.id.iv_user8:
                        case R.id.iv_blind_user8:
                        case R.id.iv_innerpk_user8:
                        case R.id.iv_outerpk_user8:
                            toMic(8);
                            break;
                        case R.id.iv_user7:
                        case R.id.iv_blind_user7:
                        case R.id.iv_game_user7:
                        case R.id.iv_innerpk_user7:
                        case R.id.iv_outerpk_user7:
                            toMic(7);
                            break;
                        case R.id.iv_user6:
                        case R.id.iv_blind_user6:
                        case R.id.iv_game_user6:
                        case R.id.iv_innerpk_user6:
                        case R.id.iv_outerpk_user6:
                            toMic(6);
                            break;
                        case R.id.iv_user5:
                        case R.id.iv_blind_user5:
                        case R.id.iv_board_user5:
                        case R.id.iv_game_user5:
                        case R.id.iv_innerpk_user5:
                        case R.id.iv_outerpk_user5:
                            toMic(5);
                            break;
                        case R.id.iv_user4:
                        case R.id.iv_blind_user4:
                        case R.id.iv_board_user4:
                        case R.id.iv_game_user4:
                        case R.id.iv_innerpk_user4:
                        case R.id.iv_outerpk_user4:
                            toMic(4);
                            break;
                        case R.id.iv_user3:
                        case R.id.iv_blind_user3:
                        case R.id.iv_board_user3:
                        case R.id.iv_game_user3:
                        case R.id.iv_innerpk_user3:
                        case R.id.iv_outerpk_user3:
                            toMic(3);
                            break;
                        case R.id.iv_user2:
                        case R.id.iv_blind_user2:
                        case R.id.iv_board_user2:
                        case R.id.iv_game_user2:
                        case R.id.iv_innerpk_user2:
                        case R.id.iv_outerpk_user2:
                            toMic(2);
                            break;
                        case R.id.iv_user1:
                        case R.id.iv_blind_user1:
                        case R.id.iv_board_user1:
                        case R.id.iv_game_user1:
                        case R.id.iv_innerpk_user1:
                        case R.id.iv_outerpk_user1:
                            toMic(1);
                            break;
                        case R.id.iv_user0:
                        case R.id.iv_blind_user0:
                        case R.id.iv_board_user0:
                        case R.id.iv_game_user0:
                        case R.id.iv_innerpk_user0:
                        case R.id.iv_outerpk_user0:
                            // 0 号麦位直接在此处理
                            if (getMicItemView(0).isMine()) {

                                // The own host seat: the own queue entry is removed, then any
                                // pending queue_ application as well.
                                pollQueue(DemoCache.getAccount(), false, false);
                                offMicAndPollQueue();

                            } else if (getMicItemView(0).isOnMic() && getMicItemView(0).getChatRoomMember() != null) {

                                // Seat 0 held by someone else opens that member's card from the
                                // cached member record.
                                showUserInfoDialog(ChatRoomMemberCache.getInstance().
                                        getChatRoomMember(roomId, getMicItemView(0).getChatRoomMember().getAccount()));

                            } else if (isMineMuted()) {
                                // Muted users cannot take seat 0.
                                showToast(DemoCache.getContext().getString(R.string.msg_code_chat_muted_cannot_on_mic));
                            } else if (isMineOnMic()) {
                                // A user already on another seat cannot switch to the host seat.
                                showToast(DemoCache.getContext().getString(R.string.msg_code_chat_noswitch_master));
                            } else {
                                // Seat 0 is free and the user is neither muted nor seated. After
                                // the first queue sync, operationRoomRole runs with this activity
                                // as the completion callback, and onCompleted acts on the type it
                                // receives.
                                if (!isInit) {
                                    showToast(getString(R.string.msg_code_chat_syncing_for_wait));
                                    return;
                                }
                                operationRoomRole(null, 1, LiveActivity.this);
                            }
                            break;

                    }

                    break;


            }
        }
    };


    /**
     * Pages come from mActivitys. The tab views are blank placeholders because the indicator draws
     * a color bar rather than tabs.
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter bannerAdapter01 = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = new View(container.getContext());
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Recycled pages are reused when they are MImageView; a fresh page fills the
                // container.
                convertView = new MImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            ActivityBean activityBean = mActivitys.get(position);
            if (activityBean != null && convertView instanceof MImageView) {
                MImageView view = (MImageView) convertView;
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageUrl(activityBean.getPic());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Banner taps go through AdJumpUtil with the banner's name and url.
                        AdJumpUtil.adJump(LiveActivity.this, activityBean.getBannerName(), activityBean.getUrl(), true, 4, false, true);
                    }
                });
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return mActivitys == null ? 0 : mActivitys.size();
        }
    };


    /**
     * Pages for mBannerImgs02 entries. Each shows the avatar, or the default circle when the
     * avatar is empty, and a tap opens GodInfoActivity for that uid.
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter bannerAdapter02 = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = new View(container.getContext());
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_gq_rank_user_item, container, false);
            }

            NationalDayRankTopOneBean rankTopOneBean = mBannerImgs02.get(position);
            if (rankTopOneBean != null) {
                RoundedImageView iv_user_icon = convertView.findViewById(R.id.iv_user_icon);
                RelativeLayout layout = convertView.findViewById(R.id.layout);
                iv_user_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (TextUtils.isEmpty(rankTopOneBean.getAvatar())) {
                    iv_user_icon.setImageResource(R.mipmap.nim_avatar_default_circle);
                } else {
                    iv_user_icon.setImageUrl(rankTopOneBean.getAvatar());
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(LiveActivity.this, GodInfoActivity.class);
                        i.putExtra("godUid", rankTopOneBean.getUid());
                        startActivityForResult(i, 1);
                    }
                });
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return mBannerImgs02.size();
        }
    };


    /**
     * Handles the top-right popup items. Each item view carries its PopupWindow as tag, set by
     * initTopRightPop or getResetButtonForMyRole, so the window can be dismissed after any action.
     */
    View.OnClickListener popItemOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            switch (v.getId()) {
                case R.id.pop_share_layout:
                    // Share link built from the H5 head, room id and channel id, with ptype=3
                    // appended for type-3 rooms. For room 123 and channel 5 it ends in
                    // "/room/index.html?roomid=123&channelId=5".
                    String url = StaticData.H5_HEAD + "/room/index.html?roomid=" + roomInfo.getRoomId() + "&channelId=" + StaticData.APP_CHANNEL_ID;
                    if (mRoomPType == 3) {
                        url += "&ptype=3";
                    }
                    // The share image stays empty unless the room detail has an icon, which is
                    // turned into a full URL.
                    String shareImg = "";
                    if (mRoomDetail != null && mRoomDetail.getExtInfo() != null && !TextUtils.isEmpty(mRoomDetail.getExtInfo().getIcon())) {
                        shareImg = StaticData.formatImageUrl(mRoomDetail.getExtInfo().getIcon());
                    }
                    ShareDialog sharedialog = new ShareDialog();
                    sharedialog.setShareType(new ShareDefault(LiveActivity.this, shareImg, url,
                            "\"" + roomInfo.getName() + "\"" + getString(R.string.msg_code_chat_share_text_a),
                            getString(R.string.msg_code_chat_share_text_b) + getString(R.string.app_name) + getString(R.string.msg_code_chat_share_text_c) + "\"" + roomInfo.getName() + "\"" + getString(R.string.msg_code_chat_share_text_d)));
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击分享", roomInfo.getRoomId());
                    // Each chosen share target is reported as its own analytics event.
                    sharedialog.setShareItemListener((s, s1) -> ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "房间分享" + roomInfo.getRoomId(), "click", "点击分享" + s + "到" + s1, roomInfo.getRoomId()));
                    sharedialog.show(getSupportFragmentManager());
                    break;

                case R.id.pop_exit_layout:
                    exitAndClearRoom();
                    break;
                case R.id.pop_reset_layout:
                    // Reset asks for confirmation first, then sends operationRoomRole with type 4
                    // and shows a toast when it completes.
                    showCommonDialg(getString(R.string.msg_code_chat_long_text_a), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            operationRoomRole("", 4, (code, data) -> showToast(getString(R.string.msg_code_chat_reset_ok)));
                        }
                    });
                    break;

                case R.id.pop_kefu_layout://客服
                    ServiceUtils.startSobotChat(LiveActivity.this);
                    break;

                // Reports the room, with report type "2", through AccusationActivity.
                case R.id.pop_inform_layout:
                    Intent intent1 = new Intent(LiveActivity.this, AccusationActivity.class);//投诉中心
                    intent1.putExtra("toReportId", roomId);
                    intent1.putExtra("toReportType", "2");
                    startActivityForResult(intent1, 1);
                    break;

                default:
                    break;
            }
            // Reached after every case, including unknown ids.
            popupWindow.dismiss();
        }
    };


    /**
     * RTC Callback
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onClientRoleChanged(int oldRole, final int newRole) {
            MLog.e("chaisheng", "onClientRoleChanged()=====oldRole；newRole" + oldRole + newRole);
            // 2：观众，1：主播
            if (oldRole == Constants.CLIENT_ROLE_AUDIENCE && newRole == Constants.CLIENT_ROLE_BROADCASTER && mUserMicIndex >= 0) {
                // A switch from audience to broadcaster with a stored seat index finishes the seat
                // join that joinChannel or toMasterMic started. joinChannelSuccess then writes the
                // seat entry on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinChannelSuccess(mUserMicIndex);
                    }
                });
            }
            // A switch from broadcaster to audience stops background music and clears its state.
            // Removing message 8 keeps a pending track skip from restarting playback.
            if (oldRole == Constants.CLIENT_ROLE_BROADCASTER && newRole == Constants.CLIENT_ROLE_AUDIENCE) {
                if (mRtcEngine != null) {
                    mRtcEngine.stopAudioMixing();//停止混音
                    LiveBGMDialog.isPlaying = false;//是否播放音乐
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBgmFloat();
                            mPostHandler.removeMessages(8);
                            if (mLiveBGMFloatTouchControl != null)
                                mLiveBGMFloatTouchControl.hideFloat();
                        }
                    });
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Masks the uid to print it as an unsigned 32-bit value. Joining also
                    // dismisses the loading dialog shown since onCreate.
                    Log.i("agora", "Join channel success, uid: " + (uid & 0xFFFFFFFFL) + "；；；channel = " + channel);
                    tipDialogDissmiss();
                }
            });
        }

        // Seat views follow the chat room queue, so a user leaving the RTC channel needs no
        // handling here.
        @Override
        public void onUserOffline(int uid, int reason) {

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // uid 0 is the local user's own quality; reports about other users are ignored.
            if (uid == 0) {
                Message message = new Message();
                message.what = 9;
                message.arg1 = txQuality;
                message.arg2 = rxQuality;
                mPostHandler.sendMessage(message);
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            MLog.e("chaisheng", "onAudioVolumeIndication");
            super.onAudioVolumeIndication(speakers, totalVolume);
            // An empty report clears every animation through message 11.
            if (speakers == null || speakers.length == 0) {
                Message message = new Message();
                message.what = 11;
                mPostHandler.sendMessage(message);
            } else {
                MLog.e("chaisheng", "speakers = " + speakers.length + "totalVolume:" + totalVolume);
                // A lone local entry with volume 0 means nobody is speaking, so animations stop
                // directly and no map is built. Example: [{uid 0, volume 0}] stops all seated
                // views, while [{uid 0, volume 0}, {uid 1001, volume 40}] goes on to message 10.
                if (speakers != null && speakers.length == 1) {
                    IRtcEngineEventHandler.AudioVolumeInfo speaker = speakers[0];
                    if (speaker != null && speaker.uid == 0 && speaker.volume == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopAllMicAnim();
                            }
                        });
                        return;
                    }
                }
                // The speaker array itself goes to the handler; message 10 turns it into a
                // per-account volume map on the main thread.
                Message message = new Message();
                message.what = 10;
                message.obj = speakers;
                mPostHandler.sendMessage(message);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            MLog.e("chaisheng", "routing = " + routing);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before getRoomDetail can call setTitle, and a missing
        // stored user or room id ends the task before anything is requested.
        super.onCreate(savedInstanceState);
        Log.e("LiveActivity", "onCreate()");
        mUserBean = Preferences.getUser();
        mRoomPwd = getIntent().getStringExtra("password");
        roomId = getIntent().getStringExtra("roomId");
        // Without a logged-in user or a room id the task is closed. onDestroy then finds
        // mOptionReciver null and skips unregistering the receivers.
        if(null == mUserBean || TextUtils.isEmpty(roomId)){
            finishAndRemoveTask();
            return;
        }
        findViews();
        initLoadingDialog();
        initAnim();
        getRoomDetail(roomId);
        mOptionReciver = new OptionReciver();
        // Both receivers are registered for the activity's life and unregistered together in
        // onDestroy.
        IntentFilter  mOptionFilter = new IntentFilter("action_option");
        registerReceiver(mOptionReciver, mOptionFilter);
        IntentFilter mCloseLiveFilter = new  IntentFilter("action_close_live");
        registerReceiver(closeLiveReceiver, mCloseLiveFilter);
        registerObservers(true);
        // Red packet state is queried once at entry; ifRedPacketOpen decides whether the host menu
        // offers the red packet entry.
        queryRoomRedPackage(roomId);
    }

    /**
     * Prepares the first-recharge pulse: scale from 0.8 to 1.0, pivoting on the right edge at 80%
     * of the height, 800 ms per pass, repeated 6 times in reverse, so 7 passes take 5.6 s. The
     * instance is built once and reused; onDestroy nulls it.
     */
    private void initAnim(){
        if(scaleAnimation==null){
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f,0.8f,1.0f, Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0.8f);
        }
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(6);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setFillAfter(false);
    }

    /**
     * Reports the room entry to the server. The response is ignored and errors are only logged.
     */
    private void enterTheRoom(){
        RequestClient.getEnterTheRoom(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Asks whether this is the user's first room entry. The answer is cached in DemoCache and in
     * the field. On "0" the guide flag is raised and the new-user gift hint is added to the chat
     * list.
     */
    private void firstEnterTheRoom() {
        RequestClient.getFirstRoom(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    DemoCache.isFirstEnterRoom = stResponse.getData();
                    isFirstEnterRoom = stResponse.getData();
                    //1非第一次进房间
                    if ("0".equals(isFirstEnterRoom)) {
                        DemoCache.isShowGuideDialog = true;
                        newUserGiftMsg();
                    }
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /**
     * Runs after the room detail has loaded: chat room entry, activity banners, magic list and
     * follow state.
     */
    private void getRoomData(){
        enterRoom();
        getHomeConfig();
        getMagicList();
        getIfAttition();
    }

    /**
     * The dialog shows at once and ignores touches outside it, so it covers the room until the
     * first channel join or seat write dismisses it.
     */
    private void initLoadingDialog(){
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.msg_code_loading))
                .create();
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.show();
    }

    /*
       *获取房间活动配置
       */
    private void getHomeConfig() {
        // Fetches the room activity banners with type 3. A non-empty list appends the pictures and
        // starts the banner; an empty one leaves the banner hidden.
        if (null == mUserBean) {
            return;
        }
        RequestClient.getHomeConfig(mUserBean.getUid(), mUserBean.getAccessToken(), 3, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    mActivitys = stResponse.getList(ActivityBean.class);
                    if (mActivitys != null && mActivitys.size() > 0) {
                        for (ActivityBean bean : mActivitys) {
                            mBannerImgs01.add(bean.getPic());
                        }
                        updateActivityView();
                    }
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /*
        *获取魔法表情列表，并把功能型魔法表情加在前面
        */
    @Override
    protected void getMagicList() {
        // After the server list arrives, addFunMagic rebuilds mMagicEmojiBeans with the four local
        // magics in front. Every bean is indexed in mMagicMap by id. The others are also mapped as
        // "[name]" to picture, and that map goes to DemoCache.setMagics after each addition.
        RequestClient.getMagicList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    mMagicBeans = stResponse.getList(MagicBean.class);
                    if (null != mMagicBeans) {
                        addFunMagic();
                        Map<String,String> mMagics = new HashMap<>();
                        for (MagicBean mMagicEmojiBean : mMagicEmojiBeans) {
                            if(null == mMagicEmojiBean){
                                continue;
                            }
                            mMagicMap.put(mMagicEmojiBean.getId(),mMagicEmojiBean);
                            // The four local magics stay out of the text map because their pic
                            // holds a drawable resource id, not an image URL.
                            if(!mMagicEmojiBean.getId().equals("shaizi")&&
                                    !mMagicEmojiBean.getId().equals("shouzhang")&&
                                    !mMagicEmojiBean.getId().equals("gold")&&
                                    !mMagicEmojiBean.getId().equals("maxshaizi")){
                                mMagics.put("["+mMagicEmojiBean.getName()+"]",mMagicEmojiBean.getPic());
                                DemoCache.setMagics(mMagics);
                            }
                        }
                    }
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /*
     *添加功能型魔法表情
     */
    private void addFunMagic() {
        // Clears the list first so a repeated call does not add entries twice. Inserting each
        // local bean at index 0 in reverse order gives shaizi, shouzhang, gold, maxshaizi,
        // followed by the server beans.
        if(null == mMagicEmojiBeans){
            return;
        }
        mMagicEmojiBeans.clear();
        MagicBean shaiziBean = new MagicBean();
        shaiziBean.setId("shaizi");
        shaiziBean.setName(getString(R.string.msg_code_chat_shaizi));
        // Local magics store the drawable resource id as a decimal string and are flagged local.
        shaiziBean.setPic(R.drawable.room_shaizi+"");
        shaiziBean.setLocal(true);

        MagicBean shouzhangBean = new MagicBean();
        shouzhangBean.setId("shouzhang");
        shouzhangBean.setName(getString(R.string.msg_code_chat_caiquan));
        shouzhangBean.setPic(R.drawable.room_shouzhang+"");
        shouzhangBean.setLocal(true);

        MagicBean goldShaiziBean = new MagicBean();
        goldShaiziBean.setId("gold");
        goldShaiziBean.setName(getString(R.string.msg_code_chat_coin));
        goldShaiziBean.setPic(R.drawable.room_gold+"");
        goldShaiziBean.setLocal(true);

        MagicBean maxshaiziBean = new MagicBean();
        maxshaiziBean.setId("maxshaizi");
        maxshaiziBean.setName(getString(R.string.msg_code_chat_big_shaizi));
        maxshaiziBean.setPic(R.drawable.room_shaizi+"");
        maxshaiziBean.setLocal(true);

        mMagicEmojiBeans.add(0,maxshaiziBean);
        mMagicEmojiBeans.add(0,goldShaiziBean);
        mMagicEmojiBeans.add(0,shouzhangBean);
        mMagicEmojiBeans.add(0,shaiziBean);
        mMagicEmojiBeans.addAll(mMagicBeans);
    }

    /*
     *活动列表
     */
    private void updateActivityView() {
        // Shows the banner and starts its auto-play; onDestroy stops it.
        mBanner01.setVisibility(View.VISIBLE);
        bannerComponent01.setAdapter(bannerAdapter01);
        bannerComponent01.startAutoPlay();
    }

    /**
     * One method serves both directions: true registers the IM observer and false removes it.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
    }

    //显示新消息提示框
    private void showInComingMessageView(IMMessage imMessage){
        // Slides the banner in, turns a tap into a private chat with the sender, and hides the
        // banner after 3 s through message 3. Each new batch posts its own hide message.
        newMessageLayout.setVisibility(View.VISIBLE);
        newMessageLayout.startAnimation(topAnim);
        newMessageLayout.setOnClickListener(v -> {
            if(imMessage == null){
                return;
            }
            toP2PChat(imMessage.getSessionId(),imMessage.getFromNick());
        });
        mPostHandler.sendEmptyMessageDelayed(3,3000);
    }

    //更新未读消息数量
    private void initUnreadView(int newUnreadCount){
        // The badge shows when either count is positive. Totals above 99 show an ellipsis: 5
        // unread shows "5" and 120 shows "…". The same total goes onto menu entry 0, which needs
        // setupGridMenu to have filled the list.
        int unreadTotal = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        mUnReadMessage.setVisibility((unreadTotal>0||newUnreadCount>0) ? View.VISIBLE : View.GONE);
        int countTotal  = unreadTotal+newUnreadCount;
        mUnReadMessage.setText(countTotal>99 ? "…":countTotal+"");
        menus.get(0).setUnread(countTotal);
        if(mGridMenuFragment!=null) {
            mGridMenuFragment.setupMenu(menus);
            mGridMenuFragment.refresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("LiveActivity", "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LiveActivity", "onResume()");
        // Message 2 refreshes the unread badge each time the room returns to the foreground. The
        // doodle view resumes only in whiteboard mode.
        mPostHandler.sendEmptyMessage(2);
        if(null != mBoardLiveView && null != mBoardLiveView.getDoodleView() && mRoomMode == ChatRoomMould.BOARD.getValue()){
            mBoardLiveView.getDoodleView().onResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        MLog.e("liveOnstop()");
        Log.e("LiveActivity", "onStop()");
        // Mirrors onResume: the whiteboard doodle view stops only in BOARD mode.
        if(null != mBoardLiveView && null != mBoardLiveView.getDoodleView() && mRoomMode == ChatRoomMould.BOARD.getValue()){
            mBoardLiveView.getDoodleView().onStop();
        }
    }

    @Override
    protected void onPause() {
        Log.e("LiveActivity", "onPause()");
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in this order: emoji picker, magic picker, menu layer. Only when none
        // is open does the room move to the background, and the activity never finishes here.
        if(null != emoticonPickerView && emoticonPickerView.getVisibility() == View.VISIBLE){
            hideEmojiLayout();
            return;
        }
        if(null != mMagicPickerView && mMagicPickerView.getVisibility() == View.VISIBLE){
            hideMagicLayout();
            return;
        }
        if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
            mMenuLayoutBg.setVisibility(View.GONE);
            ValvaviaDataAPI.sharedInstance().onEvent(this, null, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);
        } else {
            showFollowTips();
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the banner, unregister the observers, receivers and EventBus, close
        // the dialogs and game web view, leave the RTC channel, cancel the music timer, drop
        // pending handler messages, then remove the floating views.
        if(null != bannerComponent01){
            bannerComponent01.stopAutoPlay();
        }
        Log.e("LiveActivity", "onDestroy()");
        registerObservers(false);
        super.onDestroy();
        ChatRoomMemberCache.getInstance().registerObservers(false);
        if (mOptionReciver != null) {
            unregisterReceiver(closeLiveReceiver);
            unregisterReceiver(mOptionReciver);
        }
        EventBus.getDefault().unregister(this);
        if (null != mTipDialog) {
            mTipDialog.dismiss();
        }
        if(null != mLiveGameAreaWebView){
            mLiveGameAreaWebView.destroy();
        }
        // The role goes back to audience before the channel is left and the engine destroyed. The
        // playing flag is cleared because mixing ends with the engine.
        if(null != mRtcEngine){
            mAgoraRole = Constants.CLIENT_ROLE_AUDIENCE;
            mRtcEngine.setClientRole(mAgoraRole);
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            LiveBGMDialog.isPlaying=false;
        }
        if (musicTimeCount != null){
            musicTimeCount.cancel();
            musicTimeCount = null;
        }
        // Removes every pending message, so delayed magic expiry, track skips and application
        // cleanup cannot touch views after destruction.
        mPostHandler.removeCallbacksAndMessages(null);
        if(null != mLiveBGMFloatTouchControl){
            mLiveBGMFloatTouchControl.destoryFloat();
        }
        yearHandler.removeCallbacks(yearRunnable);
        if(null != yearActTouchControl){
            yearActTouchControl.destoryFloat();
        }
        if (scaleAnimation != null) {
            // The pulse animation is cleared only when the tip is visible; the field is nulled
            // either way.
            if(tvFirstRechargeTips.getVisibility()==View.VISIBLE){
                tvFirstRechargeTips.clearAnimation();
            }
            scaleAnimation=null;
        }
        if (controlFragment != null) {
            controlFragment = null;
        }
        if (yearEventTouchControl != null){
            yearEventTouchControl.destoryFloat();
            yearEventTouchControl = null;
        }
    }

    @Override
    public void logoutChatRoom(int source,String roomName,String roomId) {
        MLog.e("LiveActivity","logoutChatRoom");
        // Only a jump to another room is handled: this room moves to the background and
        // ChatRoomEnterUtils enters the new one.
        if(source == R.string.jump_other_live){
            moveTaskToBack(true);
            ChatRoomEnterUtils.getInstance().enterRoom(roomId);
        }
    }

    private void updateRoomInfo(boolean isUpdate){
        // Pushes the current channel info JSON, including seat enabled flags changed by
        // setChannelConfigDisable. The response is ignored.
        if(null == mChannelInfo){
            return;
        }
        RequestClient.modifyRoom(mUserBean.getUid(), mUserBean.getAccessToken(), roomId, cid+"", JSON.toJSONString(mChannelInfo), isUpdate, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    private void joinChannel(int mic_index){
        // Requests the record-audio and audio-settings permissions. On grant it stores the seat
        // index and switches to broadcaster; joinChannelSuccess writes the seat entry later, when
        // onClientRoleChanged reports the switch. Without an engine only the index is stored. A
        // denial shows a toast.
        String[] permissions = { Manifest.permission.RECORD_AUDIO
                , Manifest.permission.MODIFY_AUDIO_SETTINGS };
        new MPermissions(this).request(permissions, () -> {
            mUserMicIndex = mic_index;
            if(mRtcEngine!=null){
                mAgoraRole = Constants.CLIENT_ROLE_BROADCASTER;
                mRtcEngine.setClientRole(mAgoraRole);
            }
            return null;
        }, aVoid -> {
            showToast(DemoCache.getContext().getString(R.string.msg_code_prm_tips_open_mic));
            return null;
        });
    }


    /*
        *进入频道并发起主持人更新频道消息的回调
        */
    private void joinChannelSuccess(int mic_index) {
        // Seat 0 is the host seat. The host branch announces the room, reports the channel, resets
        // the channel config through modifyRoom, calls setVoiceMute(false) and shows the host
        // controls; any other seat sets state 102. Both branches then write the own seat entry
        // through addQueue and reset the local mic state.
        boolean stateBol = mic_index == 0;
        Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_join_chatroom_success), Toast.LENGTH_SHORT).show();
        if (null != mRtcEngine) {
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            if(mLiveBGMFloatTouchControl == null) {
                mLiveBGMFloatTouchControl = new LiveBGMFloatTouchControl(LiveActivity.this,
                        () -> openBGMPage());
            }
            mLiveBGMFloatTouchControl.showFloat();
        }
        MLog.e("chaisheng", "joinChannelSuccess");
        if (stateBol) {
            MicHelper.getInstance().sendCreateRoomMsg(messageListPanel, roomId, DemoCache.getAccount());
            channelReport();
            modifyRoom();
            setVoiceMute(false);
            maseterBlindBtn.setVisibility(mRoomMode == ChatRoomMould.BLIND.getValue() ? View.VISIBLE : View.GONE);
            setUpMasterPkBtn(true);
            if(mRoomMode == ChatRoomMould.DISPATCH.getValue()){
                mPaidanLayout.setVisibility(View.VISIBLE);
                mPaidanButtonText.setText(getString(R.string.msg_code_chat_paidan_button_master_text));
            }else {
                mPaidanLayout.setVisibility(View.GONE);
            }
            this.masterBtn.setVisibility(View.VISIBLE);
            // 101 marks the host seat and 102 a regular seat; updateMyViewForQueueChange and
            // showWaitMicDialog branch on these values.
            this.onQueueMicState = 101;
            //布局成员数量
            mTvQueueNumber.setVisibility(View.VISIBLE);
            // The host sees the number of pending applications next to the queue button.
            mTvQueueNumber.setText(""+applyQueues.size());
            mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_bg);
        } else {
            this.onQueueMicState = 102;//麦上状态改变
            mTvQueueNumber.setVisibility(View.GONE);
            mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_on);
            mPaidanLayout.setVisibility(View.GONE);
        }
        //直接显示麦上
        addQueue(mic_index, false);
        // Blind mode reports the own id to the blind-date service; game mode tells the game web
        // view which seat the user took.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            reportMyselfOnMic(Tools.getDDIDForAccount(DemoCache.getAccount()));
        } else if(mRoomMode == ChatRoomMould.GAME.getValue()&&mLiveGameAreaWebView!=null){
            mLiveGameAreaWebView.reportUserMicState(mic_index);
        }
        localmicMute = false;
        mMyMicPhoneState = 0;
        magicBtn.setVisibility(View.VISIBLE);
    }

    //添加到麦上
    private void addQueue(int mic_index, boolean stateBol) {
        // Writes the own seat entry: a ChannelConfig keyed by the own account, carrying seat
        // index, nickname, mic flags, phone brand and app version. stateBol becomes the disAudio
        // flag, so callers that pass localmicMute keep the current mute state across a seat
        // switch.
        if (!mTipDialog.isShowing() && !isDestroyed) {
            mTipDialog.show();
        }
        ChannelConfig mChannelConfig = new ChannelConfig();
        mChannelConfig.setAccount(DemoCache.getAccount());
        mChannelConfig.setIndex(mic_index);
        mChannelConfig.setVolumn(0);
        mChannelConfig.setNick(mUserBean.getNickname());
        mChannelConfig.setMicrophone(true);
        mChannelConfig.setDisAudio(stateBol);
        mChannelConfig.setEnabled(true);
        mChannelConfig.setClient(Tools.getPhoneBrand());
        mChannelConfig.setAndroid_version(Tools.getVersionName(DemoCache.getContext()));
        String json = JSON.toJSONString(mChannelConfig);
        // Success and failure both dismiss the loading dialog. On success an active whiteboard
        // round (state 1 or 2) gets the seat reported, and blind, board and game modes emit the
        // game status.
        NIMClient.getService(ChatRoomService.class).updateQueueEx(roomId, DemoCache.getAccount(), json, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                tipDialogDissmiss();
                if ((mRoomMode == ChatRoomMould.BOARD.getValue())&&(mBoardRoomInfo != null&&(mBoardRoomInfo.getState() == 2 || mBoardRoomInfo.getState() == 1))) {
                    reportMicInBoardMode(mBoardRoomInfo, mic_index);
                }
                if (mRoomMode == ChatRoomMould.BLIND.getValue()||
                        mRoomMode == ChatRoomMould.BOARD.getValue()||
                        mRoomMode == ChatRoomMould.GAME.getValue()){
                    emitGameStatus(true,mRoomMode,mGameId);
                }
            }
            @Override
            public void onFailed(int code) {
                tipDialogDissmiss();
            }
            @Override
            public void onException(Throwable exception) {
                tipDialogDissmiss();
            }
        });
    }

    @Override
    protected void findViews() {
        // Called from onCreate and again from onConfigurationChanged, so it rebuilds every view
        // reference, seat array, grid menu and listener.
        super.findViews();
        rootView = findView(R.id.live_layout);
        findView(R.id.message_list_view_layout).setOnClickListener(this);

        title = findView(R.id.tv_title);
        roomIdTv = findView(com.netease.nim.uikit.R.id.tv_room_id);
        roomPvTv = findView(R.id.tv_room_pv);
        mTopBarLayout = findView(R.id.layout_topbar);
        mTopBarLayout.setBackgroundResource(0);
        mMenuLayout = findView(R.id.layout_menu);
        mMenuLayoutBg = findView(R.id.layout_menu_bg);
        attentionRoomIv = findView(R.id.iv_room_attention);
        noticeRoomIv = findView(R.id.iv_room_notice);
        QMUIAlphaImageButton backIv = findView(R.id.btn_back);
        backIv.setOnClickListener(buttonClickListener);
        roomType = findView(R.id.tv_room_type);
        roomType.setOnClickListener(this);
        // On the first call mRoomDetail is still null and the title waits for getRoomDetail. After
        // a configuration change the title is applied again at once.
        if (mRoomDetail != null) {
            setTitle();
        }
        diamondTv = (TextView) findViewById(R.id.tv_zuanshi);
        rechargeBtn = (TextView) findViewById(R.id.tv_chongzhi);
        mIconMore = findView(R.id.icon_more);
        mUnReadMessage = findView(R.id.tv_message_count);
        mIconMore.setOnClickListener(this);
        mIconMore.setVisibility(View.VISIBLE);

        newMessageLayout = findView(R.id.layout_new_message);
        newMessageContent = findView(R.id.layout_new_message_content);

        // 右上角菜单
        setupGridMenu();


        // 顶部栏下移到状态栏之下，并按屏幕高度设置高度
        RelativeLayout topbar = findView(com.valvavia.tita.daidai.R.id.topbar);
        // The top bar sits under the status bar. It is 48 dp tall on screens over 2000 px and 30
        // dp otherwise, so a 2340 px screen gets 48 dp. The same params object is then set on
        // newMessageContent.
        int screenHeight = DensityUtils.getScreenH(this);
        LinearLayout.LayoutParams paramsIcon = (LinearLayout.LayoutParams) topbar.getLayoutParams();
        paramsIcon.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
        if (screenHeight > 2000) {
            paramsIcon.height = Tools.dip2px(this, 48);
        } else {
            paramsIcon.height = Tools.dip2px(this, 30);
        }
        paramsIcon.weight = -1;
        topbar.setLayoutParams(paramsIcon);
        newMessageContent.setLayoutParams(paramsIcon);
        /**
         * 初始化麦控件
         */
        mAudioUserImages = new MicItemView[9];
        mAudioUserImages[0] = findView(R.id.iv_user0);
        mAudioUserImages[1] = findView(R.id.iv_user1);
        mAudioUserImages[2] = findView(R.id.iv_user2);
        mAudioUserImages[3] = findView(R.id.iv_user3);
        mAudioUserImages[4] = findView(R.id.iv_user4);
        mAudioUserImages[5] = findView(R.id.iv_user5);
        mAudioUserImages[6] = findView(R.id.iv_user6);
        mAudioUserImages[7] = findView(R.id.iv_user7);
        mAudioUserImages[8] = findView(R.id.iv_user8);
        // The host seat of each mode starts disabled until queue data arrives.
        mAudioUserImages[0].setEnable(0, false);

        mGodMicView = findView(R.id.iv_user_god);
        // The god seat timer hooks act only for the own account: one minute before the end the tip
        // dialog shows, and at zero the own seat entry is removed from the queue.
        mGodMicView.setTimeCountListener(new MicItemGodView.timeCountListener() {
            @Override
            public void oneMinLeft() {
                if (mGodMicView.getChatRoomMember() != null && mGodMicView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {
                    showGodMicByTips(mGodHoweInfo);
                }
            }

            @Override
            public void countDownFinish() {
                if (mGodMicView.getChatRoomMember() != null && mGodMicView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {
                    pollQueueForGodMic(DemoCache.getAccount());
                }
            }
        });

        // Built here rather than at field init because the god seat view exists only after
        // findView.
        mBaseMicItemImages = new MicItemBaseView[10];

        // Index 9 takes the god view; indexes 0 to 8 reuse the normal seat views.
        for (int i = 0; i < mBaseMicItemImages.length; i++) {
            if (i == mBaseMicItemImages.length - 1) {
                mBaseMicItemImages[i] = mGodMicView;
            } else {
                mBaseMicItemImages[i] = mAudioUserImages[i];
            }
        }

        //盲盒模式
        mBlindAudioUserImages = new MicItemBlindView[9];
        mBlindAudioUserImages[0] = findView(R.id.iv_blind_user0);
        mBlindAudioUserImages[1] = findView(R.id.iv_blind_user1);
        mBlindAudioUserImages[2] = findView(R.id.iv_blind_user2);
        mBlindAudioUserImages[3] = findView(R.id.iv_blind_user3);
        mBlindAudioUserImages[4] = findView(R.id.iv_blind_user4);
        mBlindAudioUserImages[5] = findView(R.id.iv_blind_user5);
        mBlindAudioUserImages[6] = findView(R.id.iv_blind_user6);
        mBlindAudioUserImages[7] = findView(R.id.iv_blind_user7);
        mBlindAudioUserImages[8] = findView(R.id.iv_blind_user8);
        mBlindAudioUserImages[0].setEnable(0, false);

        //白板模式
        mBoardUserImages = new MicItemBoardView[9];
        mBoardUserImages[0] = findView(R.id.iv_board_user0);
        mBoardUserImages[1] = findView(R.id.iv_board_user1);
        mBoardUserImages[2] = findView(R.id.iv_board_user2);
        mBoardUserImages[3] = findView(R.id.iv_board_user3);
        mBoardUserImages[4] = findView(R.id.iv_board_user4);
        mBoardUserImages[5] = findView(R.id.iv_board_user5);
        mBoardUserImages[6] = findView(R.id.iv_board_user6);
        mBoardUserImages[7] = findView(R.id.iv_board_user7);
        mBoardUserImages[8] = findView(R.id.iv_board_user8);
        mBoardUserImages[0].setEnable(0, false);

        //游戏模式
        mGameModeUserImages = new MicItemGameView[9];
        mGameModeUserImages[0] = findView(R.id.iv_game_user0);
        mGameModeUserImages[1] = findView(R.id.iv_game_user1);
        mGameModeUserImages[2] = findView(R.id.iv_game_user2);
        mGameModeUserImages[3] = findView(R.id.iv_game_user3);
        mGameModeUserImages[4] = findView(R.id.iv_game_user4);
        mGameModeUserImages[5] = findView(R.id.iv_game_user5);
        mGameModeUserImages[6] = findView(R.id.iv_game_user6);
        mGameModeUserImages[7] = findView(R.id.iv_game_user7);
        mGameModeUserImages[8] = findView(R.id.iv_game_user8);
        mGameModeUserImages[0].setEnable(0, false);

        //外部麦控件pk模式下
        mOuterPKUserImages = new MicItemBaseView[9];
        mOuterPKUserImages[0] = findView(R.id.iv_outerpk_user0);
        mOuterPKUserImages[1] = findView(R.id.iv_outerpk_user1);
        mOuterPKUserImages[2] = findView(R.id.iv_outerpk_user2);
        mOuterPKUserImages[3] = findView(R.id.iv_outerpk_user3);
        mOuterPKUserImages[4] = findView(R.id.iv_outerpk_user4);
        mOuterPKUserImages[5] = findView(R.id.iv_outerpk_user5);
        mOuterPKUserImages[6] = findView(R.id.iv_outerpk_user6);
        mOuterPKUserImages[7] = findView(R.id.iv_outerpk_user7);
        mOuterPKUserImages[8] = findView(R.id.iv_outerpk_user8);
        mOuterPKUserImages[0].setEnable(0, false);

        //内部麦控件pk模式下
        mInnerPKUserImages = new MicItemBaseView[9];
        mInnerPKUserImages[0] = findView(R.id.iv_innerpk_user0);
        mInnerPKUserImages[1] = findView(R.id.iv_innerpk_user1);
        mInnerPKUserImages[2] = findView(R.id.iv_innerpk_user2);
        mInnerPKUserImages[3] = findView(R.id.iv_innerpk_user3);
        mInnerPKUserImages[4] = findView(R.id.iv_innerpk_user4);
        mInnerPKUserImages[5] = findView(R.id.iv_innerpk_user5);
        mInnerPKUserImages[6] = findView(R.id.iv_innerpk_user6);
        mInnerPKUserImages[7] = findView(R.id.iv_innerpk_user7);
        mInnerPKUserImages[8] = findView(R.id.iv_innerpk_user8);
        mInnerPKUserImages[0].setEnable(0, false);

        mTopLayout = findView(R.id.layout_room_top);
        mTopRightRankLayout = findView(R.id.layout_top_right_rank);
        mTopRightRankBg = findView(R.id.bg_top_right_rank);
        mTopRightTitle = findView(R.id.tv_rank_title);

        mTopRightRankThreeLayout = findView(R.id.layout_live_daily_top_three);
        mTopRightRankTwoLayout = findView(R.id.layout_live_daily_top_two);
        mTopRightRankOneLayout = findView(R.id.layout_live_daily_top_one);

        mTopRightRankOneHead = findView(R.id.iv_top_right_rank_one);
        mTopRightRankTwoHead = findView(R.id.iv_top_right_rank_two);
        mTopRightRankThreeHead = findView(R.id.iv_top_right_rank_three);


        mTopRightRankLayout.setVisibility(View.VISIBLE);
        mTopRightRankLayout.setOnClickListener(this);

        mTreasureDetailLayout = findView(R.id.layout_top_detail);

        mTopLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        mNoticeTextView = findView(R.id.tv_notice);
        // mutate() gives this view its own drawable state before the alpha drops to 16 of 255, so
        // other views that share the background keep theirs.
        mNoticeTextView.getBackground().mutate().setAlpha(16);

        DanMuView mView = findView(R.id.view_danmuku);
        mView.prepare();
        mDanMuHelper = new DanMuHelper(this);
        mDanMuHelper.add(mView);

        // On screens 1920 px tall or less the notice is capped at three lines.
        if (Tools.getScreenHeight(this) <= 1920) {
            mNoticeTextView.setMaxLines(3);
        }

        topAnim = AnimationUtils.loadAnimation(this, R.anim.enter_top);
        buttomAnim = AnimationUtils.loadAnimation(this, R.anim.enter_bottom);

        //开盲盒
        mOpenBox = findView(R.id.iv_open_box);
        mOpenBottle = findView(R.id.iv_open_bottle);

        mQueueMicLayout = findView(R.id.layout_queue_mic);
        mIvQueueMic = findView(R.id.apply_mic_btn);
        mTvQueueNumber = findView(R.id.tv_queue_mic_number);

        //派单按钮
        mPaidanLayout = findView(R.id.layout_paidai_button);
        mPaidanButtonText = findView(R.id.tv_paidai_button);
        mPaidanLayout.setOnClickListener(this);

        mShieldBtn = findView(R.id.icon_shield);
        // The starting shield icon reflects the stored setting; the shield click updates it after
        // the menu closes.
        RoomShieldSetUtils shieldSet = new RoomShieldSetUtils();
        boolean hasOpenOne = shieldSet.openOne();
        if (hasOpenOne) {
            mShieldBtn.setImageResource(R.mipmap.icon_shield_close);
        } else {
            mShieldBtn.setImageResource(R.mipmap.icon_shield_open);
        }

        initBanners();

        btnPlaySong = findView(R.id.btnPlaySong);

        setListener();

        // 点击菜单背景时上报并关闭菜单
        mMenuLayoutBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, view, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);
                }
                mMenuLayoutBg.setVisibility(View.GONE);
                // Returning true consumes every touch, so taps on the dimmed background never
                // reach views behind the menu layer.
                return true;
            }
        });
    }

    /**
     * Wires up the banner pager, its white bottom color bar and the close button. Auto-play starts
     * only when updateActivityView runs.
     */
    private void initBanners() {
        mBanner01 = findView(R.id.layout_banner_1);
        mBannerPager01 = findView(R.id.banner_viewPager1);
        mBannerIndicator01 = findView(R.id.banner_indicator1);
        mBannerCloseIv = findView(R.id.iv_close_banner);

        ColorBar colorBar = new ColorBar(this.getApplicationContext(), Color.WHITE, 0, ScrollBar.Gravity.BOTTOM_FLOAT);
        mBannerIndicator01.setScrollBar(colorBar);

        bannerComponent01 = new BannerComponent(mBannerIndicator01, mBannerPager01, false);

        mBannerCloseIv.setOnClickListener(view -> {
            mBanner01.setVisibility(View.GONE);
        });
    }

    // 该用户在麦序队列中是否有处于申请状态（state == 1）的记录
    private boolean isApplyQueueExist(String uid) {
        // Looks only at queue_ keys. For uid "1001" it matches the key "queue_1001" and reports
        // true when that application's state is 1.
        if (mMicEntries != null) {
            for (Entry entry : mMicEntries) {
                if (entry == null) {
                    continue;
                }
                String key = (String) entry.key;
                String value = (String) entry.value;
                if (!TextUtils.isEmpty(key) && key.startsWith("queue_") && !TextUtils.isEmpty(value)) {
                    if (key.equals("queue_" + uid) && JSON.parseObject(value, QueueMicBean.class).getState() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports a seat change inside the current whiteboard session and round; the result is not
     * used.
     */
    private void reportMicInBoardMode(final BoardRoomInfoBean mBoardRoomBean, final int type) {
        RequestClient.upAndDownReport(roomId, mBoardRoomBean.getSessid(), mBoardRoomBean.getRondaid(), mBoardRoomBean.getState(), type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse.init(response).isSuccess();
            }
        });
    }

    @Override
    public void startGame(boolean ekara) {
        // Needs at least one seated id in onMicUids. With ekara the game starts at once with
        // session and round "0"; otherwise a confirmation dialog restarts it with the current
        // board session and round. An onMicUids of ",1001,1002" is passed on as "1001,1002".
        if (mUserBean == null || TextUtils.isEmpty(onMicUids) || onMicUids.length() <= 1) {
            return;
        }

        if (ekara) {
            mBoardLiveView.setStartGame(roomId, onMicUids.substring(1), true, "0", "0");
        } else {
            if (null != mBoardRoomInfo) {
                MDialog mDialog = new MDialog(this);
                mDialog.setMessage(getString(R.string.msg_code_chat_long_text_b));
                mDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBoardLiveView.setStartGame(roomId, onMicUids.substring(1), false, mBoardRoomInfo.getSessid(), mBoardRoomInfo.getRondaid());
                        mDialog.dismiss();
                    }
                });
                mDialog.setNegativeButton(getString(R.string.msg_code_chat_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        }
    }

    @Override
    public void changeWords() {
        // The host account is empty when nobody holds seat 0.
        String loginUid = getMicItemView(0).getChatRoomMember() != null ? getMicItemView(0).getChatRoomMember().getAccount() : "";
        mBoardLiveView.queryRandThesaurus(loginUid, roomId);

    }

    @Override
    public void chooseWord(int pos) {
        mBoardLiveView.chooseWord(roomId, pos);
    }

    @Override
    protected void updateUI() {
        // Runs the requests that need the entered room. Type-3 rooms skip the notice, the regular
        // gift list and the box types, and load the game gift list instead. The dictionary is
        // fetched only when the barrage level is not cached, and the first-entry check runs only
        // while the guide flag is off.
        super.updateUI();
        tipDialogDissmiss();
        getAllChartRoomMember();
        getMemberExtra("memberEnter");
        getTop();

        if (mRoomPType != 3) {
            buildNoticeMsg();
            getGiftListV2();
            getBoxType();
        } else {
            getGameGiftList();
        }

        getBottleGift();

        getAllGiftToCache();
        if (DemoCache.getDanmuLevel() == null) {
            getDict();
        }

        getToken();
        if (!DemoCache.isShowGuideDialog) {
            firstEnterTheRoom();
        }

        enterTheRoom();

        yearEventData();
    }

    private void yearEventData(){
        // Type-3 rooms have no year event. Otherwise it fetches the current stage, builds the
        // floating control once, and fetches the banner; the float shows only while the activity
        // end timestamp is after the current one.
        if (mRoomPType == 3){
            return;
        }
        RequestClient.getCurrentState(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<YearCurrentStateModel> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    stateModel = resp.getObject(YearCurrentStateModel.class);
                    if (stateModel != null) {
                        currentStadus = stateModel.getStageDesc();
                    }
                }
            }
        });
        if (yearEventTouchControl == null){
            yearEventTouchControl = new YearEventTouchControl(this);
            yearEventTouchControl.setYearActClickListener(type -> {
                // The fragment is always rebuilt, so it carries the latest stage text and the
                // clicked type.
                if(controlFragment != null){
                    controlFragment = null;
                }
                if(controlFragment == null){
                    controlFragment = YearEventControlFragment.Companion.newInstance(roomId,
                            currentStadus,type);
                }
                if(!controlFragment.isAdded() && getSupportFragmentManager()!=null){
                    controlFragment.show(getSupportFragmentManager().beginTransaction(),
                            "controlFragment");
                }
            });
        }
        RequestClient.getYearBanner(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<YearRoomEventModel> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    YearRoomEventModel yearBean = resp.getObject(YearRoomEventModel.class);
                    // isFinishing keeps a response that arrives during teardown from showing the
                    // float.
                    if (yearBean != null && !isFinishing()) {
                        if (yearBean.getActivityEndTimeStamp()> yearBean.getCurTimeStamp()){
                            yearEventTouchControl.setUpView(yearBean);
                            yearEventTouchControl.showFloat();
                        }else {
                            yearEventTouchControl.hideFloat();
                        }
                    }
                }
            }
        });
    }

    private void getGiftListV2() {
        // Loads the regular gift tabs, then the user bag, whose response builds the backpack tab.
        // filterRoomGift runs before the bag response arrives, so it filters only the server tabs.
        RequestClient.getGiftListV2(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GiftListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mGiftList = resp.getList(GiftListBean.class);
                    getUserBag(false);
                    filterRoomGift();
                }
            }
        });
    }

    private void getUserBag(boolean refreshBag) {
        // refreshBag true marks a reload after a change. false is the initial load, and only that
        // load sets isGiftInit in buildGiftPanelData.
        RequestClient.getUserBag(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<UserBagBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    UserBagBean userBagBean = resp.getObject(UserBagBean.class);
                    buildGiftPanelData(userBagBean,refreshBag);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void buildGiftPanelData(UserBagBean bagBean,boolean refreshBag) {
        // Merges the bag into a backpack tab at the end of mGiftList: the last tab is reused when
        // it is already the backpack, otherwise a new one is appended. Items go in as bottles,
        // then boxes, then ordinary bag items. Nothing happens before the gift list has loaded.
        if (bagBean == null || mGiftList == null || mGiftList.size() == 0) {
            return;
        }
        GiftListBean backpackBean;
        if (mGiftList.get(mGiftList.size() - 1) != null && mGiftList.get(mGiftList.size() - 1).getGiftTypeId() == StaticData.GIFT_BACKPAKE) {
            backpackBean = mGiftList.get(mGiftList.size() - 1);
        } else {
            backpackBean = new GiftListBean();
            backpackBean.setGiftTypeId(StaticData.GIFT_BACKPAKE);
            backpackBean.setGiftTypeName(getString(R.string.msg_code_chat_backpack));
        }
        List<GiftBean> giftBeen = new ArrayList<>();
        //瓶子
        if (bagBean.getBottleList() != null && bagBean.getBottleList().size() > 0) {
            // Each bottle becomes a GiftBean with bag type 1 and its id as gift type, carrying its
            // prize and coupon details. Any bottle makes the bottle icon visible and animated.
            for (BottleTypeBean bean : bagBean.getBottleList()) {
                GiftBean giftBean = new GiftBean();
                giftBean.setBriefPic(bean.getBriefPic());
                giftBean.setLuxuryPic(bean.getLuxuryPic());
                giftBean.setGiftName(bean.getBottleName());
                giftBean.setBagType(1);
                giftBean.setGiftType(bean.getId());
                giftBean.setAnimationApp(bean.getAnimationApp());
                giftBean.setGivePropIdV2(bean.getGivePropIdV2());
                giftBean.setGivePropNameV2(bean.getGivePropNameV2());
                giftBean.setGivePropPicV2(bean.getGivePropPicV2());
                giftBean.setGivePropUnitV2(bean.getGivePropUnitV2());
                giftBean.setOnceDiamond(bean.getOnceDiamond());
                giftBean.set_bottleId(bean.getId());
                giftBean.setLuckCouponName(bean.getLuckCouponName());
                giftBean.setLuckCouponPic(bean.getLuckCouponPic());
                if (bean.getPrize() != null) {
                    giftBean.setPrize(bean.getPrize());
                }
                giftBeen.add(giftBean);
            }
            mOpenBottle.setVisibility(View.VISIBLE);
            mOpenBottle.startAnimation();
        } else {
            mOpenBottle.setVisibility(View.GONE);
            mOpenBottle.stopAnimation(true);
        }
        // 宝箱
        if (bagBean.getBoxList() != null && bagBean.getBoxList().size() > 0) {
            for (BoxTypeBean box : bagBean.getBoxList()) {
                GiftBean giftBean = new GiftBean();
                giftBean.setBriefPic(box.getBriefPic());
                giftBean.setLuxuryPic(box.getLuxuryPic());
                giftBean.setGiftName(box.getBoxName());
                giftBean.setGiftType(box.getId());
                giftBeen.add(giftBean);
            }
            // The box icon animates only when no bottle icon is shown; with both present, the
            // bottle icon wins.
            if (mOpenBottle.getVisibility() == View.GONE) {
                mOpenBox.setVisibility(View.VISIBLE);
                mOpenBox.startAnimation();
            } else {
                mOpenBox.setVisibility(View.GONE);
                mOpenBox.stopAnimation(true);
            }
        } else {
            mOpenBox.setVisibility(View.GONE);
            mOpenBox.stopAnimation(true);
        }
        // 普通背包的
        if (bagBean.getBagList() != null) {
            giftBeen.addAll(bagBean.getBagList());
        }

        // Checks the last tab again: an existing backpack tab gets the new item list in place, so
        // reloads never add a second backpack.
        if (mGiftList.get(mGiftList.size() - 1) != null && mGiftList.get(mGiftList.size() - 1).getGiftTypeId() == StaticData.GIFT_BACKPAKE) {
            mGiftList.get(mGiftList.size() - 1).setGiftWebVoList(giftBeen);
        } else {
            backpackBean.setGiftWebVoList(giftBeen);
            mGiftList.add(backpackBean);
        }
        if (!refreshBag){
            isGiftInit = true;
        }
        // A visible panel is refreshed so it shows the new backpack.
        if (giftDialogFragment != null && giftDialogFragment.isVisible()) {
            giftDialogFragment.refreshGiftPanel();
        }
    }

    /**
     * 获取财富等级并缓存
     */
    private void getWealthLevel() {
        if (mUserBean == null) {
            return;
        }
        // Keeps the part before the first underscore: "12_3" caches level 12 and "7" caches 7.
        String wealthLevel = mUserBean.getWealthLevel();
        if (wealthLevel.contains("_")) {
            String[] strUn = wealthLevel.split("_");
            if (strUn != null && strUn.length > 0) {
                wealthLevel = strUn[0];
            }
        }
        DemoCache.setWealthLevel(Integer.parseInt(wealthLevel));
    }

    /**
     * 过滤礼物列表中礼物
     */
    private void filterRoomGift() {
        // Drops gifts limited to other rooms. A gift with a non-empty roomids string stays only
        // when that string contains this room id, so "88,99" stays in room 99. The iterator allows
        // removal while scanning.
        if (mGiftList == null || mGiftList.size() == 0) {
            return;
        }
        getWealthLevel();
        for (GiftListBean bean : mGiftList) {
            if (bean.getGiftWebVoList() == null) {
                continue;
            }
            Iterator<GiftBean> it = bean.getGiftWebVoList().iterator();
            while (it.hasNext()) {
                GiftBean lst = it.next();
                if (!TextUtils.isEmpty(lst.getRoomids()) && !lst.getRoomids().contains(roomId)) {
                    it.remove();
                }
            }
        }
    }
    /**
     * 获取游戏房礼物列表
     */
    private void getGameGiftList() {
        // Game rooms use this list as it is, with no backpack tab, so it marks gifts as ready at
        // once.
        RequestClient.getGameGiftList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GiftListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mGiftList = resp.getList(GiftListBean.class);
                    isGiftInit = true;
                }
            }
        });
    }

    // 年度活动浮框
    private void getRoomYearPool() {
        if (mRoomPType == 3){
            return;
        }
        if (!Tools.isYearTime()){
            return;
        }
        // The float control is created once. A tap opens the year event page on the test or live
        // H5 head with the tapped type.
        if (yearActTouchControl == null) {
            yearActTouchControl = new LiveYearActTouchControl(this);
            yearActTouchControl.setYearActClickListener(type -> {
                String url = RequestClient.isTest ? StaticData.TEST_H5_HEAD : StaticData.H5_HEAD;
                url = url + "/yearactive?type=" + type;
                AdJumpUtil.adJump(LiveActivity.this, getString(R.string.msg_res_year_title),
                        url, true, 4, false, true);
            });
        }
        RequestClient.getRoomYearPool(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<RoomYearBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    RoomYearBean yearBean = resp.getObject(RoomYearBean.class);
                    if (yearBean != null && !isFinishing()) {
                        yearActTouchControl.setUpView(yearBean);
                        yearActTouchControl.showFloat();
                    }
                }
            }
        });
    }
    /**
     * 缓存全部礼物数据
     */
    private void getAllGiftToCache() {
        // Caches every gift by id. The map is filled on a new worker thread, off the main thread.
        RequestClient.getGiftList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GiftListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    final List<GiftListBean> listBean = resp.getList(GiftListBean.class);
                    if (listBean == null) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveToGiftMap(listBean);
                        }
                    }).start();
                }
            }
        });
    }

    public void getBottleGift() {
        // The data is a JSON object mapping keys to BottleTypeBean, parsed with a Gson TypeToken
        // into mBottleMap, which the gift panel receives.
        RequestClient.getBottleGift(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<BottleTypeBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    String res = resp.getData();
                    if (TextUtils.isEmpty(res)) {
                        return;
                    }
                    Gson gson = new Gson();
                    mBottleMap = gson.fromJson(res, new TypeToken<HashMap<String, BottleTypeBean>>() {
                    }.getType());
                }
            }
        });
    }

    /**
     * Skips empty tabs and null gifts; a gift id seen twice keeps its last entry.
     */
    private void saveToGiftMap(List<GiftListBean> beans) {
        for (GiftListBean bean : beans) {
            if (bean == null || bean.getGiftWebVoList() == null || bean.getGiftWebVoList().size() == 0) {
                continue;
            }
            for (GiftBean giftBean : bean.getGiftWebVoList()) {
                if (giftBean == null) {
                    continue;
                }
                mGiftMap.put(giftBean.getGiftId(), giftBean);
            }
        }
    }

    /**
     * 获取用户背包礼物
     */
    public void getUserBoxGift() {
        getUserBag(true);
    }
    /**
     * 获取宝箱类型资源
     */
    private void getBoxType() {
        // Needs mUserBean for the access token. A failed response shows its message.
        RequestClient.getBoxType(mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<BoxTypeBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mBoxTypes = resp.getList(BoxTypeBean.class);
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }




    /**
     * *****************************************初始化View*********************************************
     */

    /**
     * 设置View的事件监听
     */
    private void setListener() {

        // Attaches buttonClickListener to every seat view of every mode and to the god seat; the
        // remaining buttons use this activity's onClick.
        giftBtn.setOnClickListener(buttonClickListener);
        giftLayout.setOnClickListener(buttonClickListener);
        mOpenBox.setOnClickListener(this);
        mOpenBottle.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        mQueueMicLayout.setOnClickListener(this);

        for (MicItemBaseView view : mAudioUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mBlindAudioUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mBoardUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mGameModeUserImages) {
            view.setOnClickListener(buttonClickListener);
        }

        for (MicItemBaseView view : mOuterPKUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mInnerPKUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        mGodMicView.setOnClickListener(buttonClickListener);
        findView(R.id.layout_notice).setOnClickListener(buttonClickListener);
        noticeRoomIv.setOnClickListener(buttonClickListener);
        attentionRoomIv.setOnClickListener(buttonClickListener);
        roomPvTv.setOnClickListener(buttonClickListener);
        mShieldBtn.setOnClickListener(buttonClickListener);
        btnPlaySong.setOnClickListener(buttonClickListener);
    }

    private void showFollowTips() {
        // The reminder event posts only when the room is not followed, this is a first entry
        // ("0"), the room is not type 3 and the guide flag is on. It reads mRoomDetail for the
        // background picture and name.
        if (ifAttentionRoom == 0 && "0".equals(DemoCache.isFirstEnterRoom) && mRoomPType != 3) {
            if (DemoCache.isShowGuideDialog) {
                EventBus.getDefault().post(new GuideTipsEvent(roomId,mRoomDetail.getMobileBackgroundPic(),mRoomDetail.getName()));
            }
        }
    }

    /**
     * Copies the channel name from the queue's MIC_CONFIG_DATA into meetingName, which modifyRoom
     * sends back as the channel name.
     */
    private void getMeetingName() {
        if(mChannelInfo!=null){
            meetingName = mChannelInfo.getChannelName();
        }
    }

    /**
     * 点击1号麦位：自己在麦上则下麦，有人则显示其信息，空位则按情况上麦或排麦
     * @param index 麦位序号
     */
    private void toGodMic(int index) {
        if (mGodMicView.isMine()) { // 自己下1号麦位
            // 轮麦判断
            pollQueue(DemoCache.getAccount(), false, false);
            offMicAndPollQueue();
            return;
        }
        if (mGodMicView.isOnMic) { // 1号麦位有人，直接显示人的信息
            showUserInfoDialog(mGodMicView.mChatRoomMember);
            return;
        }
        // 1号麦位没有人，上1号麦位
        if (!isInit) {
            showToast(DemoCache.getContext().getString(R.string.msg_code_chat_syncing_for_wait));
            return;
        }
        // With a god record for the current user: from the host seat the switch is refused, from
        // another seat addQueue moves the own entry to seat 9, and with no seat joinChannel runs
        // only if a host is seated and the queue is not empty. A record for someone else opens the
        // click dialog instead.
        int mineOnMicIndex = isMineOnMicIndex(DemoCache.getAccount());
        if (mGodHoweInfo == null || TextUtils.isEmpty(mGodHoweInfo.getUid())) {
            showGodMicByClick(null);
        } else {
            // 1号麦位是自己
            if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUid()) && mGodHoweInfo.getUid().equals(mUserBean.getUid())) {
                isShowDialogOnGodMic = false;
                if (mineOnMicIndex == 0) {
                    showToast(getString(R.string.msg_code_chat_master_cannot_switch_godmic));
                } else if (mineOnMicIndex > 0) {
                    addQueue(index, localmicMute);
                } else {
                    getMeetingName();
                    if (getMicItemView(0).isOnMic() && mMicEntries != null && mMicEntries.size() != 0) {
                        joinChannel(index);
                    } else {
                        showToast(getString(R.string.msg_code_chat_nobegin));
                    }
                }
            } else { // 1号麦位不是自己
                showGodMicByClick(mGodHoweInfo);
            }
        }
    }

    private void toMic(int index) {
        // A click on another member's seat during the blind CHOSE state offers a partner choice
        // when the clicker is seated, is not the host and has not chosen yet. In every other case
        // it opens that member's card.
        if (getMicItemView(index).isMine()) {//点击自己头像
            pollQueue(DemoCache.getAccount(), false, false);
            offMicAndPollQueue();
        } else if (getMicItemView(index).isOnMic()) {//点击别人头像
            if (mBlindRoomInfo != null && mBlindRoomInfo.getState() == BlindState.CHOSE.getValue() && isMeOnMicAndChosePartner(index)) {
                //当前是BLIND状态上麦者可选择
                if (getMicItemView(index).getChatRoomMember() != null &&
                        (getMicItemView(0).getChatRoomMember() == null || !getMicItemView(0).getChatRoomMember().getAccount().equals(DemoCache.getAccount())) &&
                        !isChosedForBlindStateTwo(DemoCache.getAccount())) {
                    showBlindChoseConfirmDialog(index);
                } else {
                    if (getMicItemView(index).getChatRoomMember() != null) {
                        showUserInfoDialog(ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, getMicItemView(index).getChatRoomMember().getAccount()));
                    }
                }
            } else {
                if (getMicItemView(index).getChatRoomMember() != null && !TextUtils.isEmpty(getMicItemView(index).getChatRoomMember().getAccount())) {
                    showUserInfoDialog(ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, getMicItemView(index).getChatRoomMember().getAccount()));
                }
            }
        } else {//点击空位
            // Empty seats need a seated host and a non-empty queue. The host gets a lock or unlock
            // sheet. Others are stopped by a locked seat, the initial sync or a mute; a user
            // already seated is asked to confirm a switch, and anyone else gets the application
            // dialog.
            getMeetingName();
            if (getMicItemView(0).isOnMic() && mMicEntries != null && mMicEntries.size() != 0) {
                // 自己在主麦位时，弹出锁麦/开麦操作
                if (isMineOnMasterPosition()) {
                    List<QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData> datas = new ArrayList<>();
                    // Sheet rows: a title with the seat number, a bold lock or unlock action
                    // chosen by the seat's enabled state, and cancel. showBottomSheet matches the
                    // tapped row by its text.
                    QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData item = new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(index + getString(R.string.msg_code_chat_mic_number_tip), getResources().getColor(R.color.color_333333), 17, null);
                    datas.add(item);

                    String tip = getString(getMicItemView(index).isEnable() ? R.string.msg_code_chat_lock_mic : R.string.msg_code_chat_open_mic);
                    item = new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(tip, getResources().getColor(R.color.color_7f73f0), 17, Typeface.defaultFromStyle(Typeface.BOLD));
                    datas.add(item);

                    item = new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string.msg_code_chat_cancel), getResources().getColor(R.color.color_666666), 17, null);
                    datas.add(item);

                    showBottomSheet(datas, index);
                } else {//点击空麦位
                    if (!getMicItemView(index).isEnable()) {//麦位被锁
                        showToast(getString(R.string.msg_code_chat_mic_closed));
                    } else {
                        if (!isInit) {
                            showToast(getString(R.string.msg_code_chat_syncing_for_wait));
                            return;
                        }
                        if (isMineMuted()) {//被禁言
                            showToast(getString(R.string.msg_code_chat_muted_for_apply_onmic));
                            return;
                        }
                        if (isMineOnMic()) {
                            showSwitchConfirm(index);
                            return;
                        }
                        showWaitMicDialog(index);
                    }
                }
            } else {
                showToast(DemoCache.getContext().getString(R.string.msg_code_chat_nobegin));
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Views are looked up again after a configuration change.
        findViews();
    }

    @Override
    protected void onConnected() {
        LogUtil.i("LiveActivity", "live on connected");
        // 连接成功，如果自己是上神，则检查时间是否超时，如超时进行排队
        if (mGodMicView != null && mGodMicView.isMine()) {
            if (mGodHoweInfo == null) {
                pollQueueForGodMic(DemoCache.getAccount());
            } else {
                // When the god record names someone else, the remaining time is computed on server
                // time with 60 s of grace. Example: countDown 300 s, start 1000000 ms and server
                // now 1400000 ms give (300000 - 400000) / 1000 + 60 = -40, so the own entry is
                // removed.
                if (mGodHoweInfo != null && !TextUtils.isEmpty(mGodHoweInfo.getUid()) && !mGodHoweInfo.getUid().equals(mUserBean.getUid())) {
                    long nowTime = System.currentTimeMillis() + DemoCache.getTimeDiffWithServer();
                    int expandSec = 60;
                    int countDown = (int) ((mGodHoweInfo.getCountDown() * 1000 - (nowTime - mGodHoweInfo.getStartTime())) / 1000) + expandSec;
                    if (countDown <= 0) {
                        pollQueueForGodMic(DemoCache.getAccount());
                    }
                }
            }
        }

        // The queue is always fetched again after reconnecting, without first-entry handling.
        getAllMicList(null, false);
    }

    @Override
    protected void onDisconnected() {
        LogUtil.i("LiveActivity", "live on disconnected");
    }
    @Override
    protected void micMute(MicItemBaseView _mMicItemView) {
        // After the base mute, the own seat stops animating and a zero volume is broadcast and
        // cached for the own account. The argument is only checked for null.
        super.micMute(_mMicItemView);
        if (_mMicItemView == null) return;
        MicItemBaseView mMicItemView = getMicItemByAccount(DemoCache.getAccount());
        if (mMicItemView != null) {
            mMicItemView.stopAnim();
        }
        MicHelper.getInstance().sendVoiceChangeMsg(roomId, 0);
        mVoiceNotificationCache.put(DemoCache.getAccount(), 0);
    }

    @Override
    protected void micSelfMute(String _account, boolean isMute) {
        if (TextUtils.isEmpty(_account)) return;
        ChannelConfig channelConfig = getChannelConfigDisaudio(_account, isMute);
        if (channelConfig == null) return;
        // Acts only for the own account and not when the user muted themselves. A mute sets
        // MutedForOhter, an unmute restores NORMAL, and the disAudio flag is written back to the
        // own seat entry.
        if (_account.equals(DemoCache.getAccount()) && mMyMicPhoneState != ChatRoomMicPhoneState.MutedForSelf.getValue()) {
            setLocalMute(isMute, (isMute ? ChatRoomMicPhoneState.MutedForOhter : ChatRoomMicPhoneState.NORMAL).getValue());
            upDateQueue(channelConfig);
            MicItemBaseView mMicItemView = getMicItemByAccount(DemoCache.getAccount());
            if (mMicItemView != null) {
                mMicItemView.stopAnim();
            }
            MicHelper.getInstance().sendVoiceChangeMsg(roomId, 0);
            mVoiceNotificationCache.put(DemoCache.getAccount(), 0);
        }
    }

    @Override
    protected void setRoomInfo() {
        if (mRoomDetail == null) {
            return;
        }
        // Caches the room id, last room, icon and name for other screens; clearRoomInfo wipes the
        // id, name and icon.
        DemoCache.setRoomId(mRoomDetail.getRoomid());
        DemoCache.setLastEnterRoomId(mRoomDetail.getRoomid());
        DemoCache.setRoomIcon(mRoomDetail.getExtInfo().getIcon());
        DemoCache.setRoomName(mRoomDetail.getName());
    }

    private void getRoomDetail(String roomid) {
        if (mUserBean == null || TextUtils.isEmpty(roomid)) {
            return;
        }
        // A request error, an empty detail or an error response leaves and clears the room. On
        // success the server time offset is stored: server 1000500 ms against local 1000000 ms
        // gives +500.
        RequestClient.getRoomDetailByPwd(roomid, mRoomPwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int code) {
                e.printStackTrace();
                showToast(getString(R.string.msg_code_enter_room_failed));
                exitAndClearRoom();
            }

            @Override
            public void onResponse(String response, int code) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    mRoomDetail = stResponse.getObject(RoomDetail.class);
                    if (mRoomDetail != null) {
                        setTitle();
                        getRoomData();
                        /** 校正与服务器时间差 */
                        DemoCache.setTimeDiffWithServer(mRoomDetail.getServerTime() - System.currentTimeMillis());
                    } else {
                        showToast(getString(R.string.msg_code_enter_room_failed));
                        exitAndClearRoom();
                    }
                } else {
                    showToast(stResponse.getMessage());
                    exitAndClearRoom();
                }
            }
        });

    }

    /**
     * 查询房间红包
     *
     * @param roomId
     */
    private void queryRoomRedPackage(String roomId) {
        if (mRoomPType == 3) {  // 该类型房间不获取红包
            ifRedPacketOpen = false;
            return;
        }

        // Stores whether red packets are open. A running packet goes to roomRedPacket with its id,
        // end time and remaining amount.
        RequestClient.queryRoomRedPackage(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int code) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int code) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    RoomRedPackageBean packageBean = stResponse.getObject(RoomRedPackageBean.class);
                    if (packageBean != null) {
                        ifRedPacketOpen = packageBean.isIfOpen();
                        if (packageBean.getPackageEntity() != null) {
                            roomRedPacket("" + packageBean.getPackageEntity().getId(),
                                    packageBean.getPackageEntity().getEndTimes(),
                                    packageBean.getPackageEntity().getSurplusAmount());
                        }
                    }
                }
            }
        });
    }

    /**
     * 靓号房间号，没有靓号时返回房间id
     */
    String getRoomNiceId() {
        // Reads mRoomDetail without a null check; only setTitle calls it, after the detail is
        // known.
        String roomId = mRoomDetail.getRoomid();
        String roomNo = mRoomDetail.getRoomNo();
        return !TextUtils.isEmpty(roomNo) ? roomNo : roomId;
    }

    private void setTitle() {
        ExtInfo extInfo = mRoomDetail.getExtInfo();
        // ptype and ctype come from the ext info and default to 0 without it; type 3 hides the
        // popularity value and the notice button. The marquee scrolls only with single line,
        // selected and focusable all set.
        mRoomPType = extInfo == null ? 0 : mRoomDetail.getExtInfo().getPtype();
        mRoomCType = mRoomDetail.getExtInfo() == null ? 0 : mRoomDetail.getExtInfo().getCtype();
        String name = mRoomDetail.getName();
        mCategoryId = mRoomDetail.getBlackTeamRoomInfo() == null ? 0 : mRoomDetail.getBlackTeamRoomInfo().getCategoryId();
        title.setText(name);//设置房间名称
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setSingleLine(true);
        title.setSelected(true);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        roomIdTv.setText("ID:" + getRoomNiceId());
        if (mRoomPType != 3) {
            roomPvTv.setText(mRoomDetail.getDynamicInfo() != null && !TextUtils.isEmpty(mRoomDetail.getDynamicInfo().getPv()) ? mRoomDetail.getDynamicInfo().getPv() : "0");
        }
        noticeRoomIv.setVisibility(mRoomPType == 3 ? View.GONE : View.VISIBLE);

        // The category edit option is offered only when the own account equals the room creator.
        setBlackRoomTitleCategory(mRoomDetail.getBlackTeamRoomInfo() == null ? "" : mRoomDetail.getBlackTeamRoomInfo().getCategoryName(),
                !TextUtils.isEmpty(mRoomDetail.getCreator()) && !TextUtils.isEmpty(DemoCache.getAccount()) && DemoCache.getAccount().equals(mRoomDetail.getCreator()) ? true : false);

        btnPlaySong.setVisibility(RoomUtils.isSoundRoom(mRoomCType) ? View.VISIBLE : View.GONE);
    }

    private void channelReport() {
        if (mUserBean == null) {
            return;
        }
        MLog.e("房主IM账号："+DemoCache.getAccount());
        RequestClient.channelReport(mUserBean.getUid(), mUserBean.getAccessToken(), DemoCache.getAccount(), roomId, "" + cid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int code) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int code) {
                STResponse.init(response).isSuccess();
            }
        });
    }

    private ChannelConfig getChannelConfigByAccount(String account) {
        // Seat entries are keyed by the account itself. Returns the parsed config for that
        // account, or null when there is none.
        if (mMicEntries == null || mMicEntries.isEmpty()) {
            return null;
        }

        for (Entry<String, String> entry : mMicEntries) {
            if (!TextUtils.isEmpty(entry.key) && account.equals(entry.key)) {
                return JSON.parseObject(entry.value, ChannelConfig.class);
            }
        }
        return null;
    }

    @Override
    protected void showMicList() {
        // An empty queue disables seat 1 and above and stops there.
        if (mMicEntries == null || mMicEntries.isEmpty()) {
            for (int i = 1; i < getMicItemViewArray().length; i++) {
                getMicItemView(i).setEnable(i, false);
            }
            return;
        }
        // The Agora role is matched to the queue: broadcasting without a seat switches to audience
        // and resets the off-seat UI, and a seat entry while still audience switches to
        // broadcaster.
        boolean me = isMineOnMic();
        // 角色 1：主播，2：观众
        if (!me && mAgoraRole == Constants.CLIENT_ROLE_BROADCASTER && mRtcEngine != null) {
            mAgoraRole = Constants.CLIENT_ROLE_AUDIENCE;
            mRtcEngine.setClientRole(mAgoraRole);
            MLog.e("chaisheng","不在麦上，有声音");
            updateViewForOffMic();
        } else if (me && mAgoraRole == Constants.CLIENT_ROLE_AUDIENCE && mRtcEngine != null) {
            mAgoraRole = Constants.CLIENT_ROLE_BROADCASTER;
            mRtcEngine.setClientRole(mAgoraRole);
            MLog.e("chaisheng","在麦上，无声音");
        }
        setApplyMicButtonForRoomMode(me);
        setEmptyMicView();//重置麦位显示
        // Empty seats are reset first, then the mode renderer fills the occupied ones. PK modes
        // also refresh the host PK button.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            showMicListForBlind();
        } else if (mRoomMode == ChatRoomMould.BOARD.getValue()) { // 白板
            showMicListForBoard();
        } else if (mRoomMode == ChatRoomMould.GAME.getValue()) { // 游戏麦
            showMicListForGame(mGamerMap, mGameState);
        } else if (mRoomMode == ChatRoomMould.PK_OUTER.getValue() || mRoomMode == ChatRoomMould.PK_INNER.getValue()) { //PK房间模式
            showMicListForOuterPK();
            setUpMasterPkBtn(isMineOnMasterPosition());
        } else {//NORMAL模式
            showMicListForNormal();
        }
    }

    /**
     * PK按钮显示
     */
    private void setUpMasterPkBtn(boolean isMaster) {
        // Only the host in team PK sees the button. It hides while pkStatus is 1, and otherwise
        // shows the entry icon when no PK exists or its id is 0, and the once icon otherwise.
        if (mRoomMode == ChatRoomMould.PK_INNER.getValue() && isMaster) {
            if (mTeamPKInfo == null) {
                masterPKBtn.setVisibility(View.VISIBLE);
                masterPKBtn.setImageResource(R.mipmap.icon_pk_ent_n);
                return;
            }
            if (mTeamPKInfo.getPkStatus() == 1) {
                masterPKBtn.setVisibility(View.GONE);
            } else {
                masterPKBtn.setVisibility(View.VISIBLE);
                masterPKBtn.setImageResource(mTeamPKInfo.getId() == 0 ? R.mipmap.icon_pk_ent_n : R.mipmap.icon_pk_once);
            }
        }
    }

    /**
     * 盲约房麦位数据处理
     */
    private void showMicListForBlind() {
        // Hats are worked out from scratch: both holders cleared, seats drawn, heart values
        // compared, then hats placed when the blind state is neither 0 nor 4, girls on seats 1 to
        // 4 and boys on 5 to 8. seldUid is the id the user chose in the CHOSE state.
        getHatGirl = null;
        getHatBoy = null;
        setUpBlindView();
        String seldUid = null;
        if (isChosedForBlindStateTwo(DemoCache.getAccount())) {
            seldUid = mBlindRoomInfo.getSelected().get(Tools.getDDIDForAccount(DemoCache.getAccount()));
        }
        for (Entry<String, String> entry : mMicEntries) {
            String key = entry.key;
            String value = entry.value;
            if (!TextUtils.isEmpty(key) && key.startsWith("wp_") && !TextUtils.isEmpty(value)) {
                ChannelConfig channelConfig = JSON.parseObject(value, ChannelConfig.class);
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, key);
                if (member == null || channelConfig == null || channelConfig.getIndex() < 0 || channelConfig.getIndex() >= 9)
                    continue;
                ((MicItemBlindView) getMicItemView(channelConfig.getIndex())).setData(member, channelConfig.getIndex(), mBlindRoomInfo, channelConfig, mMicCountDownInfo);
                setMicDataForBlindLogic(seldUid, key, channelConfig);
            }
        }
        if (mBlindRoomInfo != null && mBlindRoomInfo.getState() != 0 && mBlindRoomInfo.getState() != 4) {
            if (getHatGirl != null && getHatGirl.getIndex() > 0 && getHatGirl.getIndex() <= 4 && getMicItemView(getHatGirl.getIndex()).isOnMic()) {
                ((MicItemBlindView) getMicItemView(getHatGirl.getIndex())).setHat(true, getHatGirl.getGrade());
            }
            if (getHatBoy != null && getHatBoy.getIndex() > 4 && getHatBoy.getIndex() <= 8 && getMicItemView(getHatBoy.getIndex()).isOnMic()) {
                ((MicItemBlindView) getMicItemView(getHatBoy.getIndex())).setHat(false, getHatBoy.getGrade());
            }
        }
        setMasterBlindOperate();
    }

    /**
     * 白板
     */
    private void showMicListForBoard() {
        // Draws seats 0 to 8 and works out three inputs for the whiteboard: whether the user holds
        // seat 0, whether the user holds the board's drawing seat, and the member on that seat.
        mBoardLiveView.setWhiteBoardListener(this);
        boolean findMainMic = false;
        boolean onBoardMic = false;
        ChatRoomMember boardMember = null;
        for (Entry<String, String> entry : mMicEntries) {
            String key = entry.key;
            String value = entry.value;
            if (!TextUtils.isEmpty(key) && key.startsWith("wp_") && !TextUtils.isEmpty(value)) {
                ChannelConfig channelConfig = JSON.parseObject(value, ChannelConfig.class);
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, key);
                if (member == null || channelConfig == null || channelConfig.getIndex() < 0 || channelConfig.getIndex() >= 9)
                    continue;
                if (channelConfig.getIndex() == 0 && key.equals(DemoCache.getAccount())) {
                    findMainMic = true;
                }
                if (mBoardRoomInfo != null && channelConfig.getIndex() == mBoardRoomInfo.getIndex() &&
                        DemoCache.getAccount().equals(key)) {
                    onBoardMic = true;
                }
                if (mBoardRoomInfo != null && mBoardRoomInfo.getIndex() == channelConfig.getIndex()) {
                    boardMember = member;
                }
                ((MicItemBoardView) getMicItemView(channelConfig.getIndex())).setData(member, channelConfig.getIndex(), mBoardRoomInfo, channelConfig, mMicCountDownInfo);
            }
        }
        mBoardLiveView.updateBoardViewForState(mBoardRoomInfo, findMainMic, onBoardMic, boardMember);
    }

    /**
     * 游戏麦处理数据
     */
    @Override
    protected void showMicListForGame(Map<String, ChangeGameMemberBean> gamerMap, int gameState) {
        // Only indexes 0 to 7 are drawn in game mode.
        if (mMicEntries == null) return;
        for (Entry<String, String> entry : mMicEntries) {
            String key = entry.key;
            String value = entry.value;
            if (!TextUtils.isEmpty(key) && key.startsWith("wp_") && !TextUtils.isEmpty(value)) {
                ChannelConfig channelConfig = JSON.parseObject(value, ChannelConfig.class);
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, key);
                if (member == null || channelConfig == null || channelConfig.getIndex() < 0 || channelConfig.getIndex() >= 8)
                    continue;
                ((MicItemGameView) getMicItemView(channelConfig.getIndex())).setData(member, channelConfig, gamerMap, mMicCountDownInfo, gameState);
            }
        }
    }

    @Override
    public boolean isMineOnMasterPosition() {
        return getMicItemView(0).isOnMic() && getMicItemView(0).isMine();
    }

    private void showMicListForNormal() {

        // Seats 0 to 8 use MicItemView and seat 9 the god view. A member missing from the cache is
        // fetched and drawn when the fetch returns; exceptions there are only printed. The god
        // seat logic runs after the loop.
        for (Entry pair : mMicEntries) {
            String accKey = (String) pair.key;
            String value = (String) pair.value;
            if (TextUtils.isEmpty(accKey) || !accKey.startsWith("wp_") || TextUtils.isEmpty(value))
                continue;
            ChannelConfig config = JSON.parseObject(value, ChannelConfig.class);

            ChatRoomMember roomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, accKey);
            if (roomMember != null && config != null && config.getIndex() >= 0 && config.getIndex() < 10) {
                if (config.getIndex() < 9)
                    ((MicItemView) getMicItemView(config.getIndex())).setData(roomMember, config.getIndex(), config, mVipMicCache, mHeartBeatInfo, mMicCountDownInfo, roomInfo);
                else if (config.getIndex() == 9)
                    mGodMicView.setData(roomMember, config.getIndex(), config, mHeartBeatInfo, mMicCountDownInfo);
            } else {
                // 成员不在本地缓存中时，拉取后再填充麦位
                ChatRoomMemberCache.getInstance().fetchMember(roomId, accKey, new SimpleCallback<ChatRoomMember>() {
                    @Override
                    public void onResult(boolean success, ChatRoomMember roomMember, int code) {
                        try {
                            if (success && roomMember != null && config != null && config.getIndex() >= 0 && config.getIndex() < 10) {
                                if (config.getIndex() < 9) {
                                    ((MicItemView) getMicItemView(config.getIndex())).setData(roomMember, config.getIndex(), config, mVipMicCache, mHeartBeatInfo, mMicCountDownInfo, roomInfo);
                                } else if (config.getIndex() == 9) {
                                    mGodMicView.setData(roomMember, config.getIndex(), config, mHeartBeatInfo, mMicCountDownInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        setUpGodHownLogic();
    }


    private void showMicListForOuterPK() {
        // Both PK modes share this renderer with different PK data. A missing PK record shows the
        // panel's default state; otherwise the panel updates, and team PK also handles its result.
        for (Entry pair : mMicEntries) {
            String accKey = (String) pair.key;
            String value = (String) pair.value;
            if (TextUtils.isEmpty(accKey) || !accKey.startsWith("wp_") || TextUtils.isEmpty(value))
                continue;
            ChannelConfig config = JSON.parseObject(value, ChannelConfig.class);

            ChatRoomMember roomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, accKey);
            if (roomMember != null && config != null && config.getIndex() >= 0 && config.getIndex() < 9) {
                if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
                    ((MicOuterPKItemView) getMicItemView(config.getIndex())).setData(roomMember, config.getIndex(), config, roomInfo, mRoomPKInfo, mRoomMode);
                } else {
                    ((MicOuterPKItemView) getMicItemView(config.getIndex())).setData(roomMember, config.getIndex(), config, roomInfo, mTeamPKInfo, mRoomMode);

                }
            }
        }
        if (mRoomMode == ChatRoomMould.PK_OUTER.getValue() && mRoomPKInfo == null) {
            mRoomPKPanelView.setDefault();
        } else if (mRoomMode == ChatRoomMould.PK_INNER.getValue() && mTeamPKInfo == null) {
            mTeamPKPanelView.setDefault();
        } else {
            if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
                mRoomPKPanelView.updatePKView(mRoomMode, roomId, mRoomPKInfo);
            } else {
                mTeamPKPanelView.updatePKView(mRoomMode, "0", mTeamPKInfo);
                receiveInnerPKResult();
            }
        }
    }

    private void setEmptyMicView() {
        // Applies the enabled flag from MIC_CONFIG_DATA to each seat 0 to 8 that has no seat
        // entry. The god seat is reset to disabled here before the mode renderer runs.
        if (mChannelInfo != null && mChannelInfo.getConfig() != null) {
            for (ChannelConfig channelInfo : mChannelInfo.getConfig()) {
                int index = channelInfo.getIndex();
                if (index >= 0 && !isOnMic(index)) {
                    if (index < 9) {
                        if (getMicItemView(index) instanceof MicItemView) {
                            ((MicItemView) getMicItemView(index)).setmRoomMode(mRoomMode);
                        }

                        getMicItemView(index).setEnable(index, channelInfo.isEnabled());
                    }
                }
            }
        }
        mGodMicView.setEnable(9, false);

    }

    private boolean isOnMic(int index) {
        // Parses each seat entry and returns true at the first one whose index matches.
        if (mMicEntries != null && mMicEntries.size() > 0) {
            for (Entry pair : mMicEntries) {
                if (TextUtils.isEmpty((String) pair.key)) continue;
                if (((String) pair.key).startsWith("wp_") && !TextUtils.isEmpty((String) pair.value)) {
                    ChannelConfig configInfo = JSON.parseObject((String) pair.value, ChannelConfig.class);
                    if (configInfo.getIndex() == index) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断离开麦位者是否是戴帽子者，或心动用户
     */
    protected void haterLeaveMic(ChannelConfig configInfo, boolean isRobot) {
        // A robot leaving always clears the matching holder; for a user, only a move to a
        // different seat does.
        if (getHatGirl != null && getHatGirl.getAccount().equals(configInfo.getAccount())) {
            if (!isRobot) {
                //之前麦位和新麦位不一样时清除
                if (getHatGirl.getIndex() != configInfo.getIndex()) {
                    getHatGirl = null;
                }
            } else {
                getHatGirl = null;
            }
        }
        if (getHatBoy != null && getHatBoy.getAccount().equals(configInfo.getAccount())) {
            if (!isRobot) {
                //之前麦位和新麦位不一样时清除
                if (getHatBoy.getIndex() != configInfo.getIndex()) {
                    getHatBoy = null;
                }
            } else {
                getHatBoy = null;
            }
        }
    }


    private void getAllChartRoomMember() {
        // 预拉取普通成员和游客，结果不做处理
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0L, 100, (success, members, code) -> {});
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.GUEST, 0L, 50, (success, members, code) -> {});
    }

    private void buildQueueMic(Entry<String, String> pair, ChatRoomQueueChangeAttachment attachment) {
        // Every queue_ entry goes into queueMicEntries. Only state 0 joins applyQueues, and the
        // user's own state-0 entry sets onQueueMicState to 0.
        queueMicEntries.add(pair);
        QueueMicBean mQueueMic = JSON.parseObject(pair.value, QueueMicBean.class);
        String micQueueKeyForAccount = LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount());
        if (mQueueMic.getState() == 0) {
            applyQueues.add(pair);

            //自己在申请队列中
            if (pair.key.equals(micQueueKeyForAccount)) {
                onQueueMicState = 0;
            }
        }
    }

    @Override
    protected void getAllMicList(final ChatRoomQueueChangeAttachment attachment, final boolean isFirstEnter) {
        // Fetches the whole queue and rebuilds all derived state from scratch: seat list,
        // applications, mMXMembers, onMicUids and the room data stored under fixed keys. It then
        // updates the queue button, marks the room as synced, broadcasts seat changes and draws
        // the seats.
        NIMClient.getService(ChatRoomService.class).
                fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entryList) {

                mMicEntries = entryList;
                queueMicEntries.clear();
                applyQueues.clear();
                mMXMembers.clear();
                onMicUids = "";
                isHeartBeatOpen = false;
                if (mMicEntries != null && mMicEntries.size() != 0) {
                    for (Entry pair : mMicEntries) {
                        if (TextUtils.isEmpty((String) pair.key) || TextUtils.isEmpty((String) pair.value))
                            continue;
                        if (((String) pair.key).equals("MIC_CONFIG_DATA")) {
                            // MIC_CONFIG_DATA supplies the channel info, including the per-seat
                            // enabled flags that setEmptyMicView applies, and the pull URL.
                            mChannelInfo = JSON.parseObject((String) pair.value, ChannelInfo.class);
                            MLog.e("LiveActivity", "" + mChannelInfo.getChannelId());
                            pullUrl = mChannelInfo.getRtmpPullUrl();
                        }
                        //获取麦位的队列排队人数
                        if (((String) pair.key).startsWith("queue_")) {
                            buildQueueMic(pair, attachment);
                        }
                        if (((String) pair.key).startsWith("wp_")) {
                            //判断是否在麦上
                            if (isFirstEnter && ((String) pair.key).equals(DemoCache.getAccount())) {
                                // On first entry, a seat entry still held by the own account is
                                // removed, the engine is rebuilt and the pass ends early. isInit
                                // is then set by pollQueue's success, and this pass draws no
                                // seats.
                                pollQueue((String) pair.key, false, false);
                                //销毁旧引擎后重新初始化
                                if (mRtcEngine != null) {
                                    RtcEngine.destroy();
                                }
                                initializeEngine();
                                return;
                            }
                        }
                        if (((String) pair.key).startsWith("wp_")) {
                            //判断麦位用户信息
                            ChannelConfig config = JSON.parseObject((String) pair.value, ChannelConfig.class);
                            mMXMembers.add(config);
                            // Each seat appends ",<id>", so seats held by 1001 and 1002 give
                            // ",1001,1002".
                            onMicUids += "," + Tools.getDDIDForAccount((String) pair.key);
                        }

                        //对其他情况的相关推送逻辑处理
                        if (((String) pair.key).equals("DATING_DATA")) {
                            // DATING_DATA carries the blind round state and its CP pairs.
                            BlindRoomBean bean = JSONObject.parseObject((String) pair.value, BlindRoomBean.class);
                            if (bean != null) {
                                mBlindRoomInfo = bean.getSdata();
                                mBlindCPPairs = bean.getPair();
                            }
                        }
                        if (((String) pair.key).equals("BOARD_DATA")) {
                            BoardRoomBean bean = JSONObject.parseObject((String) pair.value, BoardRoomBean.class);
                            if (bean != null) {
                                mBoardRoomInfo = bean.getSdata();
                            }
                        }
                        if (((String) pair.key).equals("HEARTBEAT_DATA")) {
                            // HEARTBEAT_DATA marks heartbeat mode as open even when its payload
                            // fails to parse.
                            isHeartBeatOpen = true;
                            HeartBeatBean bean = JSONObject.parseObject((String) pair.value, HeartBeatBean.class);
                            if (bean != null) {
                                mHeartBeatInfo = bean.getSdata();
                            } else {
                                mHeartBeatInfo = null;
                            }
                        }
                        if (((String) pair.key).equals("GAD_HOWE")) {
                            // GAD_HOWE holds the god seat record, POSITION_TIMER the seat
                            // countdowns, and the two PK keys the room and team PK state.
                            GodHoweBean bean = JSONObject.parseObject((String) pair.value, GodHoweBean.class);
                            if (bean != null) {
                                mGodHoweInfo = bean.getSdata();
                            }
                        }
                        if (((String) pair.key).equals("POSITION_TIMER")) {
                            MicTimerCountDownBean bean = JSONObject.parseObject((String) pair.value, MicTimerCountDownBean.class);
                            if (bean != null) {
                                mMicCountDownInfo = bean.getSdata();
                            }
                        }
                        if (((String) pair.key).equals("ROOMPK_DATA")) {
                            mRoomPKInfo = JSONObject.parseObject((String) pair.value, RoomPkBean.class);
                        }
                        if (((String) pair.key).equals("TEAM_PK_DATA")) {
                            mTeamPKInfo = JSONObject.parseObject((String) pair.value, RoomPkBean.class);
                        }
                        if (((String) pair.key).equals("YEAR_ROOM_HOUR_RANK_MODIFY")) {
                            YearMsgHourModel bean = JSONObject.parseObject((String) pair.value, YearMsgHourModel.class);
                            // All three year keys share DemoCache.yearHourTime as one watermark,
                            // so after an hour update at timestamp 1000 a rise update at 900 is
                            // ignored. None apply while the float is hidden.
                            if (bean != null&&yearEventTouchControl!=null&&yearEventTouchControl.isShowing()) {
                                //只处理比已记录时间更新的数据
                                if (bean.getTimeStamp() > DemoCache.yearHourTime) {
                                    DemoCache.yearHourTime = bean.getTimeStamp();
                                    yearEventTouchControl.updateHourRank(bean);
                                }
                            }
                        }

                        if (((String) pair.key).equals("YEAR_ROOM_RANK_MODIFY")) {
                            YearMsgRiseModel bean = JSONObject.parseObject((String) pair.value, YearMsgRiseModel.class);
                            if (bean != null&&yearEventTouchControl!=null&&yearEventTouchControl.isShowing()) {
                                //只处理比已记录时间更新的数据
                                if (bean.getTimeStamp() > DemoCache.yearHourTime) {
                                    DemoCache.yearHourTime = bean.getTimeStamp();
                                    yearEventTouchControl.updateRiseRank(bean);
                                    currentStadus = bean.getStageDesc();
                                }
                            }
                        }

                        if (((String) pair.key).equals("YEAR_ROOM_GIFT_MODIFY")) {
                            YearMsgTaskModel bean = JSONObject.parseObject((String) pair.value, YearMsgTaskModel.class);
                            if (bean != null&&yearEventTouchControl!=null&&yearEventTouchControl.isShowing()) {
                                //只处理比已记录时间更新的数据
                                if (bean.getTimeStamp() > DemoCache.yearHourTime) {
                                    DemoCache.yearHourTime = bean.getTimeStamp();
                                    yearEventTouchControl.updateTask(bean);
                                    if(controlFragment!=null&&controlFragment.isAdded()){
                                        controlFragment.updateTask(bean);
                                    }
                                }
                            }
                        }
                    }
                    //设置自己状态

                    updateMyViewForQueueChange(attachment);
                }
                // Set even when the queue is empty, so seat clicks work in a room with no entries.
                isInit = true;
                // Only seat changes broadcast action_refresh_mic with the full entry list.
                if (attachment != null && !TextUtils.isEmpty(attachment.getKey()) && attachment.getKey().startsWith("wp_")) {
                    //发送刷新麦消息
                    sendBroadcast(new Intent("action_refresh_mic").putExtra("mics", (Serializable) mMicEntries));

                }
                //未开启心跳时清空心跳数据
                if (!isHeartBeatOpen) {
                    mHeartBeatInfo = null;
                }
                // First entry replaces any existing engine with a fresh one, which then fetches
                // its token and joins the channel.
                if (isFirstEnter) {
                    //销毁旧引擎后重新初始化
                    if (mRtcEngine != null) {
                        RtcEngine.destroy();
                    }
                    initializeEngine();
                }
                showMicList();

            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * 结合每个麦的按钮,和每个麦的数据,更新麦位的某些状态
     */
    private void updateMyViewForQueueChange(ChatRoomQueueChangeAttachment attachment) {
        // The own application is handled first: OFFER copies the entry's state, where 2 means the
        // host rejected it, and POLL resets to -1. The seat position then overrides this, 101 for
        // the host seat and 102 for any other seat.
        if (null != attachment && !TextUtils.isEmpty(attachment.getKey()) && !TextUtils.isEmpty(attachment.getContent())) {
            String key = attachment.getKey();
            String content = attachment.getContent();
            if (key.equals(LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount()))) {
                QueueMicBean mQueueMic = JSON.parseObject(content, QueueMicBean.class);
                if (attachment.getChatRoomQueueChangeType().equals(ChatRoomQueueChangeType.OFFER)) {
                    onQueueMicState = mQueueMic.getState();
                    if (onQueueMicState == 2) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_chat_master_reject_apply_mic));
                    }
                }
                else if (attachment.getChatRoomQueueChangeType().equals(ChatRoomQueueChangeType.POLL)) {
                    onQueueMicState = -1;

                }
            }
        }
        if (isMineOnMicIndex(DemoCache.getAccount()) == 0) {
            onQueueMicState = 101;
            //主动刷新用户列表,及时显隐麦按钮
            EventBus.getDefault().post(new MessageRefreshMicQueueChangeEvent());
        } else if (isMineOnMicIndex(DemoCache.getAccount()) > 0) {
            onQueueMicState = 102;
        }

        if (onQueueMicState == 0) {//在队列里
            // Orders applications by ascending time with null entries last, so times 30, 10, 20
            // become 10, 20, 30 and getMicQueueIndex can report the user's place.
            Collections.sort(applyQueues, (o1, o2) -> {
                if (o1 != null && o1.value != null) {
                    if (o2 != null && o2.value != null) {
                        QueueMicBean mQueueMic = JSON.parseObject(o1.value, QueueMicBean.class);
                        QueueMicBean mQueueMic2 = JSON.parseObject(o2.value, QueueMicBean.class);
                        return mQueueMic.getTime() <= mQueueMic2.getTime() ? -1 : 1;
                    }
                    return -1;
                }
                return 1;
            });
            mTvQueueNumber.setVisibility(View.VISIBLE);
            mTvQueueNumber.setText(getMicQueueIndex() + "");
            mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_bg);
        } else if (onQueueMicState == 1 || onQueueMicState == 102) {//在麦上
            mTvQueueNumber.setVisibility(View.GONE);
            mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_on);
        } else if (onQueueMicState == 101) {//在主持位,显示排麦人数
            mTvQueueNumber.setVisibility(View.VISIBLE);
            mTvQueueNumber.setText(applyQueues.size() + "");
            mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_bg);
        } else {
            setApplyMicButtonForRoomMode(false);//上下麦如果有问题,也需要刷新麦的状态
        }
        if (onQueueMicState != -1 || onQueueMicState != 2) {
            //防止用户找不到上下麦按钮,主动刷新用户列表,及时显隐麦按钮
            EventBus.getDefault().post(new MessageRefreshMicQueueChangeEvent());
        }
        //主持人位时刷新排麦列表
        if (attachment != null && !TextUtils.isEmpty(attachment.getKey()) && isMineOnMasterPosition()) {
            // Only queue_ and seat changes refresh an open seat picker.
            if ((attachment.getKey().startsWith("queue_") || attachment.getKey().startsWith("wp_"))) {
                EventBus.getDefault().post(new MasterChooseMicQueueDialogChangeMessageEvent());
            }
        }

    }


    //列表选择返回
    @Override
    public List<ChannelConfig> getAll() {
        // Returns the live list, which each queue fetch clears and refills.
        return mMXMembers;
    }

    @Override
    public void recharge(String orderDiamond, boolean isSender) {

        // An empty amount counts as 0.
        showRechargeDialog(TextUtils.isEmpty(orderDiamond) ? 0 : Integer.parseInt(orderDiamond), isSender, 2);

    }

    @Override
    public void openBox(int index) {
        // A box dialog that is already showing only receives the new index.
        if (mDialogFragment != null && (mDialogFragment.isAdded() || mDialogFragment.isVisible())) {
            mDialogFragment.setmIndex(index);
        } else
            openBoxDialog(index, null);
    }

    /**
     * ---------------------------- 事件 ----------------------------
     **/


    @Override
    public void openBoxDialog(int index, OverAllGiftBean overAllGiftBean) {
        // Built once with mBoxTypes as it stands. While it is added, visible or being removed,
        // further calls do nothing.
        if (mDialogFragment == null) {
            mDialogFragment = LuckBoxDialog.newInstance(mBoxTypes, roomId);
        }
        if (mDialogFragment.isAdded() || mDialogFragment.isVisible() || mDialogFragment.isRemoving()) {

        } else {
            mDialogFragment.setmIndex(index);
            goFragment(mDialogFragment);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_more:
                initTopRightPop();
                ValvaviaDataAPI.sharedInstance().onEvent(this, v, "语聊房间", "click", "点击房间右上角更多", "roomid=" + roomId);
                break;
            case R.id.layout_paidai_button:
                // A host tap opens one-key dispatch. Others apply for any seat (index -1) once a
                // host is seated and they are not muted.
                if (isMineOnMasterPosition()) {
                    startActivityForResult(new Intent(this, OneKeyDispatchActivity.class).putExtra("roomid", roomId), 1);
                } else {
                    getMeetingName();
                    if (!getMicItemView(0).isOnMic() || mMicEntries == null || mMicEntries.size() == 0) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_chat_nobegin));
                        return;
                    } else if (isMineMuted()) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_chat_muted_for_apply_onmic));
                        return;
                    }
                    showWaitMicDialog(-1);
                }

                break;
            case R.id.tv_chongzhi:
                // The amount is parsed from the balance text on screen.
                showRechargeDialog(Integer.parseInt(diamondTv.getText().toString()), false, 2);
                break;
            case R.id.layout_menu:
            case R.id.live_layout:
            case R.id.message_list_view_layout:

                // Taps on the room background close the menu layer, and the close is logged only
                // if the layer was open.
                if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
                    ValvaviaDataAPI.sharedInstance().onEvent(this, v, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);
                }
                mMenuLayoutBg.setVisibility(View.GONE);
                break;
            case R.id.layout_room_top:
            case R.id.layout_top_right_rank:
            case R.id.layout_treasure:
                toRoomRank(0);
                ValvaviaDataAPI.sharedInstance().onEvent(this, v, "语聊房间", "click", "点击房间榜单", "roomid=" + roomId);
                break;
            case R.id.layout_queue_mic:
                getMeetingName();
                if (!getMicItemView(0).isOnMic() || mMicEntries == null || mMicEntries.size() == 0) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_nobegin));
                    return;
                } else if (isMineMuted()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_muted_for_apply_onmic));
                    return;
                }
                // In dispatch mode the application targets seat 1; in other modes it targets any
                // seat (-1).
                showWaitMicDialog(mRoomMode == ChatRoomMould.DISPATCH.getValue() ? 1 : -1);

                break;
            case R.id.layout_bgm_float:
                openBGMPage();
                break;
            case R.id.iv_open_box_two:
            case R.id.iv_open_box:
                openBoxDialog(0, null);
                break;
            case R.id.iv_open_bottle:
                showButtomGift(null, true, true);
                break;
            case R.id.tv_room_type:
                // Only the room creator can edit the room category.
                if (!TextUtils.isEmpty(mRoomDetail.getCreator()) && !TextUtils.isEmpty(DemoCache.getAccount()) && DemoCache.getAccount().equals(mRoomDetail.getCreator())) {
                    UpdateBlackRoomDialog dialog = new UpdateBlackRoomDialog();
                    dialog.setRoomId(roomId);
                    dialog.show(getSupportFragmentManager());
                }
                break;
        }
    }


    private void attition() {
        RequestClient.setFolloweRoom(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // On success the state and icon switch to followed; request errors are silent.
                if (stResponse.isSuccess()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_attention_success));
                    ifAttentionRoom = 1;
                    attentionRoomIv.setImageResource(R.mipmap.icon_room_attentioned);
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, null, "语聊房间", "click", "关注房间成功", roomId + "");

                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /**
     * 取消房间关注
     */
    private void cancelAttition() {
        RequestClient.cancelFolloweRoom(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    showToast(getString(R.string.msg_code_chat_cancel_attention_success));
                    ifAttentionRoom = 0;
                    attentionRoomIv.setImageResource(R.mipmap.icon_room_top_attention);
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, null, "语聊房间", "click", "取消关注房间成功", roomId + "");
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    private void setupGridMenu() {
        // The list is cleared first, so calling this again rebuilds the same menu items.
        mGridMenuFragment = new GridMenuFragment();
        menus.clear();
        menus.add(new GridMenu(getString(R.string.msg_code_chat_message_title), R.mipmap.icon_live_meesage, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_uc_title), R.mipmap.icon_live_user_center, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_recharge_title), R.mipmap.icon_live_chongzhi, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_share_title), R.mipmap.icon_live_share, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_attention), R.mipmap.icon_live_oper_attention, 0));
    }

    /**
     * 获取房间是否已经关注
     */
    private void getIfAttition() {
        RequestClient.ifAttition(roomId, "room", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    // The server returns 1 for followed, and the icon follows the result.
                    ifAttentionRoom = stResponse.getObject(Integer.class);
                    attentionRoomIv.setImageResource(ifAttentionRoom == 1 ? R.mipmap.icon_room_attentioned : R.mipmap.icon_room_top_attention);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results go to the share SDK first. Request 0 with result 1 opens the gift panel
        // for the returned account, prefixed with the IM head when needed, so "1001" becomes head
        // plus "1001". Request 2 with OK refreshes the diamonds, and request 4 when cancelled
        // reloads the bag.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MLog.e("chaisheng", "requestCode" + requestCode + "resultCode" + resultCode);
        if (requestCode == 0 && resultCode == 1) {
            String extraAccount = data.getStringExtra("account");
            String account = extraAccount.startsWith(StaticData.getIMHead()) ? extraAccount : (StaticData.getIMHead() + extraAccount);
            ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, account);
            if (chatRoomMember != null) {
                showButtomGift(chatRoomMember, false, false);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getDiamond();
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
            getUserBoxGift();
        }
    }
    //========================================== 钱包 ===========================================

    private void getDiamond() {
        // Fills the wallet and balance text; a null wallet leaves both unchanged, and getMyDiamond
        // reports 0 until a wallet arrives.
        if (mUserBean == null) {
            return;
        }
        RequestClient.getAllDiamond(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    diamondWallet = stResponse.getObject(WalletItem.class);
                    if (diamondWallet == null) {
                        return;
                    }
                    diamondWallet.setWalletType(WalletType.DIAMOND);
                    diamondTv.setText(diamondWallet.getDiamondAmount() + "");
                }
            }
        });
    }

//    **************************************top榜单*********************************************

    private void getTop() {
        if (mUserBean == null) {
            return;
        }
        // Fetches the daily top list and sizes the avatar strip: no entries give 55 dp with the
        // title showing, and one, two or three avatars give 27, 38 or 57 dp. Empty avatars use the
        // default circle.
        RequestClient.getTop(mUserBean.getUid(), mUserBean.getAccessToken(), roomId, 1, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    List<UserTopBean> topBeans = stResponse.getList(UserTopBean.class);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopRightRankBg.getLayoutParams();
                    int i = Tools.dip2px(LiveActivity.this, 55);
                    if (topBeans == null || topBeans.size() == 0) {
                        layoutParams.width = i;
                        mTopRightRankBg.setLayoutParams(layoutParams);
                        mTopRightRankOneLayout.setVisibility(View.GONE);
                        mTopRightRankTwoLayout.setVisibility(View.GONE);
                        mTopRightRankThreeLayout.setVisibility(View.GONE);
                        mTopRightTitle.setVisibility(View.VISIBLE);
                    } else {
                        mTopRightTitle.setVisibility(View.GONE);
                        layoutParams.width = 0;
                        // At most three avatars are shown.
                        int j = topBeans.size() > 3 ? 3 : topBeans.size();
                        mTopRightRankOneLayout.setVisibility(j > 0 ? View.VISIBLE : View.GONE);
                        mTopRightRankTwoLayout.setVisibility(j > 1 ? View.VISIBLE : View.GONE);
                        mTopRightRankThreeLayout.setVisibility(j > 2 ? View.VISIBLE : View.GONE);
                        if (j == 1) {
                            if (topBeans.get(0) != null && !TextUtils.isEmpty(topBeans.get(0).getAvatar())) {
                                mTopRightRankOneHead.setImageUrl(topBeans.get(0).getAvatar());
                            } else {
                                mTopRightRankOneHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            layoutParams.width = Tools.dip2px(LiveActivity.this, 27);
                        } else if (j == 2) {
                            if (topBeans.get(0) != null && !TextUtils.isEmpty(topBeans.get(0).getAvatar())) {
                                mTopRightRankOneHead.setImageUrl(topBeans.get(0).getAvatar());
                            } else {
                                mTopRightRankOneHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            if (topBeans.get(1) != null && !TextUtils.isEmpty(topBeans.get(1).getAvatar())) {
                                mTopRightRankTwoHead.setImageUrl(topBeans.get(1).getAvatar());
                            } else {
                                mTopRightRankTwoHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            layoutParams.width = Tools.dip2px(LiveActivity.this, 38);
                        } else {
                            if (topBeans.get(0) != null && !TextUtils.isEmpty(topBeans.get(0).getAvatar())) {
                                mTopRightRankOneHead.setImageUrl(topBeans.get(0).getAvatar());
                            } else {
                                mTopRightRankOneHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            if (topBeans.get(1) != null && !TextUtils.isEmpty(topBeans.get(1).getAvatar())) {
                                mTopRightRankTwoHead.setImageUrl(topBeans.get(1).getAvatar());
                            } else {
                                mTopRightRankTwoHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            if (topBeans.get(2) != null && !TextUtils.isEmpty(topBeans.get(2).getAvatar())) {
                                mTopRightRankThreeHead.setImageUrl(topBeans.get(2).getAvatar());
                            } else {
                                mTopRightRankThreeHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            layoutParams.width = Tools.dip2px(LiveActivity.this, 57);
                        }
                        mTopRightRankBg.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }





//========================================== 礼物 ===========================================

    @Override
    public void showButtomGift(ChatRoomMember chatRoomMember, boolean ifGift, boolean showAnim) {
        showButtomGift(chatRoomMember, ifGift, showAnim, false);
    }

    public void showButtomGift(ChatRoomMember chatRoomMember, boolean ifGift, boolean showAnim, boolean isMic) {
        // isMic targets the host seat and refuses when that seat is empty.
        if(isMic){
            if(!getMicItemView(0).isOnMic()){
                showToast(getString(R.string.string_new_user_gift_tips));
                return;
            }else{
                chatRoomMember = getMicItemView(0).getChatRoomMember();
            }
        }
        // On a first entry, opening the panel hides the recharge tip and shows the recharge toast
        // in its place.
        if("0".equals(isFirstEnterRoom) && tvFirstRechargeTips != null
                && tvFirstRechargeTips.getVisibility() == View.VISIBLE){
            tvFirstRechargeTips.setVisibility(View.GONE);
            tvFirstRechargeTips.clearAnimation();
            if(tvRechargeToast != null){

                tvRechargeToast.setVisibility(View.VISIBLE);
            }
        }
        Log.e("ZZYY", "size：" + (mGiftList == null ? 0 : mGiftList.size()));
        // The panel needs the gift list, the backpack build and the room detail.
        if (!isGiftInit || mRoomDetail == null || mGiftList == null || mGiftList.size() == 0) {
            showToast(getString(R.string.msg_code_chat_gift_init_for_wait));
            return;
        }
        int teamId = 0;
        if (giftDialogFragment == null) {
            giftDialogFragment = GiftDialogV4Fragment.newInstance();
        }
        // An instance that is added, visible or being removed is left alone. Otherwise it receives
        // the data, with the PK team id in PK modes and 0 elsewhere.
        if (giftDialogFragment.isAdded() || giftDialogFragment.isVisible() || giftDialogFragment.isRemoving()) {
        } else {
            giftDialogFragment.setMXChatRoomMembersCallbackListener(this);

            if (mRoomMode == ChatRoomMould.PK_OUTER.getValue() && mRoomPKInfo != null) {
                teamId = mRoomPKInfo.getId();
            } else if (mRoomMode == ChatRoomMould.PK_INNER.getValue() && mTeamPKInfo != null) {
                teamId = mTeamPKInfo.getId();
            }
            giftDialogFragment.setData(mGiftList, mRoomDetail, chatRoomMember, mRoomMode, mRoomPType, ifGift, teamId, mBottleMap, showAnim, isMic);
            goFragment(giftDialogFragment);
        }
    }

    public HashMap<String, BottleTypeBean> getBottleMap(){
        return mBottleMap;
    }

    public void goFragment(DialogFragment fragment) {
        // Fragments are tagged by class name: an absent tag is added and a present one shown.
        // executePendingTransactions applies the change at once, so isAdded checks made right
        // after see it. Nothing runs after destroy.
        if (isDestroyed) return;
        FragmentManager childFragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (childFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
            transaction.add(fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        childFragmentManager.executePendingTransactions();
    }

    public void showUserInfoDialog(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        showInfoDialog(member);
    }

    private void showInfoDialog(ChatRoomMember member) {
        // Builds the user card. Each action below dismisses the card or runs the same seat
        // operations the rank dialog and OptionReciver use.
        final UserInfoV2Dialog dialog = new UserInfoV2Dialog();
        dialog.setData(member, roomId, mMicEntries);
        ValvaviaDataAPI.sharedInstance()
                .onEvent(this, null,
                        "语聊房间", "open", "查看用户卡片",
                        "roomid=" + roomId + "&" + Tools.getDDIDForAccount(member.getAccount()));
        dialog.setUserDialogItemClickListener(new UserInfoV2Dialog.OnUserDialogItemClickListener() {
            @Override
            public void sendGift() {
                showButtomGift(member, false, false);
                dialog.dismiss();
                ValvaviaDataAPI.sharedInstance()
                        .onEvent(LiveActivity.this, null,
                                "语聊房间", "click", "点击用户卡片-送礼物",
                                "roomid=" + roomId + "&to=" + Tools.getDDIDForAccount(member.getAccount()));
            }

            @Override
            public void muteOtherMic(boolean mute, int index) {
                // Only seats 1 to 8 can be muted this way.
                if (index > 0 && index <= 8) {
                    MicItemBaseView mMicItemBaseView = getMicItemView(index);
                    mMicItemBaseView.setDisAudio(mute);
                }
            }

            @Override
            public void LeavelMic() {
                showToast(getString(R.string.msg_code_chat_off_mic_ok));
                dialog.dismiss();
                //下麦且从队列移除
                pollQueue(member.getAccount(), false, false);
                offMicAndPollQueue();
            }

            @Override
            public void takeOtherLeaveMic() {
                String sid = "";
                if (!TextUtils.isEmpty(member.getAccount())) {
                    sid = Tools.getDDIDForAccount(member.getAccount());
                }
                showToast(getString(R.string.msg_code_chat_off_mic_ok));
                // The account is rebuilt from the IM head plus the id. Force without kick removes
                // the entry and then calls MicHelper.takeOnMic with false; the user's pending
                // application is removed after that.
                String account = StaticData.getIMHead() + sid;
                //下麦且从队列移除
                pollQueue(account, true, false);
                offOtherMicAndPollQueue(sid);
                dialog.dismiss();
            }

            //踢出
            @Override
            public void kickout() {
                showToast(getString(R.string.msg_code_chat_kick_out_ok));
                dialog.dismiss();
                //从麦上踢且从队列移除
                pollQueue(member.getAccount(), true, true);
            }

            @Override
            public void setAdmin() {

            }

            //私聊
            @Override
            public void tochat() {
                dialog.dismiss();
                toP2PChat(member.getAccount(), member.getNick());
                ValvaviaDataAPI.sharedInstance()
                        .onEvent(LiveActivity.this, null,
                                "语聊房间", "click", "点击用户卡片-私聊",
                                "roomid=" + roomId + "&to=" + Tools.getDDIDForAccount(member.getAccount()));
            }

            @Override
            public void toGodDetail() {
                dialog.dismiss();
                startActivityForResult(new Intent(LiveActivity.this, GodInfoActivity.class)
                        .putExtra("godUid", Tools.getDaiDaiNumberFromAccount(member.getAccount())), 1);
                ValvaviaDataAPI.sharedInstance()
                        .onEvent(LiveActivity.this, null,
                                "语聊房间", "click", "点击用户卡片-找TA陪玩",
                                "roomid=" + roomId + "&to=" + Tools.getDDIDForAccount(member.getAccount()));
            }

            @Override
            public void takeToMic() {
                String sid = "";
                if (!TextUtils.isEmpty(member.getAccount())) {
                    sid = Tools.getDDIDForAccount(member.getAccount());
                }
                String userId = sid;
                String account = StaticData.getIMHead() + userId;
                String mMicId = DemoCache.getAccount();
                // Opens the seat picker for any seat (-1), with the own account as the operator.
                showChooseMicIndexDialog(userId, account, mMicId, -1);
                ValvaviaDataAPI.sharedInstance()
                        .onEvent(LiveActivity.this, null,
                                "语聊房间", "click", "点击用户卡片-抱TA上麦",
                                "roomid=" + roomId + "&to=" + userId);
                dialog.dismiss();
            }

            @Override
            public void forbidden(String sid) {
                Intent forBiddenIntent = new Intent(LiveActivity.this, ForbiddenWordsActivity.class);
                forBiddenIntent.putExtra("roomId", roomId);
                forBiddenIntent.putExtra("operationToId", sid);
                startActivityForResult(forBiddenIntent, 10);
            }
        });
        goFragment(dialog);
    }

    /**
     * 打开个人聊天界面
     */
    private void toP2PChat(String account, String nickname) {
        Intent intent = new Intent(this, P2PMessageActivity.class);
        // The account is turned into the IM head plus the id, whatever form it arrives in.
        intent.putExtra("account", StaticData.getIMHead() + Tools.getDDIDForAccount(account));
        intent.putExtra("nickname", nickname);
        intent.putExtra("customization", NimUIKitImpl.getCommonP2PSessionCustomization());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onMemberKicked(String account) {
        super.onMemberKicked(account);
    }

    @Override
    protected void kickOutRoom() {
        super.kickOutRoom();
        // Game mode reports seat -1 to the game view before leaving.
        if (null != mLiveGameAreaWebView) {
            if (mRoomMode == ChatRoomMould.GAME.getValue()) {
                mLiveGameAreaWebView.reportUserMicState(-1);
            }
        }
        exitAndClearRoom();
    }

    @Override
    protected void clearRoomInfo() {
        DemoCache.setRoomName(null);
        DemoCache.setRoomId(null);
        DemoCache.setRoomIcon(null);
    }

    /**
     * 从麦序队列移除；管理员操作且非踢出时再抱上麦
     */
    private void pollQueue(String account, boolean Force, boolean kick) {
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, account).setCallback(new RequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> param) {
                MLog.e("从队列中移除成功");
                if (Force && !kick) {
                    //抱上麦
                    MicHelper.getInstance().takeOnMic(messageListPanel, roomId, account, false);
                }
                // Any successful removal marks the room as synced; failures are silent.
                isInit = true;
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public MicItemBaseView getMicItemByAccount(String account) {
        // Scans the active array; only occupied seats with a member count, and the first match
        // wins. Returns null when the account has no seat.
        for (MicItemBaseView micItemBaseView : getMicItemViewArray()) {
            if (micItemBaseView.isOnMic()) {
                if (micItemBaseView.getChatRoomMember() != null) {
                    if (micItemBaseView.getChatRoomMember().getAccount().equals(account))
                        return micItemBaseView;
                }
            }
        }
        return null;
    }

    /**
     * 修改频道
     */
    private void modifyRoom() {
        if (mUserBean == null) {
            return;
        }
        // Creates the channel info when none was fetched, then writes nine seat configs: seat 0
        // with type 0, seats 1 to 8 with type 1, all enabled, microphone on and disAudio off. This
        // resets any lock flags.
        if (mChannelInfo == null) {
            mChannelInfo = new ChannelInfo();
        }
        mChannelInfo.setChannelName(meetingName);
        mChannelInfo.setCid(TextUtils.isEmpty(mCid) ? "" : mCid);
        mChannelInfo.setChannelId(cid + "");
        mChannelInfo.setPushUrl("");
        mChannelInfo.setCreator(DemoCache.getAccount());
        mChannelInfo.setRtmpPullUrl("");
        mChannelInfo.setAndroid_version(Tools.getVersionName(this));
        mChannelInfo.setMaster_type(Tools.getPhoneBrand());

        List<ChannelConfig> cfgList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            ChannelConfig channelConfig = new ChannelConfig();
            channelConfig.setIndex(i);
            channelConfig.setType(i == 0 ? 0 : 1);
            channelConfig.setEnabled(true);
            channelConfig.setMicrophone(true);
            channelConfig.setDisAudio(false);
            cfgList.add(channelConfig);
        }
        mChannelInfo.setConfig(cfgList);

        RequestClient.modifyRoom(mUserBean.getUid(), mUserBean.getAccessToken(), roomId, cid + "",
                JSON.toJSONString(mChannelInfo), false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    private void masterShaiziClick() {
        List<String> accounts = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        if (null != mMXMembers && mMXMembers.size() > 0) {
            for (ChannelConfig channelConfig : mMXMembers) {
                accounts.add(channelConfig.getAccount());
                // Each seated member gets an independent face from 1 to 6. The accounts and faces
                // lists stay aligned by position so receivers can pair them up.
                int type = new Random().nextInt(6) + 1;
                types.add(type);
                playMagicWithFrom(channelConfig.getAccount(), "shaizi", type);
            }
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId, "shaizi", accounts, types);
        }
    }

    private String getMicUserUids() {
        StringBuilder uids = new StringBuilder();
        if (null != mMXMembers && mMXMembers.size() > 0) {
            for (int i = 0; i < mMXMembers.size(); i++) {
                // Joins the seated ids with commas and no trailing separator: two seats give
                // "1001,1002", and no seat gives "".
                String uid = Tools.getDaiDaiNumberFromAccount(mMXMembers.get(i).getAccount());
                uids.append(uid);
                if (i == mMXMembers.size() - 1) {
                } else {
                    uids.append(",");
                }
            }
        }
        return uids.toString();
    }

    private void masterCaiquanClick() {
        List<String> accounts = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        if (null != mMXMembers && mMXMembers.size() > 0) {
            for (ChannelConfig channelConfig : mMXMembers) {
                accounts.add(channelConfig.getAccount());
                // Three hand shapes, 1 to 3.
                int type = new Random().nextInt(3) + 1;
                types.add(type);
                playMagicWithFrom(channelConfig.getAccount(), "shouzhang", type);
            }
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId, "shouzhang", accounts, types);
        }
    }

    private void masterGoldClick() {
        List<String> accounts = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        if (null != mMXMembers && mMXMembers.size() > 0) {
            for (ChannelConfig channelConfig : mMXMembers) {
                accounts.add(channelConfig.getAccount());
                // Two coin faces, 1 to 2.
                int type = new Random().nextInt(2) + 1;
                types.add(type);
                playMagicWithFrom(channelConfig.getAccount(), "gold", type);
            }
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId, "gold", accounts, types);
        }
    }


    private void masterBigShaiziClick() {
        List<String> accounts = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        if (null != mMXMembers && mMXMembers.size() > 0) {
            for (ChannelConfig channelConfig : mMXMembers) {
                accounts.add(channelConfig.getAccount());
                // Nine faces, 1 to 9.
                int type = new Random().nextInt(9) + 1;
                types.add(type);
                playMagicWithFrom(channelConfig.getAccount(), "maxshaizi", type);
            }
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId, "maxshaizi", accounts, types);
        }
    }

    /**
     * 切换模式
     */
    private void switchRoomModeConfirmDialog(int mode, int nowMode) {
        final MDialog mDialog = new MDialog(this);
        mDialog.setMessage(getString(R.string.msg_code_chat_gaming_tips));
        mDialog.setNegativeButton(getString(R.string.msg_code_chat_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before switching, an active blind round (nowMode 1) is moved to state 4 and an
                // active whiteboard round (nowMode 2) is restarted with the current session.
                if (nowMode == 1) {
                    updateBlindState(4);
                } else if (nowMode == 2) {
                    if (mBoardLiveView != null && mBoardRoomInfo != null) {
                        mBoardLiveView.setStartGame(roomId, onMicUids, false, mBoardRoomInfo.getSessid(), mBoardRoomInfo.getRondaid());
                    }
                }
                switchRoomMode(mode, 0);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void switchRoomMode(int mode, int gameid) {
        // Every other seat entry is removed first. Leaving blind, board or game for NORMAL emits a
        // stop status. Once the server confirms, heartbeat mode is turned off if it was open and a
        // start status is emitted for the new mode.
        clearOnMicUser();
        if (mode == ChatRoomMould.NORMAL.getValue()) {
            if (mRoomMode == ChatRoomMould.BLIND.getValue() || mRoomMode == ChatRoomMould.BOARD.getValue() || mRoomMode == ChatRoomMould.GAME.getValue()) {
                emitGameStatus(false, mRoomMode, mGameId);
            }
        }
        RequestClient.modifyRoomMode(roomId, mode, gameid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_switch_mic_reapply));
                    if (isHeartBeatOpen) {
                        heartBeatMode(!isHeartBeatOpen);
                    }
                    emitGameStatus(true, mode, gameid);
                    if (null != mUserBean) {
                        ValvaviaDataAPI.sharedInstance()
                                .onEvent(LiveActivity.this, null,
                                        "语聊", "click", "语聊-切换模板",
                                        "fromMode=" + mRoomMode + "&fromGameid=" + mGameId + "&toMode=" + mode + "&toGameId=" + gameid + "&uid=" + mUserBean.getUid() + "&roomid=" + roomId + "&client=2");
                    }
                }
            }
        });
    }

    @Override
    protected void masterReportAllUserOnMic() {
        // Strips the leading comma from onMicUids and reports every seated id.
        if (null != mUserBean && !TextUtils.isEmpty(onMicUids) && onMicUids.length() > 1) {
            RequestClient.addRoomBlindUsers(roomId, mUserBean.getUid(), onMicUids.substring(1), mUserBean.getAccessToken(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse stResponse = STResponse.init(response);
                    int code = stResponse.getCode();
                }
            });
        }
    }

    protected void reportMyselfOnMic(String account) {
        if (null == mUserBean) {
            return;
        }
        RequestClient.addRoomBlindUsers(roomId, mUserBean.getUid(), account, mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                int code = stResponse.getCode();
            }
        });
    }

    /**
     * 展示主控制面板
     */
    @Override
    protected void showMasterFunMenu() {
        // Builds two lists: host tools, shown only to the host, and member tools. Mode entries
        // come from mRmodes matched against the cached mode list: id 1 normal, 2 blind, 4 board, 5
        // game (its games list is kept for the picker), 6 team PK, 7 room PK.
        LiveMoreFunDialog dialog = new LiveMoreFunDialog();
        List<LiveFunctionOperationBean> channelOperationBeans = new ArrayList<>();
        List<RoomGameInfoBean> listgames = null;
        if (isMineOnMasterPosition()) {
            channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_master_shazi, getString(R.string.msg_code_chat_shaizi), null, false));
            channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_master_shouzhang, getString(R.string.msg_code_chat_caiquan), null, false));
            channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_master_coin, getString(R.string.msg_code_chat_coin), null, false));
            channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_master_big_shaizi, getString(R.string.msg_code_chat_big_shaizi), null, false));
            if (mRoomMode == ChatRoomMould.NORMAL.getValue() || mRoomMode == ChatRoomMould.DISPATCH.getValue()) {
                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_master_heartbeat, getString(isHeartBeatOpen ? R.string.msg_code_chat_close_heart_mode : R.string.msg_code_chat_open_heart_mode), null, false));
            }

            if (mRoomPType != 3 && mRmodes != null && mRmodes.size() > 0 && DemoCache.getRoomModes() != null && DemoCache.getRoomModes().size() > 0) {
                for (Integer integer : mRmodes) {

                    for (RoomModeBean bean : DemoCache.getRoomModes()) {
                        if (integer == bean.getRmodeId()) {
                            if (bean.getId() == 1) {
                                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_room_node_normal, getString(R.string.msg_code_chat_normal_mode_text), null, false));

                            }
                            if (bean.getId() == 2) {
                                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_master_xiangqin, getString(R.string.msg_code_chat_blind_mode_text), null, false));

                            }
                            if (bean.getId() == 4) {
                                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_room_mode_board, getString(R.string.msg_code_chat_board_mode_text), null, false));

                            }
                            if (bean.getId() == 5) {
                                listgames = bean.getGames();
                                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_room_mode_game, getString(R.string.msg_code_chat_game_mode_text), null, false));

                            }
                            if (bean.getId() == 6) {
                                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_room_inner_pk, getString(R.string.msg_code_inner_pk), null, false));

                            }
                            if (bean.getId() == 7) {
                                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_room_outer_pk, getString(R.string.msg_code_outer_pk), null, false));

                            }
                        }
                    }
                }
            }


            if (ifRedPacketOpen) {
                channelOperationBeans.add(new LiveFunctionOperationBean(R.mipmap.icon_room_red_packet, getString(R.string.msg_code_red_packet), null, false));
            }
        }
        // Member tools: messages with the unread text, a speaker mute toggle, a mic toggle when
        // seated, clear chat for the host, and the room background for roles 1 and 2 outside PK
        // modes.
        List<LiveFunctionOperationBean> channelOperationMember = new ArrayList<>();
        //阅读消息
        channelOperationMember.add(new LiveFunctionOperationBean(R.mipmap.icon_live_more_message, getString(R.string.msg_code_chat_message_title), mUnReadMessage.getText().toString(), false));
        //静音
        channelOperationMember.add(new LiveFunctionOperationBean(voiceMute ? R.mipmap.icon_live_more_mute_on : R.mipmap.icon_live_more_mute_off, getString(voiceMute ? R.string.msg_code_chat_cancel_mute : R.string.msg_code_chat_mute), null, false));
        //麦克风
        if (isMineOnMic()) {
            channelOperationMember.add(new LiveFunctionOperationBean(localmicMute ? R.mipmap.icon_live_more_off_mic : R.mipmap.icon_live_more_on_mic, getString(localmicMute ? R.string.msg_code_chat_open_micphone : R.string.msg_code_chat_close_micphone), null, false));

        }

        if (isMineOnMasterPosition()) {
            channelOperationMember.add(new LiveFunctionOperationBean(
                    R.mipmap.icon_master_clear_chat, getString(R.string.msg_code_master_clear_chat), null, false));
        }

        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if (chatRoomMember != null && chatRoomMember.getExtension() != null && chatRoomMember.getExtension().get("roleId") != null) {
            try {
                // The role id is cast from the member extension; a failed cast is caught and the
                // background entry skipped.
                int roleId = (int) chatRoomMember.getExtension().get("roleId");
                if (mRoomMode != ChatRoomMould.PK_INNER.getValue() && mRoomMode != ChatRoomMould.PK_OUTER.getValue() && (roleId == 1 || roleId == 2)) {
                    channelOperationMember.add(new LiveFunctionOperationBean(
                            R.mipmap.icon_room_backgroud, getString(R.string.msg_code_chat_roombg), null, false));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        dialog.setData(channelOperationBeans, channelOperationMember);

        List<RoomGameInfoBean> finalListgames = listgames;
        // Dispatches by icon id. Toggles that change an entry in place set isFresh so the dialog
        // stays open; every other action closes it.
        dialog.setOnButtonClickListener((data) -> {
            if (data == null) {
                return;
            }
            boolean isFresh = false;
            int id = data.getResId();
            if (id == R.mipmap.icon_master_shazi) {
                // With new dice enabled, the server rolls for all seated ids; otherwise the faces
                // are rolled here.
                if (DemoCache.isUseNewDice()) {
                    rockDice(getMicUserUids(), "shaizi");
                } else {
                    masterShaiziClick();
                }
            } else if (data.getResId() == R.mipmap.icon_master_shouzhang) {
                masterCaiquanClick();
            } else if (data.getResId() == R.mipmap.icon_master_coin) {
                masterGoldClick();
            } else if (data.getResId() == R.mipmap.icon_master_big_shaizi) {
                if (DemoCache.isUseNewDice()) {
                    rockDice(getMicUserUids(), "maxshaizi");
                } else {
                    masterBigShaiziClick();
                }


            } else if (data.getResId() == R.mipmap.icon_master_heartbeat) {
                // Closing heartbeat mode asks for confirmation; opening it does not.
                if (isHeartBeatOpen) {
                    showCommonDialg(getString(R.string.msg_code_chat_confirm_stop_heartarea), new OnPositiveListener() {
                        @Override
                        public void onPositive(String text) {
                            heartBeatMode(!isHeartBeatOpen);
                        }
                    });
                } else {
                    heartBeatMode(!isHeartBeatOpen);
                }
            } else if (data.getResId() == R.mipmap.icon_room_node_normal) {//普通模式
                // Mode ids sent to the server: 0 normal, 1 blind, 2 board, 7 game with its game
                // id, 8 team PK. An active blind or board round needs confirmation first.
                if (mRoomMode == ChatRoomMould.NORMAL.getValue()) {
                    showToast(getString(R.string.msg_code_chat_alraedy_in_the_mode));
                    return;
                }

                if (mRoomMode == ChatRoomMould.BOARD.getValue() && mBoardRoomInfo != null && (mBoardRoomInfo.getState() == 1 || mBoardRoomInfo.getState() == 2)) {
                    switchRoomModeConfirmDialog(0, 2);
                    return;
                }

                if (mRoomMode == ChatRoomMould.BLIND.getValue() && mBlindRoomInfo != null && (mBlindRoomInfo.getState() == 1 || mBlindRoomInfo.getState() == 2 || mBlindRoomInfo.getState() == 3)) {
                    switchRoomModeConfirmDialog(0, 1);
                    return;
                }
                switchRoomMode(0, 0);
            } else if (data.getResId() == R.mipmap.icon_master_xiangqin) {//相亲模式
                if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
                    showToast(getString(R.string.msg_code_chat_alraedy_in_the_mode));
                    return;
                }

                if (mRoomMode == ChatRoomMould.BOARD.getValue() && mBoardRoomInfo != null && (mBoardRoomInfo.getState() == 1 || mBoardRoomInfo.getState() == 2)) {
                    switchRoomModeConfirmDialog(1, 2);
                    return;
                }
                switchRoomMode(1, 0);
            } else if (data.getResId() == R.mipmap.icon_room_mode_board) {//写字板模式
                if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                    showToast(getString(R.string.msg_code_chat_alraedy_in_the_mode));
                    return;
                }
                if (mRoomMode == ChatRoomMould.BLIND.getValue() && mBlindRoomInfo != null && (mBlindRoomInfo.getState() == 1 || mBlindRoomInfo.getState() == 2 || mBlindRoomInfo.getState() == 3)) {
                    switchRoomModeConfirmDialog(2, 1);
                    return;
                }
                switchRoomMode(2, 0);
            } else if (data.getResId() == R.mipmap.icon_room_mode_game) {//游戏模式
                showGameListDialog(finalListgames);

            } else if (data.getResId() == R.mipmap.icon_room_inner_pk) {//内部pk
                if (mRoomMode == ChatRoomMould.PK_INNER.getValue()) {
                    showToast(getString(R.string.msg_code_chat_alraedy_in_the_mode));
                    return;
                }
                switchRoomMode(8, 0);

            } else if (data.getResId() == R.mipmap.icon_room_outer_pk) {//外部PK
                if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
                    showToast(getString(R.string.msg_code_chat_alraedy_in_the_mode));
                    return;
                }
                showRoomListDialog();

            } else if (data.getResId() == R.mipmap.icon_room_red_packet) {//红包
                showRoomRedPacket();
            } else if (data.getResId() == R.mipmap.icon_live_more_message) {
                // Asks the app to show the message tab and moves the room to the background.
                Intent intent = new Intent("action_go_to_message_fragment");
                sendBroadcast(intent);
                moveTaskToBack(true);
                ValvaviaDataAPI.sharedInstance().onEvent(this, null, "语聊房间", "click", "点击操作面板-消息", "roomid=" + roomId);
            } else if (data.getResId() == R.mipmap.icon_live_more_mute_on) {//取消静音
                // Speaker mute toggles voiceMute and flips the entry's text and icon in place.
                setVoiceMute(voiceMute ? false : true);
                data.setText(getString(R.string.msg_code_chat_mute));
                data.setResId(R.mipmap.icon_live_more_mute_off);
                isFresh = true;
                dialog.refreshList(false);
            } else if (data.getResId() == R.mipmap.icon_live_more_mute_off) {//静音
                setVoiceMute(voiceMute ? false : true);
                data.setText(getString(R.string.msg_code_chat_cancel_mute));
                data.setResId(R.mipmap.icon_live_more_mute_on);
                isFresh = true;
                dialog.refreshList(false);
            } else if (data.getResId() == R.mipmap.icon_live_more_off_mic) {//麦克风关闭
                // A mute set by the host cannot be lifted by the user. Otherwise unmuting restores
                // NORMAL and writes disAudio false to the own seat entry.
                if (mMyMicPhoneState == ChatRoomMicPhoneState.MutedForOhter.getValue()) {
                    showToast(getString(R.string.msg_code_chat_muted_by_master));
                    return;
                }
                setLocalMute(false, ChatRoomMicPhoneState.NORMAL.getValue());
                data.setText(getString(R.string.msg_code_chat_close_micphone));
                data.setResId(R.mipmap.icon_live_more_on_mic);
                isFresh = true;
                dialog.refreshList(false);

                ChannelConfig channelConfig = getChannelConfigDisaudio(DemoCache.getAccount(), false);
                if (channelConfig != null) {
                    upDateQueue(channelConfig);
                }

            } else if (data.getResId() == R.mipmap.icon_live_more_on_mic) {//麦克风
                // Self-mute records MutedForSelf, which micSelfMute checks so a host unmute does
                // not override it.
                setLocalMute(true, ChatRoomMicPhoneState.MutedForSelf.getValue());
                data.setText(getString(R.string.msg_code_chat_open_micphone));
                data.setResId(R.mipmap.icon_live_more_off_mic);
                isFresh = true;
                dialog.refreshList(false);
                MicItemBaseView micItemView = getMicItemByAccount(DemoCache.getAccount());
                if (micItemView != null) {
                    micItemView.stopAnim();
                }
                mVoiceNotificationCache.put(DemoCache.getAccount(), 0);

                ChannelConfig channelConfig = getChannelConfigDisaudio(DemoCache.getAccount(), true);
                if (channelConfig != null) {
                    upDateQueue(channelConfig);
                }

            } else if (data.getResId() == R.mipmap.icon_room_backgroud) {//房间背景
                Intent intent = new Intent(LiveActivity.this, LiveChatBgActivity.class);
                intent.putExtra("roomid", roomId);
                startActivityForResult(intent, 1);

            } else if (data.getResId() == R.mipmap.icon_master_clear_chat) {//清屏
                clearScreen();

            }

            if (!isFresh) {
                dialog.dismiss();
            }


        });

        dialog.show(getSupportFragmentManager());

    }

    private void rockDice(String uids, String type) {
        // The server rolls the dice. A failed request or an error clears isMagiceShow so a new
        // magic can be sent.
        RequestClient.rockDice(uids, roomId, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                isMagiceShow = false;
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (!stResponse.isSuccess()) {
                    showToast(stResponse.getMessage());
                    isMagiceShow = false;
                    return;
                }
            }
        });

    }

    private void clearScreen() {

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        RequestClient.cleanScreen(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();

            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (!stResponse.isSuccess()) {
                    showToast(stResponse.getMessage());
                    return;
                }
            }
        });

    }

    private void showBottomSheet(List<QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData> bottomSheetBuilder, int index) {
        // Rows are matched by their text. Lock disables the seat flag and pushes the channel info,
        // logging only when channel info and a host exist; unlock enables the flag and pushes.
        if (bottomSheetBuilder != null && bottomSheetBuilder.size() != 0) {
            QMUIBottomSheet.BottomListSheetBuilder mBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            for (int i = 0; i < bottomSheetBuilder.size(); i++) {
                mBuilder.addItem(bottomSheetBuilder.get(i));
            }
            mBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();

                    if (tag.equals(getString(R.string.msg_code_chat_lock_mic))) {
                        setChannelConfigDisable(index, false);
                        updateRoomInfo(true);
                        if (mChannelInfo == null || getMicItemView(0).getChatRoomMember() == null) {
                            return;
                        }

                        ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, null, "语聊房间", "click", "锁麦", "roomid=" + roomId + "&channelId=" + mChannelInfo.getChannelId()
                                + "&channelName=" + mChannelInfo.getChannelName() + "&pushUrl=" + mChannelInfo.getPushUrl() + "&rtmpPullUrl=" + mChannelInfo.getRtmpPullUrl() + "&creator=" + Tools.getDDIDForAccount(getMicItemView(0).getChatRoomMember().getAccount()) + ""
                                + "&index=" + index);
                    } else if (tag.equals(getString(R.string.msg_code_chat_open_mic))) {
                        setChannelConfigDisable(index, true);
                        updateRoomInfo(true);
                    }
                }
            })
                    .build()
                    .show();
        }
    }

    @Override
    protected void onReceiveChatRoomInfoUpdate(Map<String, Object> data) {
        MLog.e("chaisheng", (data == null || data.size() == 0) + "|" + (data != null && data.containsKey("data")) + "|" + (data != null && data.containsKey("ext")) + (data == null ? null : data.get("ext")));

        //更新房间外观
        if (data != null && data.size() != 0 && data.containsKey("ext")) {
            // Only an ext value of "roomChange" fetches the room info again; fetchRoomInfoSuccess
            // then draws the seats again.
            if (data.get("ext") != null) {
                if (data.get("ext").equals("roomChange")) {
                    fetchRoomInfo();
                }


            }

        }


    }

    @Override
    protected void fetchRoomInfoSuccess() {
        super.fetchRoomInfoSuccess();
        showMicList();
    }

    @Override
    protected void updateCaifuRank() {
        super.updateCaifuRank();
        getTop();
    }

    /**
     * 房间关闭
     */
    @Override
    protected void closeRoom() {
        super.closeRoom();

        // A closed room disables every seat in the active array and drops the cached entries.
        MicItemBaseView[] micItemViewArray = getMicItemViewArray();
        for (int i = 0; i < micItemViewArray.length; i++) {
            MicItemBaseView view = getMicItemView(i);
            view.setEnable(i, false);
        }
        mMicEntries.clear();
    }


    @Override
    protected void takeOnMic(String fullName) {
        super.takeOnMic(fullName);
        // Handles a host invitation. A seated user moves to the target seat unless none is found
        // or it is locked; others get an accept dialog.
        if (isMineOnMic()) {//已经上麦
            //判断麦位是否可用
            int index = getMyIndexForTakeOnMic();
            if (index == -1) {
                showToast(getString(R.string.msg_code_chat_request_diable_a));
                return;
            }
            MicItemBaseView micItemView = getMicItemView(index);
            if (!micItemView.isEnable()) {
                showToast(getString(R.string.msg_code_chat_mic_lock_cannot_switch));
                return;
            }
            //表示是上麦对象,是切麦状态

            showToast(getString(R.string.msg_code_chat_master_agree_switch_mic));
            addQueue(index, localmicMute);


        } else {//未上麦
            showTakeOnDialog(fullName);
        }
    }

    private void showTakeOnDialog(String fullName) {
        ChatDialog chatDialog = new ChatDialog(LiveActivity.this);
        chatDialog.setTitle(getString(R.string.msg_code_chat_take_mic_yaoqing));
        chatDialog.setCanceledOnTouchOutside(false);
        chatDialog.setMessage(getString(R.string.msg_code_chat_master_take_mic_request_confrim));
        chatDialog.setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting checks the mute, the target seat and its lock, removes the own
                // application, then joins. Rejecting or timing out only removes the application.
                if (isMineMuted()) {
                    showToast(getString(R.string.msg_code_chat_muted_cannot_on_mic));
                    chatDialog.dismiss();
                    return;
                }

                int index = getMyIndexForTakeOnMic();
                if (index == -1) {
                    showToast(getString(R.string.msg_code_chat_take_mic_request_diable_a));
                    chatDialog.dismiss();
                    return;
                }
                MicItemBaseView micItemView = getMicItemView(index);
                if (!micItemView.isEnable()) {
                    showToast(getString(R.string.msg_code_chat_mic_lock_cannot_onmic));
                    chatDialog.dismiss();
                    return;
                }
                offMicAndPollQueue();
                //表示是上麦对象,是上麦状态
                joinChannel(index);
                chatDialog.dismiss();
            }
        });
        chatDialog.setNegativeButton(getString(R.string.reject), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatDialog.dismiss();
                offMicAndPollQueue();
            }
        });
        chatDialog.setOnTimeOutListener(new ChatDialog.OnTimeOutListener() {
            @Override
            public void timeOut() {
                offMicAndPollQueue();
            }
        });
        chatDialog.show();
    }

    private void offMicAndPollQueue() {
        // Removes the own queue_ application, not the seat entry. Nothing happens when no such
        // application is cached.
        String account = DemoCache.getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String key = LiveOperationHelper.getMicQueueKeyForAccount(account);
        if (queueMicEntries == null || queueMicEntries.size() <= 0 || TextUtils.isEmpty(key)) {
            return;
        }
        for (Entry<String, String> entry : queueMicEntries) {
            if (!TextUtils.isEmpty(entry.key) && entry.key.equals(key)) {
                pollQueue(entry.key, false, false);
                break;
            }
        }
    }

    private void offOtherMicAndPollQueue(String account) {
        if (TextUtils.isEmpty(DemoCache.getAccount()) || TextUtils.isEmpty(account)) {
            return;
        }
        // Removes another user's application, keyed "queue_" plus the bare id.
        String mKey = "queue_" + account;
        if (queueMicEntries == null || queueMicEntries.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(mKey)) {
            return;
        }
        Iterator<Entry<String, String>> iterator = queueMicEntries.iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String akey = entry.key;
            if (TextUtils.isEmpty(akey)) {
                continue;
            }
            if (akey.equals(mKey)) {
                pollQueue(entry.key, false, false);
                break;
            }
        }

    }

    /**
     * 获取最小的空mic位置
     *
     * @return
     */
    private int getNexEmptyIndex() {
        int mIndex = -1;
        // Starts at 1, so the host seat is never picked. With seats 1 and 2 taken it returns 3,
        // and -1 when all seats are full.
        for (int i = 1; i < getMicItemViewArray().length; i++) {
            if (!getMicItemView(i).isOnMic()) {
                mIndex = i;
                break;
            }
        }
        return mIndex;
    }

    /**
     * 排队上麦时自己的当前麦位
     *
     * @return
     */
    private int getMyIndexForTakeOnMic() {
        int mIndex = -1;
        // Reads the user's own application: an index of -1 means any seat and resolves to the
        // lowest empty one; otherwise the requested index is used.
        if (mMicEntries != null && mMicEntries.size() > 0) {
            for (Entry<String, String> entry : mMicEntries) {
                if (TextUtils.isEmpty(entry.key)) {
                    continue;
                }
                if (TextUtils.isEmpty(entry.value)) {
                    continue;
                }
                if (entry.key.equals(LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount()))) {
                    QueueMicBean mQueueMicBean = JSON.parseObject(entry.value, QueueMicBean.class);
                    if (mQueueMicBean.getIndex() == -1) {
                        mIndex = getNexEmptyIndex();
                    } else {
                        mIndex = mQueueMicBean.getIndex();
                    }
                    break;
                }
            }
        }
        return mIndex;
    }

    /**
     * 麦位1-4或5-8中是否有一组无人
     */
    @Override
    protected boolean isMicAllEmpty() {
        boolean hasFrontOnMic = false;
        boolean hasBackOnMic = false;
        // True when either half is empty: seats 1 and 6 occupied give false, while only seats 1
        // and 2 occupied give true.
        for (MicItemBaseView micItemView : getMicItemViewArray()) {
            if (micItemView.getIndex() > 0 && micItemView.getIndex() <= 4 && micItemView.isOnMic) {
                hasFrontOnMic = true;
            } else if (micItemView.getIndex() > 4 && micItemView.getIndex() <= 8 && micItemView.isOnMic) {
                hasBackOnMic = true;
            }
        }
        return !hasFrontOnMic || !hasBackOnMic;
    }

    /**
     * 音量大小变化(聊天室)
     *
     * @param accid
     * @param volume
     */
    @Override
    protected void volumnChange(String accid, int volume) {
        super.volumnChange(accid, volume);
        MLog.e("account:" + accid);
        MicItemBaseView mMicItemView = getMicItemByAccount(accid);
        if (mMicItemView != null) {
            // A volume of 1 starts the speaking animation; any other value stops it.
            if (volume == 1) {
                mMicItemView.playAnim();
            } else {
                mMicItemView.stopAnim();
            }
        }
    }

    // 设置自己禁言状态

    @Override
    protected void setOtherMicMuted(String accid, boolean isDisAudio) {
        super.setOtherMicMuted(accid, isDisAudio);
        // Only the own account's disAudio flag is written back to the queue.
        if (accid.equals(DemoCache.getAccount())) {
            ChannelConfig mChaAudieo = getChannelConfigDisaudio(accid, isDisAudio);
            upDateQueue(mChaAudieo);
        }
    }

    /**
     *@param index
     *@param stauts
     * 设置麦位禁用或启用
     **/
    private void setChannelConfigDisable(int index, boolean stauts) {
        if (mChannelInfo != null && mChannelInfo.getConfig() != null) {
            // The config list is indexed by seat number, the order modifyRoom builds it in. The
            // change stays local until updateRoomInfo pushes it.
            ChannelConfig config = mChannelInfo.getConfig().get(index);
            config.setEnabled(stauts);
        }
    }



    /**
     *@param account
     * 获取用户的麦位信息
     **/
    private ChannelConfig getChannelConfigDisaudio(String account, boolean isDisaudio) {
        // Returns a freshly parsed config with disAudio set, or null when the account has no seat
        // entry.
        if (mMicEntries == null || mMicEntries.size() == 0 || TextUtils.isEmpty(account)) {
            return null;
        }
        ChannelConfig mConfig = null;
        for (Entry<String, String> entry : mMicEntries) {
            if (!TextUtils.isEmpty(entry.key) && entry.key.equals(account)) {
                mConfig = JSON.parseObject(entry.value, ChannelConfig.class);
                mConfig.setDisAudio(isDisaudio);
                break;
            }
        }
        return mConfig;
    }


    /**
     * 禁言,开启禁言禁麦，停麦
     */
    private void upDateQueue(ChannelConfig mConfig) {
        // Writes the config under its own account key; the outcome is only logged.
        if (mConfig == null) {
            return;
        }
        String mJson = JSON.toJSONString(mConfig);
        NIMClient.getService(ChatRoomService.class).updateQueueEx(roomId, mConfig.getAccount(),
                mJson, true).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                MLog.e("chaisheng", "success");

            }

            @Override
            public void onFailed(int code) {
                MLog.e("chaisheng", "onfailed");
            }

            @Override
            public void onException(Throwable exception) {
                MLog.e("chaisheng", "onException");
                exception.fillInStackTrace();
            }
        });
    }


    @Override
    public void showRechargeDialog(int ddNum, boolean isMic, int type) {
        // isMic shows a balance prompt first. The amount passed on is ddNum / 100 in integer
        // division, so 250 becomes 2.0.
        if (isMic) {

            MDialog mMDialog = new MDialog(this);
            mMDialog.setMessage(getString(R.string.msg_code_chat_yue_notenought_for_recharge));
            mMDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMDialog.dismiss();
                }
            });

            mMDialog.setPositiveButtonTextColor(Color.parseColor("#826cf6"));
            mMDialog.setPositiveButton(getString(R.string.msg_code_chat_recharge_title),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(LiveActivity.this, DiamondRechargeActivity.class)
                                    .putExtra("dd_recharge_money", Double.parseDouble(String.valueOf((ddNum / 100)))), 1);
                            mMDialog.dismiss();
                        }
                    });
            mMDialog.show();
        } else {
            Intent mIntent = new Intent(LiveActivity.this, DiamondRechargeActivity.class);
            startActivityForResult(mIntent, 1);
        }
    }

    public int getMyDiamond() {
        return diamondWallet == null ? 0 : diamondWallet.getDiamondAmount();
    }


    /**
     * 播放礼物动画
     * @param sendGiftBean 礼物信息
     */
    @Override
    protected void showMicAnim(SendGiftBean sendGiftBean) {

        // Animates a gift towards the seats. When it ends, the head of mReceiveNormalGiftQueue is
        // removed and the next queued gift plays, so gifts run one at a time.
        SendGiftToMicAnim sendGiftToMicAnim = new SendGiftToMicAnim(sendGiftBean, mMXMembers, getMicItemViewArray(), mMicGiftLayout);

        sendGiftToMicAnim.setOnNormalGiftAnim(new SendGiftToMicAnim.OnNormalGiftAnim() {

            @Override
            public void endAnim() {
                if (mReceiveNormalGiftQueue != null && mReceiveNormalGiftQueue.size() > 0) {
                    mReceiveNormalGiftQueue.removeFirst();
                }
                SendGiftBean bean = getFirstNormalGiftQueue();
                if (bean != null) {
                    showMicAnim(bean);
                }
            }
        });
        sendGiftToMicAnim.showAnim();

    }

    // 骰子表情

    @Override
    protected void showDiceEmoticon(Map<String, Object> jsonObject) {
        // numList holds Base64-encoded JSON; after decoding, Gson reads it as an integer list
        // aligned with the target accounts. A single target defaults to 0, which playMagicWithFrom
        // turns into 1; with several targets each defaults to 1.
        MagicBrocastBean mMagicBrocastBean = JSON.parseObject(JSON.toJSONString(jsonObject), MagicBrocastBean.class);
        if (mMagicBrocastBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mMagicBrocastBean.getNumList())) {
            return;
        }
        String jsonRale = new String(Base64.getDecoder().decode(mMagicBrocastBean.getNumList().getBytes()));
        List<Integer> mCurrentNum = new Gson().fromJson(jsonRale, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        List<String> mTo = mMagicBrocastBean.getTo();
        if (mTo == null || mTo.size() == 0) {
            return;
        } else if (mTo.size() == 1) {
            String account = mTo.get(0);
            int mNum = 0;
            if (mCurrentNum != null && mCurrentNum.size() > 0) {
                if (mCurrentNum.get(0) != null) {
                    mNum = mCurrentNum.get(0);
                }
            }
            playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
        } else {
            for (int i = 0; i < mTo.size(); i++) {
                String account = mTo.get(i);
                int mNum = 1;
                if (mCurrentNum.get(i) != null) {
                    mNum = mCurrentNum.get(i);
                }
                playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
            }
        }
    }

    // 道具表情
    @Override
    protected void showMagicEmoticon(Map<String, Object> jsonObject) {
        MagicBrocastBean mMagicBrocastBean = JSON.parseObject(JSON.toJSONString(jsonObject), MagicBrocastBean.class);
        if (mMagicBrocastBean == null) {
            return;
        }
        List<String> mTo = mMagicBrocastBean.getTo();
        // Same as showDiceEmoticon, except the numbers arrive as a plain shaizi_num list.
        List<Integer> mCurrentNum = mMagicBrocastBean.getShaizi_num();
        if (mTo == null || mTo.size() == 0) {
            return;
        } else if (mTo.size() == 1) {
            String account = mTo.get(0);
            int mNum = 0;
            if (mCurrentNum != null && mCurrentNum.size() > 0) {
                if (mCurrentNum.get(0) != null) {
                    mNum = mCurrentNum.get(0);
                }
            }
            playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
        } else {
            for (int i = 0; i < mTo.size(); i++) {

                String account = mTo.get(i);
                int mNum = 1;
                if (mCurrentNum.get(i) != null) {
                    mNum = mCurrentNum.get(i);
                }
                playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
            }
        }

    }

    @Override
    public void onMagicSelected(final String type) {
        // Muted users cannot send magic, and nothing is sent while the own animation is still
        // showing.
        if (isMineMuted()) {
            showToast(getString(R.string.msg_code_chat_muted_for_send_magic));
            return;
        }
        if(isMagiceShow){
           return;
        }

        List<String> mTo = new ArrayList<>();
        mTo.add(DemoCache.getAccount());
        List<Integer> mCurrentNum = new ArrayList<>();
        int mNum = 1;
        //设置摇骰子的数字
        if (type.equals("shaizi") || type.equals("shouzhang") || type.equals("gold") || type.equals(
                "maxshaizi")) {
            // Rolls the own result: dice 1 to 6, big dice 1 to 9, rock-paper-scissors 1 to 3, coin
            // 1 to 2. Other magics send no number.
            Random random = new Random();
            if (type.equals("shaizi")) {
                mNum = random.nextInt(6) + 1;
            } else if (type.equals("maxshaizi")) {
                mNum = random.nextInt(9) + 1;
            } else if (type.equals("shouzhang")) {
                mNum = random.nextInt(3) + 1;
            } else if (type.equals("gold")) {
                mNum = random.nextInt(2) + 1;
            }
            mCurrentNum.add(mNum);
        }
        //是否是显示新的服务器点数
        if(DemoCache.isUseNewDice() && (type.equals("shaizi") || type.equals("maxshaizi"))){
            // Server dice send only the own uid; every other magic is broadcast and played locally
            // at once.
            rockDice(mUserBean.getUid(),type);
        }else{
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId,
                    type, mTo, mCurrentNum);
            playMagicWithFrom(DemoCache.getAccount(), type, mNum);
        }
        // The busy flag is set only when the own account is seated, because animations play only
        // on seat views.
        isMagiceShow = getMicItemByAccount(DemoCache.getAccount()) != null;
        hideMagicLayout();

    }




    @Override
    protected void playMagicWithFrom(String accid, String emoji, int mNum) {
        // Plays only on the sender's seat. Result magics show their animation, store the face (0
        // becomes 1) and post message 4 with arg1 1 after 3 s; others post it after 7 s. Message 4
        // then swaps or hides the view.
        for (MicItemBaseView micItemView : getMicItemViewArray()) {
            if (micItemView.getChatRoomMember() != null && !TextUtils.isEmpty(accid) && accid.equals(micItemView.getChatRoomMember().getAccount()) && micItemView.isOnMic()) {
                long time = 7000L;
                String pic = "";
                if (mMagicMap.get(emoji) != null) {
                    pic = mMagicMap.get(emoji).getPic();
                }
                Message message = new Message();
                if (emoji.equals("shaizi") || emoji.equals("shouzhang") || emoji.equals("gold") || emoji.equals("maxshaizi")) {
                    micItemView.playMagic(pic, true);
                    if (mNum == 0) {
                        mNum = 1;
                    }
                    micItemView.setmNum(mNum);
                    message.arg1 = 1;
                    time = 3000L;
                } else {
                    micItemView.playMagic(pic, false);
                }
                micItemView.setLastMagicShowTime(System.currentTimeMillis());
                micItemView.setMagicId(emoji);
                message.obj = micItemView;
                message.what = 4;
                mPostHandler.sendMessageDelayed(message, time);
            }
        }
    }

    @Override
    public MicItemBaseView getMicItemView(int index) {
        // Returns the seat view of the active mode. Indexes outside 0 to 8 get a new detached
        // view, so callers need no null check but changes to it never show; in normal mode index 9
        // also gets a detached view rather than the god seat.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            if (index >= 0 && index <= 8) {
                return mBlindAudioUserImages[index];
            }
            return new MicItemBlindView(this);
        }
        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
            if (index >= 0 && index <= 8) {
                return mBoardUserImages[index];
            }
            return new MicItemBoardView(this);
        }
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {
            if (index >= 0 && index <= 8) {
                return mGameModeUserImages[index];
            }
            return new MicItemGameView(this);
        }
        if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
            if (index >= 0 && index <= 8) {
                return mOuterPKUserImages[index];
            }
            return new MicOuterPKItemView(this);
        }
        if (mRoomMode == ChatRoomMould.PK_INNER.getValue()) {
            if (index >= 0 && index <= 8) {
                return mInnerPKUserImages[index];
            }
            return new MicOuterPKItemView(this);
        }
        if (index >= 0 && index <= 8) {
            return mAudioUserImages[index];
        }
        return new MicItemView(this);
    }

    @Override
    public MicItemBaseView[] getMicItemViewArray() {
        // NORMAL and DISPATCH return the ten-entry array that includes the god seat; other modes
        // return nine seats.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            return mBlindAudioUserImages;
        }
        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
            return mBoardUserImages;
        }
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {
            return mGameModeUserImages;
        }
        if (mRoomMode == ChatRoomMould.NORMAL.getValue() || mRoomMode == ChatRoomMould.DISPATCH.getValue()) {
            return mBaseMicItemImages;
        }
        if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
            return mOuterPKUserImages;
        }
        if (mRoomMode == ChatRoomMould.PK_INNER.getValue()) {
            return mInnerPKUserImages;
        }
        return mAudioUserImages;
    }

    protected boolean isMeOnMicAndChosePartner(int index) {
        // False for an invalid index or when the clicked seat is the user's own. Otherwise true
        // when the own account has a seat entry.
        boolean isMeOnMic = false;
        if (index < 0 || index > 8) {
            return false;
        } else {
            MicItemBaseView micItemBaseView = getMicItemView(index);
            if (micItemBaseView.getChatRoomMember() != null && !TextUtils.isEmpty(micItemBaseView.getChatRoomMember().getAccount()) && micItemBaseView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {
                return false;
            }

            for (Entry<String, String> entry : mMicEntries) {
                if (!TextUtils.isEmpty(entry.key)) {
                    if (entry.key.equals(DemoCache.getAccount())) {
                        isMeOnMic = true;
                        break;
                    }
                }
            }
        }
        return isMeOnMic;
    }


    private void showBlindChoseConfirmDialog(int index) {

        if (index < 0 || index > 8) {
            return;
        } else {
            MicItemBaseView micItemBaseView = getMicItemView(index);
            final ChatRoomMember chatRoomMember = micItemBaseView.getChatRoomMember();
            if (chatRoomMember == null) {
                return;
            }
            final BlindChosePartnerDialog blindChosePartnerDialog = new BlindChosePartnerDialog(this);
            blindChosePartnerDialog.setConfirmButtomListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming sends the choice through chosePartner.
                    chosePartner(chatRoomMember.getAccount());
                    blindChosePartnerDialog.dismiss();
                }
            });
            blindChosePartnerDialog.setData(index, chatRoomMember.getAvatar(), chatRoomMember.getNick());
            blindChosePartnerDialog.show();
        }

    }

    private void chosePartner(String partner) {
        if (mUserBean == null) {
            return;
        }
        // Sends the chooser's and partner's ids; only failures are shown.
        RequestClient.follow(roomId, Tools.getDDIDForAccount(DemoCache.getAccount()), Tools.getDDIDForAccount(partner), mUserBean.getAccessToken(), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (!stResponse.isSuccess()) {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    private boolean isChosedForBlindStateTwo(String account) {

        String dd = Tools.getDDIDForAccount(account);
        // True only in the CHOSE state when the selected map has an entry for the account's id.
        if (mBlindRoomInfo == null || mBlindRoomInfo.getSelected() == null || mBlindRoomInfo.getState() != BlindState.CHOSE.getValue() || !mBlindRoomInfo.getSelected().containsKey(dd)) {
            return false;
        }
        return true;
    }

    private void setMicDataForBlindLogic(String mDDid, String account, ChannelConfig mConfig) {
        // Per-seat blind drawing: hides the hat, lights the seat the user chose and marks seats
        // that already chose. In RESULT state it lights all seats, names the partner seat and
        // queues a line animation on the first state change. Seats with grade 1 or more compete
        // for the hat of their side.
        int index = mConfig.getIndex();
        if (index < 0 || index > 8) {
            return;
        }
        ((MicItemBlindView) getMicItemView(index)).setHatVisable(false);
        if (mRoomMode == ChatRoomMould.BLIND.getValue() && mBlindRoomInfo != null) {
            /**位置变亮*/
            //自己所在位置
            if (!TextUtils.isEmpty(mDDid) && Tools.getDDIDForAccount(account).equals(mDDid)) {

                ((MicItemBlindView) getMicItemView(index)).setLight();
            }
            if (isChosedForBlindStateTwo(account)) {

                ((MicItemBlindView) getMicItemView(index)).setChosedText(getString(R.string.msg_code_chat_blind_choosed));
            }

            if (mBlindRoomInfo != null && mBlindRoomInfo.getState() == BlindState.RESULT.getValue()) {
                ((MicItemBlindView) getMicItemView(index)).setLight();
                if (mBlindRoomInfo.getSelected() != null) {
                    String mDDID = mBlindRoomInfo.getSelected().get(Tools.getDDIDForAccount(account));
                    ChannelConfig mPatner = getChannelConfigByAccount(StaticData.getIMHead() + mDDID);
                    MicItemBaseView itemBaseView = null;
                    if (mPatner != null) {
                        itemBaseView = getMicItemView(mPatner.getIndex());
                    }
                    MLog.e("chaisheng111111111111111111111", itemBaseView + "");
                    if (itemBaseView != null) {
                        MLog.e("chaisheng", "已选" + mPatner.getIndex());
                        ((MicItemBlindView) getMicItemView(index)).setChosedText(getString(R.string.msg_code_chat_blind_choosed_text) + mPatner.getIndex());

                        //状态四首次进入播放动画
                        if (isStateFourChanged) {
                            // The start point uses screen coordinates and the end point window
                            // coordinates.
                            int[] location1 = new int[2];
                            int[] location2 = new int[2];
                            getMicItemView(index).getLocationOnScreen(location1);
                            itemBaseView.getLocationInWindow(location2);
                            PointLocationBean bean = new PointLocationBean();
                            bean.setStart(location1);
                            bean.setEnd(location2);
                            addChosePartnerQueue(bean);
                        }
                    }
                }
            }



            Map<String, BlindRoomHeartValueBean> bean = mBlindRoomInfo.getData();
            if (bean != null && bean.containsKey(Tools.getDDIDForAccount(account))) {
                //设置贡献值
                BlindRoomHeartValueBean mHart = bean.get(Tools.getDDIDForAccount(account));
                if (mHart != null) {

                    if (mHart.getGrade() >= 1) {
                        // The heart bean is tagged with its seat index and account so hat
                        // placement and haterLeaveMic can find it.
                        mHart.setIndex(index);
                        mHart.setAccount(account);
                        if (index > 0 && index <= 4 && getMicItemView(index).isOnMic()) {
                            addAndCompareGirlHeartValue(mHart);
                        } else if (index > 4 && index <= 8 && getMicItemView(index).isOnMic()) {
                            addAndCompareBoyHeartValue(mHart);
                        }
                    }

                }
            }
        }

    }

    private BlindRoomHeartValueBean addAndCompareGirlHeartValue(BlindRoomHeartValueBean newBlindRoomHeartValueBean){
        // Keeps the higher heart value; on a tie the earlier mtime wins. A with 50 hearts at mtime
        // 100 loses to B with 50 hearts at mtime 80.
        if (getHatGirl == null){
            getHatGirl = newBlindRoomHeartValueBean;
            return getHatGirl;
        }
        if (newBlindRoomHeartValueBean.getHeart() > getHatGirl.getHeart()){
            //交换数据
            getHatGirl = newBlindRoomHeartValueBean;
            return getHatGirl;
        }else if (newBlindRoomHeartValueBean.getHeart() == getHatGirl.getHeart()){
            //交换数据
            if (newBlindRoomHeartValueBean.getMtime() < getHatGirl.getMtime()){
                getHatGirl = newBlindRoomHeartValueBean;
                return getHatGirl;
            }else {
                return getHatGirl;
            }
        }else {
            return getHatGirl;
        }
    }

    private BlindRoomHeartValueBean addAndCompareBoyHeartValue(BlindRoomHeartValueBean newBlindRoomHeartValueBean){
        // Same rule as the girls' side, for seats 5 to 8.
        if (getHatBoy == null){
            getHatBoy = newBlindRoomHeartValueBean;
            return getHatBoy;
        } else if (newBlindRoomHeartValueBean.getHeart() > getHatBoy.getHeart()){
            //交换数据
            getHatBoy = newBlindRoomHeartValueBean;
            return getHatBoy;
        }else if (newBlindRoomHeartValueBean.getHeart() == getHatBoy.getHeart()){
            //交换数据
            if (newBlindRoomHeartValueBean.getMtime() < getHatBoy.getMtime()){
                getHatBoy = newBlindRoomHeartValueBean;
                return getHatBoy;
            }else {
                return getHatBoy;
            }
        }else {
            return getHatBoy;
        }
    }


    @Override
    protected void clearValueForBlind() {
        getHatGirl = null;
        getHatBoy = null;

        maseterBlindBtn.setVisibility(View.GONE);
    }

    @Override
    protected void setMasterBlindOperate() {
        //设置坑主操作
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            // Shows the blind host button to the host in blind mode, and clears the hats when
            // there is no blind round or it is in state 0 or 4.
            if (getMicItemView(0).getChatRoomMember() != null){
                if (getMicItemView(0).getChatRoomMember().getAccount().equals(DemoCache.getAccount())){
                    maseterBlindBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        if (mBlindRoomInfo == null || mBlindRoomInfo.getState() == 0 || mBlindRoomInfo.getState() == 4){
            getHatGirl = null;
            getHatBoy = null;
        }


    }

    private void addChosePartnerQueue(PointLocationBean pointBean){
        // The first point plays at once; later points wait for the animation end listener, which
        // plays them in order.
        if (mChosePartnerAnimationQueue.size() == 0){
            mChosePartnerAnimationQueue.add(pointBean);
            playChosePartnerAnimation(pointBean);
        }else {
            mChosePartnerAnimationQueue.add(pointBean);
        }
    }

    private PointLocationBean getFirstChosePartnerAnimationQueue(){
        PointLocationBean chosePartnerAnimationBean = null;
        if (mChosePartnerAnimationQueue.size() > 0){
            chosePartnerAnimationBean = mChosePartnerAnimationQueue.getFirst();
        }
        MLog.e("mChosePartnerAnimationQueue.size", "" + mChosePartnerAnimationQueue.size());
        return chosePartnerAnimationBean;
    }

    private void playChosePartnerAnimation(PointLocationBean pointBean){
        if (pointBean == null){
            return;
        }
        // Seat 1's measured size centres both points, so every seat is taken to be the same size.
        int[] startPointArr = pointBean.getStart();
        int[] endPointArr = pointBean.getEnd();
        //临时处理获取mic view 的底部
        int height = getMicItemView(1).getMeasuredHeight();
        int width = getMicItemView(1).getMeasuredWidth();
        mChosePartnerAnimation.setStartAndEndPoint(startPointArr[0] + width / 2, startPointArr[1] + height / 2, endPointArr[0] + width / 2, endPointArr[1] + height / 2);

        mChosePartnerAnimation.setOnAnimationEndListener(new BlindChosePartnerAnimationView.onAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                // When the last queued line finishes, the CP pairs are collected and, in state 3,
                // the CP success animation starts. The finished point is removed and the next one
                // plays; a null head ends the chain.
                if (mChosePartnerAnimationQueue.size() == 1) {
                    //找到所有配对成功的数据
                    isStateFourChanged = false;
                    checkCPSuccess();

                    if (mBlindRoomInfo != null &&  mBlindRoomInfo.getState() == 3){
                        playCPSuccessAnimation(getFirstCpSussessAnimationBean());
                    }
                }
                if (mChosePartnerAnimationQueue.size() > 0){
                    mChosePartnerAnimationQueue.removeFirst();
                }
                playChosePartnerAnimation(getFirstChosePartnerAnimationQueue());
            }
        });
        mChosePartnerAnimation.startAnimation();
    }

    private void playCPSuccessAnimation(CPPairSuccessedInfoBean cpPairSuccessedInfoBean){
        final CPSussessAnimationViewV2 cpSussessAnimationView = ((CPSussessAnimationViewV2)findView(R.id.view_cp_success_layout));
        // An empty queue hides the view and ends the chain. Otherwise the view fades in over 1.5 s
        // with the pair and both hat holders, and closing it drops the head and shows the next
        // pair.
        if (mCPSuccessedAnimationQueue.size() == 0){
            cpSussessAnimationView.setVisibility(View.GONE);
            return;
        }

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(cpSussessAnimationView, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimation.setDuration(1500).start();
        cpSussessAnimationView.setVisibility(View.VISIBLE);

        cpSussessAnimationView.setData(cpPairSuccessedInfoBean);
        cpSussessAnimationView.setUserHat(getHatGirl,getHatBoy);

        cpSussessAnimationView.setOnViewClosedListener(new CPSussessAnimationViewV2.onViewClosedListener() {
            @Override
            public void viewClosed() {
                if (mCPSuccessedAnimationQueue.size() > 0){
                    mCPSuccessedAnimationQueue.removeFirst();
                    cpSussessAnimationView.clearSvgaCache();
                }
                playCPSuccessAnimation(getFirstCpSussessAnimationBean());
            }
        });
    }

    private CPPairSuccessedInfoBean getFirstCpSussessAnimationBean(){
        CPPairSuccessedInfoBean cpPairSuccessedInfoBean = null;
        if (mCPSuccessedAnimationQueue.size() > 0){
            cpPairSuccessedInfoBean = mCPSuccessedAnimationQueue.getFirst();
        }
        MLog.e("mCPSuccessedAnimationQueue.size", "" + mCPSuccessedAnimationQueue.size());
        return cpPairSuccessedInfoBean;
    }

    private void checkCPSuccess(){
        // Queues every CP pair of the blind round, stamped with this room id.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()){
            if (mBlindRoomInfo == null) {
                return;
            }
            if (mBlindCPPairs == null){
                return;
            }
            for (CPPairSuccessedInfoBean pair:mBlindCPPairs) {
                pair.setRoomId(roomId);
                mCPSuccessedAnimationQueue.add(pair);
            }
            MLog.e("chaisheng", "mCPSuccessedAnimationQueue.size = " + mCPSuccessedAnimationQueue.size());
        }
    }

    private void tipDialogDissmiss(){
        if (!isDestroyed) {
            if (mTipDialog!=null) {
                mTipDialog.dismiss();
            }
        }
    }

    @Override
    protected String getHostId() {
        // Returns the host seat's id, or an empty string when seat 0 is empty.
        ChatRoomMember contributionChatRoomMember = getMicItemView(0).getChatRoomMember();
        String anchorDaiDaiNumber = "";
        if (contributionChatRoomMember != null) {
            String anchor = contributionChatRoomMember.getAccount();
            if (!TextUtils.isEmpty(anchor)) {
                //若不做判断，麦上用户可能没有uid
                anchorDaiDaiNumber = Tools.getDaiDaiNumberFromAccount(anchor);
            }
        }
        return anchorDaiDaiNumber;
    }

    private void getDict() {
        RequestClient.getDicts(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // Only code 200 counts. The raw response is saved, the image and video heads
                // change only when both are present, and the server time offset is updated when a
                // system time is given.
                if (stResponse.getCode() == 200) {
                    Preferences.saveString("dic",response);
                    DicBean dicBean = stResponse.getObject(DicBean.class);
                    if(dicBean == null)return;
                    if (dicBean.getPath() != null) {
                        if (!TextUtils.isEmpty(dicBean.getPath().getImgPath())
                                && !TextUtils.isEmpty(dicBean.getPath().getBaseVideoPath())) {
                            StaticData.IMAGE_HEAD = dicBean.getPath().getImgPath();
                            StaticData.VIDEO_HEAD = dicBean.getPath().getBaseVideoPath();
                        }
                    }
                    if (dicBean.getBarrageConfig() != null){
                        DemoCache.setDanmuLevel(dicBean.getBarrageConfig());
                    }
                    if(dicBean.getRoleList() != null){
                        DemoCache.setRoomRoles(dicBean.getRoleList());
                    }
                    if (dicBean.getRoomModeList() != null){
                        DemoCache.setRoomModes(dicBean.getRoomModeList());
                    }
                    long systemTime = dicBean.getSystemTime();
                    if (systemTime>0) {
                        long l = System.currentTimeMillis();
                        DemoCache.setTimeDiffWithServer(systemTime-l);
                    }
                    DemoCache.setGodTrenchStatus(dicBean.getGodTrenchStatus());
                    StaticData.GUOQING_ON = dicBean.getIsNationShow() == 1;
                }
            }
        });
    }

    private void getToken() {
        UserBean userBean = Preferences.getUser();
        if (userBean == null) {
            return;
        }
        RequestClient.getToken(userBean.getUid(), userBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // Caches the phone binding and youth mode flags from the response.
                if(stResponse.getCode() == 200){
                    UserBean userBean = stResponse.getObject(UserBean.class);
                    DemoCache.setPhoneBindState(userBean.getIsBindPhone());
                    DemoCache.setBindPhone(userBean.getBindPhone());
                    DemoCache.setYouthStatus(userBean.getYouthStatus());
                    DemoCache.setIsSetYouth(userBean.getIsSetYouth());
                    DemoCache.setSysYouth(userBean.getSysYouth());
                }
            }
        });
    }

    private void toMasterMic() {
        // Joins seat 0: clears the own application, sets the index to 0 and switches to
        // broadcaster; joinChannelSuccess follows through onClientRoleChanged.
        String[] per = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        new MPermissions(this).request(per, () -> {
            getMeetingName();
            mTipDialog.show();
            offMicAndPollQueue();
            mUserMicIndex = 0;
            if (mRtcEngine != null) {
                // 主播角色
                mAgoraRole = Constants.CLIENT_ROLE_BROADCASTER;
                mRtcEngine.setClientRole(mAgoraRole);
            }
            if (mChannelInfo != null) {
                ValvaviaDataAPI.sharedInstance().onEvent(this, null,
                        "语聊房间", "click", "上麦",
                        "roomid=" + roomId
                        + "&channelId=" + mChannelInfo.getChannelId()
                        + "&channelName=" + mChannelInfo.getChannelName()
                        + "&pushUrl=" + mChannelInfo.getPushUrl()
                        + "&rtmpPullUrl=" + mChannelInfo.getRtmpPullUrl()
                        + "&creator=" + mUserBean.getUid()
                        + "&index=0");
            }
            return null;
        }, (b) -> {
            showToast(DemoCache.getContext().getString(R.string.msg_code_prm_tips_open_mic));
            return null;
        });
    }

    @Override
    public void onCompleted(int type, String uid) {
        // Result of operationRoomRole: 1 takes the host seat, 2 opens the seat picker for uid, and
        // 3 takes uid off its seat and clears its application.
        switch (type) {
            case 1://自己上麦
                toMasterMic();
                break;
            case 2:
                showChooseMicIndexDialog(uid, StaticData.getIMHead() + uid, DemoCache.getAccount(), -1);
                ValvaviaDataAPI.sharedInstance().onEvent(this, null,
                        "语聊房间", "click", "点击用户卡片-抱TA上麦",
                        "roomid=" + roomId
                        + "&to=" + uid);
                break;
            case 3:
                showToast(getString(R.string.msg_code_take_off_mic_ok));
                pollQueue(StaticData.getIMHead() + uid, true, false);//用户下麦
                offOtherMicAndPollQueue(uid);
                ValvaviaDataAPI.sharedInstance().onEvent(this, null,
                        "语聊房间", "click", "点击用户卡片-抱TA下麦",
                        "roomid=" + roomId
                        + "&to=" + uid);
                break;
            default:
                break;
        }
    }

    private void showWaitMicDialog(int index) {
        // The host and users already queued (state 0) see the application list, unseated users get
        // the apply dialog, and seated users (1 or 102) get nothing.
        if (isMineOnMasterPosition()) { // 坑主
            showApplyMicListDialog();
        } else {
            if (onQueueMicState == 0) {
                showApplyMicListDialog();
            } else if (onQueueMicState != 1 &&
                    onQueueMicState != 102) {
                showApplyMicDialog(index);
            }
        }
    }

    private void showSwitchConfirm(int index) {
        MDialog mDialog = new MDialog(this);
        mDialog.setTitle(getString(R.string.picture_prompt));
        mDialog.setMessage(getString(R.string.msg_code_chat_long_text_c));
        mDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends an apply request (type 0) for the target seat; the waiting
                // toast shows after success.
                UserBean userBean = Preferences.getUser();
                if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
                    return;
                }
                String uid = userBean.getUid();
                String account = StaticData.getIMHead() + uid;
                rowMicrophone(index, uid, account, account, 0, new OnMicrophoneCompletedCallBack() {
                    @Override
                    public void onFinished(int code) {
                        showToast(getString(R.string.msg_code_chat_apply_for_wait_master_agree));
                    }
                });
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void showApplyMicListDialog() {
        // Each open builds a new list dialog with the current applications; tapping an entry opens
        // the operation sheet.
        applyOnMicListDialog = new ApplyOnMicListDialog();
        applyOnMicListDialog.setData(applyQueues, roomId, isMineOnMasterPosition());
        applyOnMicListDialog.setOperatOnClickListener(queueMicBean -> showButtomOnMicOperateDialog(queueMicBean, applyOnMicListDialog));
        applyOnMicListDialog.show(getSupportFragmentManager());
    }

    private void showApplyMicDialog(int index) {
        if (applyOnMicDialog == null) {
            applyOnMicDialog = new ApplyOnMicDialog();
        }

        // The listener is replaced on each show so it captures the current seat index; success
        // dismisses the dialog.
        applyOnMicDialog.setApplyOnClickListener(new ApplyOnMicDialog.OnApplyListener() {
            @Override
            public void apply() {
                UserBean userBean = Preferences.getUser();
                if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
                    return;
                }
                String uid = userBean.getUid();
                String account = StaticData.getIMHead() + uid;
                rowMicrophone(index, uid, account, account, 0, new OnMicrophoneCompletedCallBack() {
                    @Override
                    public void onFinished(int code) {
                        applyOnMicDialog.dismiss();
                    }
                });
            }
        });
        if (!applyOnMicDialog.isAdded()) {
            applyOnMicDialog.show(getSupportFragmentManager());
        }
    }


    /**
     * 上麦申请相关请求
     * 0 申请上麦
     * 1 同意并上麦
     * 2 驳回申请
     *
     * @param index
     * @param uid
     * @param accid
     * @param operateId
     * @param type
     * @param callBack
     */
    private void rowMicrophone(int index, String uid, String accid, String operateId, int type, OnMicrophoneCompletedCallBack callBack) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The loading dialog is dismissed in onAfter. The callback runs only on success, with code
        // 1; failures show the server message.
        if (!isDestroyed()) {
            mTipDialog.show();
        }
        //roomId, atIndex, uid, account, operationAccountId, operationType
        RequestClient.rowMicrophone(roomId, index, uid, accid, operateId, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {// 申请成功
                    if (callBack != null) {
                        callBack.onFinished(1);
                    }
                } else {
                    if (!TextUtils.isEmpty(stResponse.getMessage())) {
                        showToast(stResponse.getMessage());
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }
        });
    }

    private void showButtomOnMicOperateDialog(QueueMicBean queueMicBean, ApplyOnMicListDialog applyOnMicListDialog) {

        List<QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData> data = new ArrayList<>();

        // A user with a pending application of their own (state 0) gets cancel; otherwise the
        // sheet offers agree and reject. Agree opens the seat picker at the requested index, and
        // reject sends type 2.
        if (onQueueMicState == 0) {
            data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                    .msg_code_chat_cancel_apply), getResources().getColor(R.color.color_333333), 16, null));
        } else {
            data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                    .agree), getResources().getColor(R.color.color_333333), 16, null));
            data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                    .msg_code_chat_bohui), getResources().getColor(R.color.color_333333), 16, null));
        }
        data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                .msg_code_chat_cancel), getResources().getColor(R.color.color_333333), 16, null));


        QMUIBottomSheet.BottomListSheetBuilder bottomSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        for (int i = 0; i < data.size(); i++) {
            bottomSheetBuilder.addItem(data.get(i));
        }
        bottomSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                if (tag.equals(getString(R.string.msg_code_chat_cancel_apply))) {
                    // The cancel key is "queue_" plus the entry's uid.
                    pollQueue("queue_" + queueMicBean.getUid(), false, false);
                    applyOnMicListDialog.dismiss();
                } else if (tag.equals(getString(R.string.agree))) {//同意
                    showChooseMicIndexDialog(queueMicBean.getUid(), queueMicBean.getAccount(), DemoCache.getAccount(), queueMicBean.getIndex());
                } else if (tag.equals(getString(R.string.msg_code_chat_bohui))) {//拒绝
                    rowMicrophone(queueMicBean.getIndex(), queueMicBean.getUid(), queueMicBean.getAccount(), DemoCache.getAccount(), 2, null);
                } else if (tag.equals(getString(R.string.msg_code_chat_cancel))) {
                    dialog.dismiss();
                }
            }
        }).build().show();
    }

    private void showChooseMicIndexDialog(String uid, String account, String operateAccountid, int index) {
        // After the host picks a seat, an agree request (type 1) is sent. On success a take-on
        // message goes out and message 6 is posted 15 s later to clear the application if it is
        // still pending.
        masterChooseMicIndexDialog = new MasterChooseMicIndexDialog(this);
        masterChooseMicIndexDialog.setData(roomId, mMicEntries, index, mRoomMode);
        masterChooseMicIndexDialog.setOnConfirmButtonClickListener(new MasterChooseMicIndexDialog.OnConfirmButtonClick() {
            @Override
            public void masterChooseMicIndexOk(int masterChooseMicIndex) {
                rowMicrophone(masterChooseMicIndex, uid, account, operateAccountid, 1, new OnMicrophoneCompletedCallBack() {
                    @Override
                    public void onFinished(int code) {
                        MicHelper.getInstance().takeOnMic(roomId, account);
                        Message msg = new Message();
                        msg.what = 6;
                        msg.obj = uid;
                        mPostHandler.sendMessageDelayed(msg, 15 * 1000);
                    }
                });
            }
        });
        masterChooseMicIndexDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPacketRefreshEvent(MessageRefreshUserPacketEvent event) {
        getUserBoxGift();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicQueueChangeRefreshEvent(MessageRefreshMicQueueChangeEvent event) {
        // Subscribers run on the main thread. This one reloads the application list and the
        // play-song seats only while those dialogs are visible.
        if (applyOnMicListDialog != null && applyOnMicListDialog.isAdded() && applyOnMicListDialog.isVisible()) {
            MLog.e("chaisheng11==onMicQueueChangeRefreshEvent", "MessageRefreshMicQueueChangeEvent");
            applyOnMicListDialog.reload(applyQueues);
        }
        if (mPlaySongDialog != null && mPlaySongDialog.isAdded() && mPlaySongDialog.isVisible()) {
            mPlaySongDialog.setMicData(mMXMembers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void masterChooseMicRefreshEvent(MasterChooseMicQueueDialogChangeMessageEvent event) {
        if (masterChooseMicIndexDialog != null && masterChooseMicIndexDialog.isShowing()) {
            MLog.e("chaisheng22==masterChooseMicIndexDialog", "masterChooseMicRefreshEvent");
            masterChooseMicIndexDialog.update(mMicEntries);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        moveTaskToBack(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateTechnicalEvent(RefreshUpdateUserTechnicalEvent event) {
        getMemberExtra("memberSKCard");
    }

    @Override
    protected void updateViewForOnMic(ChannelConfig config) {
        // Broadcasts the full entry list after a seat change.
        sendBroadcast(new Intent("action_refresh_mic").putExtra("mics", (Serializable) mMicEntries));
    }

    @Override
    protected void updateViewForOffMic() {
        // Resets everything tied to holding a seat: queue button, magic and host buttons, the game
        // seat report, background music and its timer, the mic mute state and the music float.
        // Game-type modes emit a stop status.
        onQueueMicState = -1;
        mTvQueueNumber.setVisibility(View.GONE);
        mIvQueueMic.setImageResource(R.mipmap.icon_onwheat);
        magicBtn.setVisibility(View.GONE);
        maseterBlindBtn.setVisibility(View.GONE);
        masterPKBtn.setVisibility(View.GONE);
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {
            if (mLiveGameAreaWebView != null) {
                mLiveGameAreaWebView.reportUserMicState(-1);
            }
        }
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }
        if (musicTimeCount != null) {
            musicTimeCount.cancel();
            musicTimeCount = null;
        }
        LiveBGMDialog.isPlaying = false;
        setBgmFloat();
        mMyMicPhoneState = ChatRoomMicPhoneState.NORMAL.getValue();
        localmicMute = false;
        if (mLiveBGMFloatTouchControl != null) {
            mLiveBGMFloatTouchControl.hideFloat();
        }
        if (mRoomMode == ChatRoomMould.BLIND.getValue()
                || mRoomMode == ChatRoomMould.BOARD.getValue()
                || mRoomMode == ChatRoomMould.GAME.getValue()) {
            emitGameStatus(false, mRoomMode, mGameId);
        }
    }

    /**
     * 更新房间盲选状态
     */
    private void updateBlindState(int state) {
        UserBean userBean = Preferences.getUser();
        if (userBean == null) {
            return;
        }
        // Sends the new blind state; the result is ignored.
        RequestClient.setRoomBlindState(roomId, userBean.getUid(), state, userBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse.init(response).getCode();
            }
        });
    }

    private void getResetButtonForMyRole(View view, PopupWindow popupWindow) {
        // The reset item is shown, and given its window tag, only when the user's role lists
        // function id 4.
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if (chatRoomMember != null && chatRoomMember.getExtension() != null && chatRoomMember.getExtension().containsKey("roleId")) {
            int roleId = (int) chatRoomMember.getExtension().get("roleId");
            List<RoomRoleBean> list = DemoCache.getRoomRoles();
            if (list != null && list.size() > 0) {
                for (RoomRoleBean bean : list) {
                    if (roleId == bean.getRoleId()) {
                        List<RoomRoleDetailBean> roleFunList = bean.getRoleFunList();
                        if (roleFunList != null && roleFunList.size() > 0) {
                            for (RoomRoleDetailBean roomRoleDetailBean : roleFunList) {
                                if (roomRoleDetailBean.getFid() == 4) {
                                    view.findViewById(R.id.pop_reset_layout_p).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.pop_reset_layout).setTag(popupWindow);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化右上角详情弹窗，重置按钮只对拥有该权限的角色显示
     */
    private void initTopRightPop() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_live_top_right, null, false);
        PopupWindow window = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowView.findViewById(R.id.pop_share_layout).setTag(window);
        popupWindowView.findViewById(R.id.pop_inform_layout).setTag(window);
        popupWindowView.findViewById(R.id.pop_kefu_layout).setTag(window);
        popupWindowView.findViewById(R.id.pop_exit_layout).setTag(window);
        getResetButtonForMyRole(popupWindowView, window);
        popupWindowView.findViewById(R.id.pop_share_layout).setOnClickListener(popItemOnClick);
        popupWindowView.findViewById(R.id.pop_inform_layout).setOnClickListener(popItemOnClick);
        popupWindowView.findViewById(R.id.pop_kefu_layout).setOnClickListener(popItemOnClick);
        popupWindowView.findViewById(R.id.pop_exit_layout).setOnClickListener(popItemOnClick);
        popupWindowView.findViewById(R.id.pop_reset_layout).setOnClickListener(popItemOnClick);
        window.showAsDropDown(mIconMore);
    }

    /**
     * 心动模式开关
     *
     * @param isOn true:开启
     */
    final void heartBeatMode(boolean isOn) {
        RequestClient.loveGame(roomId, isOn ? 1 : 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse sTResponse = STResponse.init(response);
                if (!sTResponse.isSuccess()) {
                    showToast(sTResponse.getMessage());
                }
            }
        });
    }

    private void setUpGodHownLogic() {
        // Empty god seat: bind the god record. Own seat: if the record names someone else, the tip
        // shows once and the timer runs with false, otherwise with true. Another occupant: false
        // when the record names someone else, true otherwise.
        if (!mGodMicView.isOnMic) {
            mGodMicView.bindGodMic(mGodHoweInfo);
        } else if (mGodMicView.getChatRoomMember() != null && !TextUtils.isEmpty(mGodMicView.getChatRoomMember().getAccount()) && mGodMicView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {  //判断自己是否在麦上
            if (mGodHoweInfo != null && !TextUtils.isEmpty(mGodHoweInfo.getUid()) && !mGodHoweInfo.getUid().equals(Tools.getDDIDForAccount(mGodMicView.getChatRoomMember().getAccount()))) {  //判断自己是否为上神
                if (!isShowDialogOnGodMic) {
                    isShowDialogOnGodMic = true;
                    showGodMicByTips(mGodHoweInfo);
                }
                mGodMicView.updateGodMicTimeCount(mGodHoweInfo, false);
            } else {
                mGodMicView.updateGodMicTimeCount(mGodHoweInfo, true);
            }
        } else if (mGodMicView.getChatRoomMember() != null && mGodHoweInfo != null &&
                !TextUtils.isEmpty(mGodHoweInfo.getUid()) && !TextUtils.isEmpty(mGodMicView.getChatRoomMember().getAccount()) &&
                !mGodHoweInfo.getUid().equals(Tools.getDDIDForAccount(mGodMicView.getChatRoomMember().getAccount()))) {  //上神不是麦上用户
            mGodMicView.updateGodMicTimeCount(mGodHoweInfo, false);
        } else {
            mGodMicView.updateGodMicTimeCount(mGodHoweInfo, true);
        }
    }

    private void showGodMicByClick(GodHoweInfoBean mGodHoweInfo) {
        GodMicClickDialog godMicClickDialog = new GodMicClickDialog();
        // With a god record the dialog receives it and opens through goFragment; without one it
        // opens empty.
        if (mGodHoweInfo != null && !TextUtils.isEmpty(mGodHoweInfo.getUid())) {
            godMicClickDialog.setData(this.mGodHoweInfo);
            goFragment(godMicClickDialog);
        } else {
            godMicClickDialog.show(getSupportFragmentManager());
        }
    }

    private void showGodMicByTips(GodHoweInfoBean mGodHoweInfo) {
        GodMicTipsDialog godMicTipsDialog = new GodMicTipsDialog();
        if (mGodHoweInfo != null && !TextUtils.isEmpty(mGodHoweInfo.getUid())) {
            long timer = 0;
            // The tip dialog receives the remaining time from the god view, or 0 without the view.
            if (mGodMicView != null) timer = mGodMicView.getNowMillisInFuture();
            godMicTipsDialog.setData(this.mGodHoweInfo, timer);
            goFragment(godMicTipsDialog);
        } else {
            godMicTipsDialog.show(getSupportFragmentManager());
        }
    }

    private void clearOnMicUser() {
        // Removes every seat entry except the own one; failures are ignored.
        for (Entry entry : mMicEntries) {
            if (entry != null) {
                if (!TextUtils.isEmpty((CharSequence) entry.key)) {
                    if (((String) entry.key).startsWith("wp_")) {
                        if (((String) entry.key).equals(DemoCache.getAccount())) {
                            continue;
                        }
                        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, (String) entry.key).setCallback(new RequestCallback<Entry<String, String>>() {
                            @Override
                            public void onSuccess(Entry<String, String> param) {

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    }
                }
            }
        }
    }

    private void pollQueueForGodMic(String key) {
        // Removes the given key from the queue; failures are only logged.
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, key).setCallback(new RequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> param) {

            }

            @Override
            public void onFailed(int code) {
                MLog.e("CHAISHENG", "pollQueueForGodMic onFailed + code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                MLog.e("CHAISHENG", "pollQueueForGodMic onException + code=" + exception);
            }
        });
    }

    private void toRoomRank(int position) {
        // The rank dialog callbacks mirror the user card: gift, leave, take off, kick, profile,
        // seat mute for 1 to 8, and take on.
        LiveRankDialog liveRankDialog = new LiveRankDialog();
        liveRankDialog.setData(roomId, mMicEntries, position);
        liveRankDialog.setOnRoomRankUserClickListener(new LiveRankDialog.OnRoomRankUserClickListener() {
            @Override
            public void sendGift(String uid) {
                String account = uid;
                // Uids without the IM head are prefixed before the cache lookup.
                if (!account.startsWith(StaticData.getIMHead())) {
                    account = StaticData.getIMHead() + uid;
                }
                ChatRoomMember tmpMember =
                        ChatRoomMemberCache.getInstance()
                                .getChatRoomMember(roomId, account);
                if (tmpMember != null) {
                    showButtomGift(tmpMember, false, false);
                }
            }

            @Override
            public void leavelMic(String account) {
                showToast(getString(R.string.msg_code_chat_off_mic_ok));
                pollQueue(account, false,false);
                offMicAndPollQueue();
            }

            @Override
            public void takeOtherLeaveMic(String account) {
                String took_off_uid = "";
                if (!TextUtils.isEmpty(account)) {
                    took_off_uid = Tools.getDDIDForAccount(account);
                }
                final String took_uid = took_off_uid;
                showToast(getString(R.string.msg_code_take_off_mic_ok));
                pollQueue(StaticData.getIMHead() + took_off_uid, true,false);
                offOtherMicAndPollQueue(took_uid);
            }

            @Override
            public void kickout(String account) {
                showToast(getString(R.string.msg_code_chat_kick_out_ok));
                pollQueue(account, true,true);
            }

            @Override
            public void toGodDetail(String account) {
                startActivityForResult(new Intent(LiveActivity.this, GodInfoActivity.class).putExtra("godUid", account), 1);
            }

            @Override
            public void muteOtherMic(boolean mute, int index) {
                if (index > 0 && index <= 8) {
                    MicItemBaseView micItemBaseView = getMicItemView(index);
                    micItemBaseView.setDisAudio(mute);
                }
            }

            @Override
            public void takeToMic(String account) {
                String took_on_uid = "";
                if (!TextUtils.isEmpty(account)) {
                    took_on_uid = Tools.getDDIDForAccount(account);
                }
                showChooseMicIndexDialog(took_on_uid, StaticData.getIMHead() + took_on_uid, DemoCache.getAccount(), -1);
            }
        });
        liveRankDialog.show(getSupportFragmentManager());
    }

    /**
     * 娱乐区游戏
     */
    private void showGameListDialog(List<RoomGameInfoBean> list) {
        MoreGameListDialog dialog = new MoreGameListDialog();
        dialog.setData(list);
        dialog.setOnButtonClickListener(bean -> {
            // Picking the current game is refused; any other game switches to mode 7 with that
            // game id.
            if (mRoomMode == ChatRoomMould.GAME.getValue() && mGameId == bean.getId()) {
                showToast(getString(R.string.msg_code_chat_alraedy_in_the_game_mode));
                return;
            }
            dialog.dismiss();
            switchRoomMode(7, bean.getId());
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showRoomListDialog() {
        OuterPKRoomListDialog dialog = new OuterPKRoomListDialog();
        dialog.setData(roomId);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected void micMuteForGame(String account, String gameMuteAll) {
        if (!isMineOnMic()) {
            return;
        }
        ChannelConfig channelConfig = getChannelConfigByAccount(DemoCache.getAccount());
        // The user is unmuted when gameMuteAll is "1" or account is the own account. Every other
        // case, null included, mutes.
        if ((!TextUtils.isEmpty(gameMuteAll) && "1".equals(gameMuteAll)) || (!TextUtils.isEmpty(account) && account.equals(DemoCache.getAccount()))) {
            muteSelf(channelConfig, false);
        } else {
            muteSelf(channelConfig, true);
        }
    }

    private void muteSelf(ChannelConfig channelConfig, boolean mute) {
        // Applies a host-type mute or NORMAL, writes disAudio to the seat entry, stops the own
        // animation, and broadcasts and caches zero volume.
        setLocalMute(mute, mute ? ChatRoomMicPhoneState.MutedForOhter.getValue() : ChatRoomMicPhoneState.NORMAL.getValue());
        channelConfig.setDisAudio(mute);
        upDateQueue(channelConfig);
        MicItemBaseView itemView2 = getMicItemByAccount(DemoCache.getAccount());
        if (itemView2 != null) {
            itemView2.stopAnim();
        }
        MicHelper.getInstance().sendVoiceChangeMsg(roomId, 0);
        mVoiceNotificationCache.put(DemoCache.getAccount(), 0);
    }

    /**
     * 初始化 声网控制器
     */
    @Override
    protected void initializeEngine() {

        // Creates the engine with the app id chosen by RequestClient.isTest and this activity's
        // event handler. MIUI devices get a different second audio profile value. Volume reports
        // are enabled every 5000 ms. A setup failure is rethrown as a RuntimeException with its
        // stack trace.
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), RequestClient.isTest ? "YOUR_TEST_AGORA_APP_ID" : "YOUR_AGORA_APP_ID", mRtcEventHandler);
            mRtcEngine.setChannelProfile(1);
            if (DeviceBrandTools.getInstance().isMiui()) {
                mRtcEngine.setAudioProfile(5, 3);
            } else {
                mRtcEngine.setAudioProfile(5, 4);
            }
            mRtcEngine.setParameters("{\"che.audio.specify.codec\":\"HEAAC_2ch\"}");
            mRtcEngine.setParameters("{\"che.audio.bitrate.force\":"+64000+"}");
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            mRtcEngine.enableAudioVolumeIndication(5000, 3, true);

            // Joining the channel waits for the token request.
            getAgoraToken();

        } catch (Exception e) {
            Log.e("LiveActivity", Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

    }

    private void getAgoraToken() {
        RequestClient.getAgoraToken(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    AgoraTokenBean agoraTokenBean = stResponse.getObject(AgoraTokenBean.class);
                    // Only a non-empty token joins the channel.
                    if (agoraTokenBean != null && !TextUtils.isEmpty(agoraTokenBean.getToken())) {
                        joinAgoraChannel(agoraTokenBean.getToken());
                    }
                }
            }
        });
    }

    private void setMicAnim(Map<String, Integer> data) {
        // Seats in the map animate and every other seat in the active array stops; an empty map
        // changes nothing.
        if (data == null || data.size() == 0) {
            return;
        }
        MicItemBaseView[] micItemBaseViews = getMicItemViewArray();

        for (MicItemBaseView itemBaseView : micItemBaseViews) {
            if (itemBaseView != null && itemBaseView.isOnMic() && itemBaseView.getChatRoomMember() != null && data.containsKey(itemBaseView.getChatRoomMember().getAccount())) {
                itemBaseView.playAnim();
            } else {
                itemBaseView.stopAnim();
            }
        }
    }

    private void clearMicAnim() {
        // Stops every view of the active array.
        MicItemBaseView[] micItemBaseViews = getMicItemViewArray();
        for (MicItemBaseView itemBaseView : micItemBaseViews) {
            itemBaseView.stopAnim();
        }
    }

    /*
    **停止所有的上麦动画
     */
    private void stopAllMicAnim(){
        MicItemBaseView[] micItems = getMicItemViewArray();
        // Stops only occupied seats that have a member.
        for (MicItemBaseView view : micItems) {
            if(view.isOnMic() && view.getChatRoomMember()!=null){
                view.stopAnim();
            }
        }
    }

    protected void joinAgoraChannel(String token) {
        //加入声网频道
        if (mUserBean != null) {
            if (!TextUtils.isEmpty(mUserBean.getUid())) {
                // A non-numeric uid leaves 0 as the Agora user id.
                int id = 0;
                try {
                    id = Integer.parseInt(mUserBean.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //加入频道
                mRtcEngine.joinChannel(token, roomId, null, id);
            }
        }
    }

    private Music getNextMusic(){
        // Picks the next track by LiveBGMDialog.mPlayMode: 0 list loop, 1 random, 2 repeat
        // current. In list loop the track after the last wraps to 0, so with 5 tracks index 4
        // gives index 0. A null result with a non-empty list falls back to the first track.
        if(mMusicList == null){
            return null;
        }
        Music music = null;
        int count = mMusicList.size();
        if(LiveBGMDialog.mPlayMode == 0){//列表循环
            if(LiveBGMDialog.mPlayingMuisc != null){
                int index = LiveBGMDialog.mPlayingMuisc.getpIndex();
                if(index>=0 && index<count){
                    int nextIndex = index+1;
                    if(nextIndex == count){
                        nextIndex = 0;
                    }
                    music = mMusicList.get(nextIndex);
                }
            }
        }else if(LiveBGMDialog.mPlayMode == 1){//随机
            Random random = new Random();
            int num = random.nextInt(count);

            music = mMusicList.get(num);

            MLog.e("chaisheng","live:num = "+num);
        }else if(LiveBGMDialog.mPlayMode == 2){//单曲循环
            music = LiveBGMDialog.mPlayingMuisc;
        }
        if(music == null && count>0){
            music = mMusicList.get(0);
        }
        return music;
    }
    private void playMusic(Music music){
        // Refuses while another track is loading (flag 1). It marks the track as playing and
        // loading, refreshes the list and float, then plays it from a local file or fetches its
        // URL.
        if(LiveBGMDialog.isLoadingMusic == 1 || music == null){//正在加载另外的音乐
            return;
        }
        LiveBGMDialog.mPlayingMuisc = music;
        LiveBGMDialog.isLoadingMusic = 1;
        if(mBgmDialog != null && mBgmDialog.isAdded()){
            mBgmDialog.refreshMusicList(music);
        }
        //设置悬浮框
        setBgmFloat();
        if(music.isLocal()){
            {
                playLocalMusic(music);
            }
        }else{
            {
                playRemoteMusic(music);
            }
        }
    }


    private void playLocalMusic(Music music) {
        // A missing file clears the loading flag and posts a skip after 1 s. Otherwise mixing
        // starts and the track's duration drives the timer.
        if(TextUtils.isEmpty(music.getFileUrl())){
            return ;
        }
        File file = new File(music.getFileUrl());
        if(!file.exists()){
            LiveBGMDialog.isLoadingMusic = 0;
            mPostHandler.sendEmptyMessageDelayed(8,1000);
            return;
        }
        mRtcEngine.startAudioMixing(music.getFileUrl(),false,false,1);
        LiveBGMDialog.isLoadingMusic = 0;

        sendMessageForMusicTimerCount(music.getDuration());
    }

    private void playRemoteMusic(Music music) {
        // Fetches the track URL. Errors and failed responses set the loading flag to 2 and post a
        // skip after 5 s. On success mixing starts on a worker thread, and a non-positive duration
        // also skips after 5 s. Responses after destroy are ignored.
        RequestClient.playLiveBgm(music.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                LiveBGMDialog.isLoadingMusic = 2;

                mPostHandler.sendEmptyMessageDelayed(8,5000);
            }

            @Override
            public void onResponse(String response, int id) {
                if(LiveActivity.this.isDestroyed){
                    return;
                }
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    final String data = res.getData();
                    MLog.e("chaisheng","Live:data = "+data);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread; the duration is read right after mixing
                            // starts.
                            int aaa = mRtcEngine.startAudioMixing(data,false,false,1);
                            int duration = mRtcEngine.getAudioMixingDuration();
                            LiveBGMDialog.isLoadingMusic = 0;
                            MLog.e("chaisheng","Live:aaa = "+aaa+";url = "+data+";duration ="+duration);
                            if(duration>0){
                                sendMessageForMusicTimerCount(duration);

                            }else{
                                mPostHandler.sendEmptyMessageDelayed(8,5000);
                            }
                        }
                    }).start();
                } else {
                    LiveActivity.this.showToast(res.getMessage());
                    LiveBGMDialog.isLoadingMusic = 2;

                    mPostHandler.sendEmptyMessageDelayed(8,5000);
                }
            }
        });
    }
    private void sendMessageForMusicTimerCount(int left){
        // Hands the duration to message 7, which moves timer creation onto the main thread.
        Message message = new Message();
        message.arg1 = left;
        message.what = 7;
        mPostHandler.sendMessage(message);
    }
    private void startMusicTimerCount(int left){
        MLog.e("chaisheng","left:"+left);
        // Replaces any running timer with a new one for the full duration, ticking every second.
        if(musicTimeCount == null){
            musicTimeCount = new MusicTimeCount(left,1000);
        }else{
            musicTimeCount.cancel();
            musicTimeCount = new MusicTimeCount(left,1000);
        }
        musicTimeCount.start();
    }
    private void setBgmFloat(){
        if(mLiveBGMFloatTouchControl !=null){
            mLiveBGMFloatTouchControl.setUpView();
        }
    }

    private void openBGMPage(){
        // Refused while a track is loading. The dialog callbacks set the playing track and its
        // timer, pause or resume the timer with the remaining time, and hand the track list to
        // mMusicList.
        if(LiveBGMDialog.isLoadingMusic==1){
            showToast(getString(R.string.msg_code_music_loading_wait));
            return;
        }
        mBgmDialog = new LiveBGMDialog();
        mBgmDialog.setCallBack(new LiveBGMDialog.LiveBGMCallBack() {
            @Override
            public void play(Music music ,int left) {
                if(music == null){
                    return;
                }
                MLog.e("chaisheng","Live: left = "+left);
                LiveBGMDialog.mPlayingMuisc = music;
                sendMessageForMusicTimerCount(left);
            }

            @Override
            public void pause(boolean isNeedPlay ,int left) {//true 时重新计时，false 时停止计时
                if(isNeedPlay){
                    // Resuming works only when a timer exists; it is rebuilt with the remaining
                    // time.
                    if(musicTimeCount != null){
                        musicTimeCount.cancel();
                        musicTimeCount = new MusicTimeCount(left,1000);
                        musicTimeCount.start();
                    }
                }else{
                    if(musicTimeCount != null){
                        musicTimeCount.cancel();
                    }
                }
                setBgmFloat();
            }

            @Override
            public void getMusics(List<Music> mMusicList) {
                LiveActivity.this.mMusicList = mMusicList;
            }
        });
        mBgmDialog.setData(mRtcEngine);
        mBgmDialog.show(getSupportFragmentManager());
    }

    /**
     * Handles action_option broadcasts that carry an account and an action: leavelMic, takeToMic,
     * takeOtherLeaveMic, kickout and muteOtherMic, each matching the user card callback of the
     * same name.
     */
    public class OptionReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String account = intent.getStringExtra("account");
            String action = intent.getStringExtra("action");
            if(action.equals("leavelMic")){//下麦
                showToast(getString(R.string.msg_code_chat_off_mic_ok));
                pollQueue(account,false,false);
                offMicAndPollQueue();
            }else if(action.equals("takeToMic")){//抱上麦
                String ddid = "";
                if(!TextUtils.isEmpty(account)){
                    ddid = Tools.getDDIDForAccount(account);
                }
                showChooseMicIndexDialog(ddid,StaticData.getIMHead()+ddid, DemoCache.getAccount(),-1);
            }else if(action.equals("takeOtherLeaveMic")){//抱其他人下麦
                String ddid = "";
                if(!TextUtils.isEmpty(account)){
                    ddid = Tools.getDDIDForAccount(account);
                }
                showToast(getString(R.string.msg_code_take_off_mic_ok));
                pollQueue(StaticData.getIMHead()+ddid,true,false);
                offOtherMicAndPollQueue(ddid);
            }else if(action.equals("kickout")){
                showToast(getString(R.string.msg_code_chat_kick_out_ok));
                pollQueue(account,true,true);
            }else if(action.equals("muteOtherMic")){
                // Only seats 1 to 8 can be muted; a missing index defaults to 0 and is ignored.
                int index = intent.getIntExtra("index",0);
                boolean disAudio = intent.getBooleanExtra("mute",false);
                if(index > 0 && index<=8){
                    MicItemBaseView micItemView = getMicItemView(index);
                    micItemView.setDisAudio(disAudio);
                }

            }
        }
    }

    /**
     *  ♦*******************************  开宝箱部分bigen ♦**************************************♦
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(OpenPacketEvent event) {
        // An open menu layer is closed instead; otherwise the gift panel opens with ifGift true.
        if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
            mMenuLayoutBg.setVisibility(View.GONE);
        } else {
            showButtomGift(null, true, false);
        }
    }

    /**
     * 开宝箱
     */
    public void openBottle(final GiftBean giftBean, final int num) {
        if (giftBean == null) return;
        // Opens num of the bottle type. Success shows the results and reloads the bag, code 2
        // opens the balance prompt, and other failures show a toast. Responses after destroy are
        // ignored.
        RequestClient.openBottle(roomId, giftBean.getGiftType(), num + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if(isDestroyed){
                    return;
                }
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    List<BottleResultBean> bottleResultBeans = res.getList(BottleResultBean.class);
                    if (bottleResultBeans == null || bottleResultBeans.size() == 0) {
                        return;
                    }
                    showBottleResult(bottleResultBeans, giftBean, num);
                    getUserBoxGift();
                } else {
                    if (res.getCode()==2) {
                        showRechargeDialog(0,true,2);
                    } else {
                        ToastUtils.showToast(res.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 展示开宝箱结果
     */
    public void showBottleResult(List<BottleResultBean> results, GiftBean bottleBean, int number) {
        BottleResultDialog bottleResultDialog = new BottleResultDialog();
        // Results are shown through goFragment.
        bottleResultDialog.setData(results, roomId, bottleBean, number);
        goFragment(bottleResultDialog);
    }


    /**
     *  ♦*******************************  开宝箱部分 end ♦**************************************♦
     **/

    @Override
    protected int getControlLayout() {
        return R.layout.live_audio_control_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.id.live_layout;
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.live_player_activity;
    }
    @Override
    protected void onRoomOpen() {

    }
    public int getCategoryId(){
        return mCategoryId;
    }
    public int getShowUserTechnicalCard(){
        return mShowUserTechnicalCard;
    }
    private void buildNoticeMsg() {
        // Adds the announcement to the local chat list as a custom message tagged
        // androidInsertNotice; it is not sent to the room.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getAnnouncement()) && messageListPanel != null) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                    attachment, roomInfo.getAnnouncement());
            message.setContent(roomInfo.getAnnouncement());
            Map<String, Object> content = new HashMap<>();
            content.put("action", "androidInsertNotice");
            message.setRemoteExtension(content);
            messageListPanel.inComingMessage(message);
        }
    }
    private void newUserGiftMsg() {
        // Adds the new-user gift hint locally, tagged newUserGiftNotice. It needs a non-empty
        // announcement even though its text comes from a string resource.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getAnnouncement()) && messageListPanel != null) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                    attachment, roomInfo.getAnnouncement());
            message.setContent(getString(R.string.string_new_user_send_gift_tips));
            Map<String, Object> content = new HashMap<>();
            content.put("action", "newUserGiftNotice");
            message.setRemoteExtension(content);
            messageListPanel.inComingMessage(message);
        }
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

}
