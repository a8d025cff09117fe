package com.gartavo.qiudai.avchart.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.backing.Music;
import com.gartavo.qiudai.avchart.backing.StatsData;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.fragment.PlaySongDialog;
import com.gartavo.qiudai.avchart.helper.LiveYearActTouchControl;
import com.gartavo.qiudai.avchart.model.ActivityBean;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.BoxTypeBean;
import com.gartavo.qiudai.avchart.model.GiftListBean;
import com.gartavo.qiudai.avchart.model.NationalDayRankTopOneBean;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicDialog;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicListDialog;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;
import com.gartavo.qiudai.avchart.ui.MasterChooseMicIndexDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.chat.box.LuckBoxDialog;
import com.gartavo.qiudai.module.widget.ActsAwardDialog;
import com.gartavo.qiudai.module.widget.MedalGetShowDialog;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenu;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenuFragment;
import com.gartavo.qiudai.year.YearEventControlFragment;
import com.gartavo.qiudai.year.YearEventTouchControl;
import com.gartavo.qiudai.year.bean.YearCurrentStateModel;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.Indicator;

import io.agora.rtc.IRtcEngineEventHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live room screen. It receives gift-dialog member callbacks, clicks, completion callbacks and
 * whiteboard events, and runs room, music, mic-animation and event-timer updates on the main
 * thread.
 */
