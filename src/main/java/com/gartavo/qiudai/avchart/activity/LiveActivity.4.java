package com.gartavo.qiudai.avchart.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.DensityUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.RoomShieldSetUtils;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.gartavo.qiudai.avchart.model.QueueMicBean;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBlindView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.MicItemGameView;
import com.gartavo.qiudai.avchart.ui.MicItemGodView;
import com.gartavo.qiudai.avchart.ui.MicItemView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.widget.danmuku.DanMuHelper;
import com.gartavo.qiudai.widget.danmuku.DanMuView;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,
        GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack,
        WhiteBoardView.WhiteBoardListener {

    /**
     * UI
     **/
    private LinearLayout newMessageLayout;
    private RelativeLayout newMessageContent;

    private ImageView attentionRoomIv, mIconMore, btnPlaySong;
    private ImageView noticeRoomIv;
    private SVGAImageView mOpenBox, mOpenBottle;
    private TextView mUnReadMessage, mNoticeTextView;
    private TextView diamondTv;
    private TextView rechargeBtn;//充值按钮

    private String onMicUids = "";

    private Animation topAnim, buttomAnim;
    private RoomDetail mRoomDetail;

    // 排行榜
    private RelativeLayout mTopRightRankThreeLayout, mTopRightRankTwoLayout, mTopRightRankOneLayout;
    private RoundedImageView mTopRightRankOneHead, mTopRightRankTwoHead, mTopRightRankThreeHead;
    private TextView mTopRightTitle;

    private TextView mTopRightRankBg;


    // 麦位控件
    private MicItemBaseView[] mAudioUserImages;
    private MicItemBaseView[] mBlindAudioUserImages;
    private MicItemBaseView[] mBoardUserImages;
    private MicItemBaseView[] mGameModeUserImages;
    private MicItemBaseView[] mBaseMicItemImages;

    //PK模式上麦者
    private MicItemBaseView[] mInnerPKUserImages;
    private MicItemBaseView[] mOuterPKUserImages;

    // 轮播图
    private RelativeLayout mBanner01;
    private BannerComponent bannerComponent01;
    private ViewPager mBannerPager01;
    private Indicator mBannerIndicator01;
    private ImageView mBannerCloseIv;

    @Override
    protected void findViews() {
        super.findViews();
        rootView = findView(R.id.live_layout);
        findView(R.id.message_list_view_layout).setOnClickListener(this);

        title = findView(R.id.tv_title);
        roomIdTv = findView(com.netease.nim.uikit.R.id.tv_room_id);
        roomPvTv = findView(R.id.tv_room_pv);
        mTopBarLayout = findView(R.id.layout_topbar);
        // Resource id 0 removes the top bar background so the room background shows through.
        mTopBarLayout.setBackgroundResource(0);
        mMenuLayout = findView(R.id.layout_menu);
        mMenuLayoutBg = findView(R.id.layout_menu_bg);
        attentionRoomIv = findView(R.id.iv_room_attention);
        noticeRoomIv = findView(R.id.iv_room_notice);
        QMUIAlphaImageButton backIv = findView(R.id.btn_back);
        backIv.setOnClickListener(buttonClickListener);
        roomType = findView(R.id.tv_room_type);
        roomType.setOnClickListener(this);
        // The title is set here only when room details are already loaded.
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
        // Tall screens (over 2000 px) get a 48dp top bar and others get 30dp. The bar always sits
        // below the status bar through topMargin.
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
        // The same params object is handed to newMessageContent, so it takes the same top margin
        // and height as the top bar.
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
        // Slot 0 of every mic array gets setEnable(0, false), and the other five arrays below
        // repeat the same call. Keep them in step when adding a mode.
        mAudioUserImages[0].setEnable(0, false);

        mGodMicView = findView(R.id.iv_user_god);
        mGodMicView.setTimeCountListener(new MicItemGodView.timeCountListener() {
            @Override
            public void oneMinLeft() {
                // The one-minute tip goes only to the account currently on the god mic.
                if (mGodMicView.getChatRoomMember() != null && mGodMicView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {
                    showGodMicByTips(mGodHoweInfo);
                }
            }

            @Override
            public void countDownFinish() {
                // When the countdown ends, the queue is polled only by the client whose own
                // account holds the god mic, so other viewers do not poll.
                if (mGodMicView.getChatRoomMember() != null && mGodMicView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {
                    pollQueueForGodMic(DemoCache.getAccount());
                }
            }
        });

        // The first nine entries mirror mAudioUserImages 0..8, and index 9 (the last) is
        // mGodMicView. Both must already be looked up before this loop runs, or it copies nulls.
        mBaseMicItemImages = new MicItemBaseView[10];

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
        // mutate() keeps the alpha of 16 (out of 255) on this view's background only, so other
        // users of the same drawable resource are not dimmed.
        mNoticeTextView.getBackground().mutate().setAlpha(16);

        DanMuView mView = findView(R.id.view_danmuku);
        // The view is prepared before it is registered with the helper.
        mView.prepare();
        mDanMuHelper = new DanMuHelper(this);
        mDanMuHelper.add(mView);

        // On screens 1920 px high or less, the notice is capped at three lines.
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
        RoomShieldSetUtils shieldSet = new RoomShieldSetUtils();
        // When openOne() is true the close icon is shown, otherwise the open icon.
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
                // Close is reported only when the menu was actually showing. The background is
                // then always hidden, and returning true consumes the touch so it does not reach
                // views underneath.
                if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, view, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);
                }
                mMenuLayoutBg.setVisibility(View.GONE);
                return true;
            }
        });
    }

    private void initBanners() {
        mBanner01 = findView(R.id.layout_banner_1);
        mBannerPager01 = findView(R.id.banner_viewPager1);
        mBannerIndicator01 = findView(R.id.banner_indicator1);
        mBannerCloseIv = findView(R.id.iv_close_banner);

        // The indicator bar is white with a height of 0, floating at the bottom.
        ColorBar colorBar = new ColorBar(this.getApplicationContext(), Color.WHITE, 0, ScrollBar.Gravity.BOTTOM_FLOAT);
        mBannerIndicator01.setScrollBar(colorBar);

        bannerComponent01 = new BannerComponent(mBannerIndicator01, mBannerPager01, false);

        mBannerCloseIv.setOnClickListener(view -> {
            mBanner01.setVisibility(View.GONE);
        });
    }

    // 该用户在麦序队列中是否有处于申请状态（state == 1）的记录
    private boolean isApplyQueueExist(String uid) {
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
     * Fire-and-forget: errors are only printed, the success flag is not acted on, and nothing is
     * retried.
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
        // The first character of onMicUids is dropped before it is passed on, so an empty or
        // one-character string holds no uid and nothing starts. For a 5-character string, the last
        // 4 characters are sent.
        if (mUserBean == null || TextUtils.isEmpty(onMicUids) || onMicUids.length() <= 1) {
            return;
        }

        // In ekara mode the game starts at once with "0" for both sessid and rondaid. Otherwise it
        // needs mBoardRoomInfo and a confirmed dialog, and it does nothing when mBoardRoomInfo is
        // null.
        if (ekara) {
            mBoardLiveView.setStartGame(roomId, onMicUids.substring(1), true, "0", "0");
        } else {
            if (null != mBoardRoomInfo) {
                MDialog mDialog = new MDialog(this);
                mDialog.setMessage(getString(R.string.msg_code_chat_long_text_b));
                mDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onMicUids and mBoardRoomInfo are read when OK is tapped, not when the
                        // dialog opened, so seat changes in between are picked up.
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
        // The uid of whoever sits in seat 0 is sent, or an empty string when that seat is empty.
        String loginUid = getMicItemView(0).getChatRoomMember() != null ? getMicItemView(0).getChatRoomMember().getAccount() : "";
        mBoardLiveView.queryRandThesaurus(loginUid, roomId);

    }

    @Override
    public void chooseWord(int pos) {
        mBoardLiveView.chooseWord(roomId, pos);
    }

    @Override
    protected void updateUI() {
        // The base class update runs first, before any of the room requests below are sent.
        super.updateUI();
        tipDialogDissmiss();
        getAllChartRoomMember();
        getMemberExtra("memberEnter");
        getTop();

        // Room type 3 loads only the game gift list. The notice message, the V2 gift list and the
        // box type are loaded for every other type.
        if (mRoomPType != 3) {
            buildNoticeMsg();
            getGiftListV2();
            getBoxType();
        } else {
            getGameGiftList();
        }

        // The bottle gift and the full gift cache are loaded for every room type.
        getBottleGift();

        getAllGiftToCache();
        // The dictionary is fetched only while no danmu level is cached.
        if (DemoCache.getDanmuLevel() == null) {
            getDict();
        }

        getToken();
        // The first-entry flow runs only while the guide dialog has not been shown.
        if (!DemoCache.isShowGuideDialog) {
            firstEnterTheRoom();
        }

        enterTheRoom();

        yearEventData();
    }
}
