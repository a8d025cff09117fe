package com.gartavo.qiudai.avchart.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.input.InputConfig;
import com.gartavo.qiudai.avchart.input.InputPanel;
import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.GameContainerWebView;
import com.gartavo.qiudai.avchart.ui.RoomPKPanelView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.avchart.ui.rain.RainView;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.widget.GiftBarAdapter;
import com.gartavo.qiudai.widget.combogiflib.periscope.GiftAnimLayout;
import com.gartavo.qiudai.widget.giftlibray.CustormAnim;
import com.gartavo.qiudai.widget.giftlibray.GiftControl;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MagicPickerView;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base screen for a live chat room. It binds the shared views, enters the IM chat room and routes
 * the enter result to the UI. It is also the module proxy and emoji listener passed to the input
 * container.
 */
public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();

    protected ViewGroup rootView; // 直播间最底层的根部局
    protected MImageView iv_bg;  //房间背景图
    protected ViewGroup audioModeBgLayout;  //电台模式背景

    protected String roomId;  //房间id
    /**
     * enterRoom checks this first, so an IM login that finishes after the page is gone does not
     * enter the room again.
     */
    protected boolean isDestroyed = false;  // 页面是否销毁了，用户判断登录Im成功后该页面是否存在

    protected LinearLayout controlContainer;  //放置界面最底部操作区布局的容器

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
    protected RelativeLayout mLiveCenterAreaView;  //中间共用区域
    protected LinearLayout mLiveBottomAreaView;   // 房间留言消息
    protected LinearLayout mTopBarLayout; //topbar 房间名，关注，离开等
    protected ConstraintLayout mGameLiveView; //  游戏模式mic视图
    protected RelativeLayout mOutSidePKLiveView;  // room pk模式开启的视图
    protected RelativeLayout mInnerPkLiveView;   // team pk视图
    private RelativeLayout mNormalLiveMicView;   // 正常模式mic视图
    private RelativeLayout mBlindLiveMicView; //  盲盒模式mic视图
    protected WhiteBoardView mBoardLiveView; //  互动白板

    protected ImageView masterPKBtn;  // 主播PK按钮
    protected ImageView maseterBlindBtn;  //盲盒操作按钮
    protected ImageView masterBtn;

    protected int mRoomMode = 0;  // special mode
    protected int mGameId = -1;   // 开启的游戏ID

    protected int mRoomPType;
    protected int mShowUserTechnicalCard; // 是否显示用户技能卡片

    protected ArrayList<Integer> mRmodes;


    protected ChatRoomInfo roomInfo;   //聊天室信息
    protected MessageRecycleViewEx messageListPanel; //IM聊天消息 ui控件
    private EditText messageEditText;   // 输入框
    private TextView inputBtn;   // 开始输入文本按钮

    protected GridView giftView;  //gift view
    protected ViewGroup giftLayout; //加载礼物全区背景
    protected LinearLayout overLayout; //加载礼物区域

    protected FrameLayout mWebGameContainer; //游戏容器view
    protected GameContainerWebView mLiveGameAreaWebView;  //游戏容器
    protected LinearLayout mGameLoadingLayout;  //游戏加载容器
    protected AVLoadingIndicatorView mGameLoading;  //游戏加载 控件

    private ImageView labaBtn;  //喇叭按钮
    private TextView mLabaCount;  //喇叭个数

    private ImageView iv_gif;  //礼物动画 imageview
    private RoundedImageView ivKingAvatar;  //王座用户头像
    private TextView tvKingName;   //王座用户名称
    private TextView tvKingTip;   //王座效果文案
    private View kingRoot;        //王座效果根布局
    private SVGAImageView onlineSVGA;  //王座svga效果
    private SVGAImageView iv_svga; //礼物动画 svga View
    private FrameLayout overAllLayout;  //动画效果播放区
    private FrameLayout mAllMicGiftAnimLayout; //全麦礼物文案动画效果区
    protected FrameLayout mMicGiftLayout;
    protected SVGAImageView iv_svga_bg;  //房间背景 svga
    private SVGAImageView pkBeginAnim;  // pk开始动画
    private GiftAnimLayout comboGiftLayout; //连击礼物动画
    private GiftControl giftControl;  //全局礼物显示控制
    protected EmoticonPickerView emoticonPickerView;   //emoji picker
    protected InputPanel inputPanel;
    private RainView mRainView;

    private RelativeLayout mEmojiLayout;   //Emoji布局root
    private RelativeLayout mMagicLayout;   //魔法表情根布局
    protected MagicPickerView mMagicPickerView;   //魔法表情

    protected TextView mDanmuCount;   //弹幕次数

    protected RoomPKPanelView mRoomPKPanelView; //room pk组件
    protected RoomPKPanelView mTeamPKPanelView; // team pk组件

    SVGAParser parser = null;

    /**
     * The view is inflated with no parent, so its root layout attributes are dropped and
     * full-width, wrap-height params are supplied here.
     */
    protected void findControlViews() {
        controlContainer = (LinearLayout) findView(R.id.control_container);

        // 非音视频会话操作区
        View view = LayoutInflater.from(this).inflate(getControlLayout(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlContainer.addView(view, params);
    }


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
        // The touch is consumed only while the picker is open, and that touch closes it. Otherwise
        // it passes through to the views below.
        mEmojiLayout.setOnTouchListener((v, event) -> {
            if (emoticonPickerView.getVisibility() == View.VISIBLE) {
                hideEmojiLayout();
                return true;
            }
            return false;
        });


        //魔法表情布局
        mMagicLayout = (RelativeLayout) findView(R.id.layout_magic_expression);
        // Same rule as the emoji layout, applied to the magic expression picker.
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

        // getBottom() is 0 until the top bar has been laid out, and mTopBarLayout must already be
        // bound. For example, a bottom of 120 px plus 5 dp at density 3 (15 px) gives a whiteboard
        // top offset of 135 px.
        int topHeight = mTopBarLayout.getBottom() + Tools.dip2px(this, 5.0F);
        mBoardLiveView.init(this, roomId, topHeight);
    }

    /**
     * 输入模块控件加载
     */
    protected void findInputViews() {
        //就是传说中的sessionID啦
        Container container = new Container(this, roomId, SessionTypeEnum.ChatRoom, this);

        View view = findViewById(getLayoutId());
        // The panel is looked up and given its data only the first time. On a later entry
        // mRoomPType and mShowUserTechnicalCard are not passed to it again.
        if (messageListPanel == null) {
            messageListPanel = ((MessageRecycleViewEx) findView(R.id.messageListView));
            messageListPanel.setData(mRoomPType, mShowUserTechnicalCard);
        }

        InputConfig mInputConfig = new InputConfig();
        mInputConfig.isTextAudioSwitchShow=false;
        mInputConfig.isMoreFunctionShow=false;
        mInputConfig.isEmojiButtonShow=false;
        // A re-entry after re-login reaches here again, so the existing panel is reloaded with the
        // new container instead of being built twice.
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

        // The room opens with the input hidden and collapsed. Input starts from inputBtn.
        inputPanel.hideInputPanel();
        inputPanel.collapse(true);

    }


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
                if (over == null) return;

                // Actions are compared as exact strings. Anything else, including an empty or null
                // action, falls through to the room-jump branch.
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
                    // roomId must be non-null here. A link to the current room only shows a toast
                    // and does not leave it.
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
        // At most 4 combo gift bars are shown at once, each for 3000 ms.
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
     * mWebGameContainer must already be bound by findGiftLayout. The loading indicator is shown
     * before the web view is added and covers the game while it loads.
     */
    private void initGameWeb() {

        FrameLayout.LayoutParams gameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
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
     * Box ids 1 to 3 map to the same type. Otherwise a box whose trimmed name equals the localized
     * string maps to 4, and anything else to 0. getBoxName() must not be null when the id is not 1
     * to 3.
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
        audioModeBgLayout.setVisibility(View.VISIBLE);
    }

    private void enterIMRoomSuccess(EnterChatRoomResultData result) {
        NimUIKit.enterChatRoomSuccess(result, false);
        onLoginDone();

        // This runs before the extension is read, so the mic and PK views are bound before
        // setViewByRoomType and the UI updates use them.
        initBottomButtom();

        roomInfo = result.getRoomInfo();
        final Map<String, Object> map = roomInfo.getExtension();
        // With no extension, rmode stays 0, mGameId stays -1, mRmodes is left as it was and the
        // room-type views are not set. Input setup and UI refresh still run.
        if (map != null) {

            // rmode falls back to 0 when the key is missing, null or not an Integer. A failed cast
            // is only logged.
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
                    // The cast checks only that the value is an ArrayList. Element types are not
                    // verified here.
                    mRmodes = (ArrayList<Integer>) map.get("rmodes");
                } catch (Exception e) {
                    MLog.e(TAG, "获取房间rmodes失败..");
                }
            }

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

        // This reports the room-entry event tagged with the room id.
        ValvaviaDataAPI.sharedInstance().onEvent(this, null, "语聊房间", "open", "进入语聊房间", roomId);
    }

    public void enterRoom() {
        if (isDestroyed) {
            return;
        }

        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The retry count is passed to the SDK's enterChatRoomEx.
        final int autoLoginRetryMaxCount = 5;

        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, autoLoginRetryMaxCount)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        enterIMRoomSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The progress dialog is dismissed on every outcome: success, failure and
                        // failed re-login.
                        onLoginDone();

                        // Two codes get their own message and every other code gets the generic
                        // one. The room is exited on every failure.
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
                        // Entering threw, so the room state is cleared and IM is logged in again.
                        // A successful login calls enterRoom, so this loop repeats while entering
                        // keeps throwing and login keeps succeeding. isDestroyed is the only check
                        // that ends it.
                        clearRoomInfo();
                        exception.printStackTrace();
                        MLog.e("devlog","进入房间异常："+exception.getMessage());
                        reLoginIM();
                    }
                });
    }

    /**
     * Returns null when either the account or the token is empty. The cached account is
     * lowercased, but LoginInfo gets the original case.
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

    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 状态相关的统一UI更新
     */
    protected void updateUI() {
        // The online count is fetched only when mRoomPType is 3.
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

        // No background map means the default background for the current room mould is used.
        final HashMap<String, Object> backgroundMap = (HashMap<String, Object>) extension.get("background");
        if (backgroundMap != null) {
            final String backgroundUrl = (String) backgroundMap.get("background_android_url");

            // The suffix check ignores case. An empty URL goes to the image branch below.
            if (!TextUtils.isEmpty(backgroundUrl) && backgroundUrl.toLowerCase().endsWith("svga")) {
                // When this preference is 1, the method returns without touching any view, so
                // whatever background was showing stays.
                if(Preferences.getInt("key_room_set_bgm",0)==1){
                    return;
                }
                iv_svga_bg.setVisibility(View.VISIBLE);

                iv_bg.setVisibility(View.GONE);

                // This local parser shadows the field parser.
                SVGAParser parser = new SVGAParser(this);
                try {
                    // The relative URL is appended to the image host. Decoding is asynchronous and
                    // errors are ignored, which leaves the SVGA view visible but empty.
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
                // The SVGA background is stopped before it is hidden, so an earlier animation does
                // not keep running behind the image.
                iv_svga_bg.stopAnimation();
                iv_svga_bg.setVisibility(View.GONE);

                iv_bg.setVisibility(View.VISIBLE);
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
     * The normal mic view is shown for every mode except 1, 2, 7, 8 and 9.
     */
    private boolean normalLiveMicViewVisable() {
        return !(mRoomMode == 1 || mRoomMode == 2 || mRoomMode == 7|| mRoomMode == 8|| mRoomMode == 9);
    }
}