public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    private static final String TAG = "LiveActivity";

    private ImageView noticeRoomIv, attentionRoomIv;
    GiftDialogV4Fragment giftDialogFragment;
    public static final String ACTION_OPTION = "action_option";

    private ImageView btnPlaySong;

    //房间密码
    private String mRoomPwd;
    private OptionReciver mOptionReciver;
    private YearEventTouchControl yearEventTouchControl;
    private ImageView mIconMore;
    private LiveBGMDialog mBgmDialog;
    private QMUITipDialog mTipDialog;
    private TextView mUnReadMessage;
    private TextView mNoticeTextView;
    private Animation topAnim;
    private LiveYearActTouchControl yearActTouchControl;
    private ImageView mBannerCloseIv;
    private LuckBoxDialog mDialogFragment;
    private Animation buttomAnim;
    private RelativeLayout newMessageContent;
    private LinearLayout newMessageLayout;
    private YearEventControlFragment controlFragment;
    private ApplyOnMicDialog applyOnMicDialog;
    private GridMenuFragment mGridMenuFragment;
    private TextView diamondTv;
    private WalletItem diamondWallet;
    private TextView rechargeBtn;
    int ifAttentionRoom;
    private boolean isInit;
    List<ActivityBean> mActivitys;
    private MicItemBaseView[] mAudioUserImages;
    private MicItemBaseView[] mBaseMicItemImages;
    private MicItemBaseView[] mBlindAudioUserImages;
    private MicItemBaseView[] mBoardUserImages;
    private MicItemBaseView[] mGameModeUserImages;
    private MicItemBaseView[] mInnerPKUserImages;
    private MicItemBaseView[] mOuterPKUserImages;
    private List<Music> mMusicList;
    private SVGAImageView mOpenBottle;
    private SVGAImageView mOpenBox;
    private PlaySongDialog mPlaySongDialog;
    private RoomDetail mRoomDetail;

    private List<GridMenu> menus = new ArrayList<>();
    ApplyOnMicListDialog applyOnMicListDialog = null;


    private TextView mTopRightTitle;
    private TextView mTopRightRankBg;
    private RelativeLayout mTopRightRankOneLayout;
    private RelativeLayout mTopRightRankTwoLayout;
    private RelativeLayout mTopRightRankThreeLayout;
    private RoundedImageView mTopRightRankOneHead;
    private RoundedImageView mTopRightRankTwoHead;
    private RoundedImageView mTopRightRankThreeHead;
    private BannerComponent bannerComponent01;
    private RelativeLayout mBanner01;
    private ViewPager mBannerPager01;
    private Indicator mBannerIndicator01;

    private YearCurrentStateModel stateModel;
    private Handler yearHandler = new Handler();
    private List<String> mBannerImgs01 = new ArrayList<>();
    private List<NationalDayRankTopOneBean> mBannerImgs02 = new ArrayList<>();
    private String onMicUids = "";
    boolean isHeartBeatOpen = false;


    private Map<String, Integer> mVoiceNotificationCache = new HashMap<>();
    private List<GiftListBean> mGiftList = new ArrayList<>();
    StatsData mStatsData = new StatsData();

    private boolean isShowDialogOnGodMic = false;

    private List<BoxTypeBean> mBoxTypes = new ArrayList<>();

    BlindRoomHeartValueBean getHatGirl = null;
    BlindRoomHeartValueBean getHatBoy = null;
    boolean isMagiceShow = false;

    MasterChooseMicIndexDialog masterChooseMicIndexDialog;

    private boolean isGiftInit = false;

    /**
     * Event pool refresh period: 5 * 60 * 1000 = 300,000 ms, which is 5 minutes.
     */
    private long yearTime = 5 * 60 * 1000;

    private boolean ifRedPacketOpen = false;

    MusicTimeCount musicTimeCount;

    class MusicTimeCount extends CountDownTimer {
        long mLeft;

        public MusicTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mLeft = millisInFuture;
        }

        @Override
        public void onFinish() {
            //播放下一首，没有下一首时从列表第一首开始
            if (mMusicList == null || mMusicList.size() == 0) {
                return;
            }
            // When getNextMusic() returns null, playback wraps to the first song in the list.
            Music music = getNextMusic();
            if (music != null) {
                playMusic(music);
            } else {
                playMusic(mMusicList.get(0));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            MLog.e("chaisheng", "live:mLeft = " + millisUntilFinished);
        }
    }


    private Observer<List<IMMessage>> messageReceiverObserver = (messages) -> {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        int userNumber = 0;
        //如果有单人消息数据，则更新UI
        initUnreadView(userNumber);

        // Only the first message of the batch drives the incoming-message view. Every message in
        // the batch is still scanned for extensions below.
        IMMessage message = messages.get(0);
        showInComingMessageView(message);

        for (IMMessage msg : messages){
            Map<String, Object> remoteExtension = msg.getRemoteExtension();

            if (remoteExtension == null || remoteExtension.isEmpty()) {
                continue;
            }
            // A non-empty prizeList refreshes the box gifts. The award dialog opens only when
            // isShow is 1, and it uses the message content as its title.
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

            if (remoteExtension.containsKey("medalEntity")){
                // Any failure reading medalEntity is swallowed. That message then shows no medal
                // dialog and the loop moves on to the next one.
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
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current room is always left first, even when no new room id follows. An empty
            // roomId leaves the user out of any room.
            exitAndClearRoom();

            String newRoomId = intent.getStringExtra("roomId");
            if (TextUtils.isEmpty(newRoomId)) {
                return;
            }
            String pwd = intent.getStringExtra("password");
            Intent intent1 = new Intent(LiveActivity.this, LiveActivity.class);
            intent1.putExtra("roomId", newRoomId);
            // The password extra is copied only when it is non-empty, so the new screen sees no
            // password key otherwise.
            if (!TextUtils.isEmpty(pwd)) {
                intent1.putExtra("password", pwd);
            }
            startActivity(intent1);
        }
    };

    private Handler mPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rebuilds the grid menu from its current items.
                    mGridMenuFragment.refresh();
                    break;
                case 2:
                    int userNumber = 0;
                    initUnreadView(userNumber);
                    break;
                case 3:
                    newMessageLayout.setVisibility(View.GONE);
                    // The layout is set to GONE before the bottom animation starts.
                    newMessageLayout.startAnimation(buttomAnim);
                    break;
                case 4:
                    // arg1 == 1 shows the magic image for this mic's number and magic type. Any
                    // other arg1 takes the hide path.
                    MicItemBaseView viewbase = (MicItemBaseView)msg.obj;
                    if (msg.arg1 == 1) {
                        String imgType = Tools.getMasterFunImgType(viewbase.getMagicId());
                        viewbase.mMagic.setImageResource(Tools.getMasterFunImg(viewbase.getmNum() + "", imgType));
                        Message msg1 = new Message();
                        msg1.obj = viewbase;
                        msg1.what = 5;
                        // After 4 s this posts case 5, which runs the same 6 s check before
                        // hiding.
                        this.sendMessageDelayed(msg1, 4 * 1000);
                    } else {
                        // Hides only when at least 6000 ms have passed since
                        // getLastMagicShowTime(). For example, a show at 10,000 ms checked at
                        // 14,000 ms gives 4,000 ms, so the image stays. A stale delayed message
                        // therefore cannot hide a magic effect shown more recently.
                        if (viewbase != null && viewbase.mMagic != null && System.currentTimeMillis() - viewbase.getLastMagicShowTime() >= 6 * 1000) {
                            viewbase.mMagicLayout.setVisibility(View.GONE);
                            viewbase.mMagic.setVisibility(View.GONE);
                            isMagiceShow = false;
                        }
                    }
                    break;
                case 5:
                    MicItemBaseView viewbase1 = (MicItemBaseView)msg.obj;
                    // Same rule as case 4: the effect is hidden only once 6000 ms have passed
                    // since its last show time.
                    if (viewbase1 != null && viewbase1.mMagic != null && System.currentTimeMillis() - viewbase1.getLastMagicShowTime() >= 6 * 1000) {
                        viewbase1.mMagicLayout.setVisibility(View.GONE);
                        viewbase1.mMagic.setVisibility(View.GONE);
                        isMagiceShow = false;
                    }
                    break;
                case 6:
                    String roomActiveId = (String)msg.obj;
                    if (!TextUtils.isEmpty(roomActiveId)
                            && isApplyQueueExist(roomActiveId)) {
                        // Mics are cleared and the apply queue is polled only when a queue exists
                        // for this room activity id.
                        offOtherMicAndPollQueue(roomActiveId);
                    }
                    break;
                case 7:
                    setBgmFloat();
                    // arg1 carries the track time handed to the music countdown. The BGM list is
                    // refreshed only while that dialog is attached.
                    int time = msg.arg1;
                    startMusicTimerCount(time);
                    if (mBgmDialog != null && mBgmDialog.isAdded()) {
                        mBgmDialog.refreshMusicList(LiveBGMDialog.mPlayingMuisc);
                    }
                    break;
                case 8:
                    showToast(DemoCache.getContext().getString(R.string.msg_code_play_music_error_switch_next));
                    // After a play error the next song is tried. getNextMusic() may return null
                    // here, because this path has no wrap to the first song.
                    playMusic(getNextMusic());
                    break;
                //上行与下行网络质量图标
                case 9:
                    // arg1 is the uplink quality and arg2 the downlink quality. StatsData maps
                    // each one to its icon.
                    int lastTxQuality = msg.arg1;
                    int lastRxQuality = msg.arg2;
                    mNwUpQualityIv.setImageResource(mStatsData.getNwUpRes(lastTxQuality));
                    mNwDowQualityIv.setImageResource(mStatsData.getNwDownRes(lastRxQuality));
                    break;

                case 10:
                    IRtcEngineEventHandler.AudioVolumeInfo[] audioFrames = (IRtcEngineEventHandler.AudioVolumeInfo[])msg.obj;
                    if (audioFrames == null) {
                        // A null volume array ends handling here, so setMicAnim is not called.
                        return;
                    }
                    Map<String, Integer> map = new HashMap<>();
                    map.clear();
                    for (IRtcEngineEventHandler.AudioVolumeInfo speaker : audioFrames){
                        if (speaker == null){
                            continue;
                        }
                        String mAccid;
                        // A positive RTC uid is turned into an IM account by prefixing
                        // StaticData.getIMHead(). Any other uid is treated as the local user's own
                        // account.
                        if (speaker.uid > 0){
                            mAccid = StaticData.getIMHead() + speaker.uid;
                        }else {
                            mAccid = DemoCache.getAccount();
                        }
                        // Only speakers who hold a mic item, and whose volume is above zero, enter
                        // the map. Silent or off-mic speakers get no animation.
                        if (getMicItemByAccount(mAccid) != null){
                            if (speaker.volume > 0) {
                                map.put(mAccid, speaker.volume);
                            }
                        }

                        MLog.e("chaisheng","uid = " +speaker.uid+";;;;; volume = "+speaker.volume);
                    }
                    setMicAnim(map);
                    break;

                case 11:
                    // Removes all mic speaking animations.
                    clearMicAnim();
                    break;
                default:
                    break;
            }
        }
    };

    private String currentStadus = "N进30";
    private Runnable yearRunnable = new Runnable() {
        @Override
        public void run() {
            getRoomYearPool();
            if (Tools.isYearTime()) {
                // Reschedules itself every yearTime while Tools.isYearTime() is true. Once it
                // returns false the chain stops, and it only resumes if the runnable is posted
                // again.
                yearHandler.postDelayed(this, yearTime);
            }
        }
    };

}
