package com.gartavo.qiudai.avchart.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.DensityUtils;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.model.BlindRoomInfoBean;
import com.gartavo.qiudai.avchart.ui.GameContainerWebView;
import com.gartavo.qiudai.avchart.ui.MicItemGodView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.extend.TextViewExtendsKt;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();
    protected String roomId;
    protected ChatRoomInfo roomInfo;
    protected UserBean mUserBean;
    protected ViewGroup rootView;
    protected SVGAImageView iv_svga_bg;
    protected MImageView iv_bg;
    TextView title;

    protected boolean isStateFourChanged;

    protected int mRoomPType;
    protected boolean isDestroyed = false;

    /**
     * Compared both with ChatRoomMould values and with raw integers such as 1, 2, 6, 7, 8 and 9.
     */
    protected int mRoomMode = 0;                            //房间模式
    protected int mLastStateForBlindMode;                   //上一次选座状态
    protected int mStateForBlindMode;                       //当前选座状态

    protected GameContainerWebView mLiveGameAreaWebView;
    protected FrameLayout mWebGameContainer;
    protected ConstraintLayout mGameLiveView;
    /**
     * 俱乐部游戏房间
     */
    protected int mCategoryId;
    /**
     * 显示俱乐部游戏技能卡
     */
    protected int mShowUserTechnicalCard;
    /**
     * -1 means no game has been read yet. It differs from the 0 that isChangeRoomBg uses for a
     * missing gameId.
     */
    protected int mGameId = -1;
    protected LinearLayout mGameLoadingLayout;
    protected AVLoadingIndicatorView mGameLoading;
    protected WhiteBoardView mBoardLiveView;                //交友白板
    protected TextView roomType;                    //房间类型名
    //主持麦位
    protected MicItemGodView mGodMicView;
    //普通房间麦位布局
    private RelativeLayout mNormalLiveMicView;
    //单身夜房间布局
    private RelativeLayout mBlindLiveMicView;
    //单身夜房间获取信息
    protected BlindRoomInfoBean mBlindRoomInfo;
    //单身夜房间导航控件
    protected ImageView mBlindNavigationIV1;
    protected ImageView mBlindNavigationIV2;
    protected ImageView mBlindNavigationIV3;
    protected ImageView mBlindNavigationArrowIV1;
    protected ImageView mBlindNavigationArrowIV2;
    protected ImageView mBlindSetupIV;
    protected RelativeLayout mOutSidePKLiveView;  //PK主场
    protected RelativeLayout mInnerPkLiveView;  //PK 内战视图
    //派单房间
    protected RelativeLayout mPaidanLayout;
    //-----直播界面的所有控件 start------
    protected LinearLayout mLiveTopAreaView;        //顶部区域布局
    protected LinearLayout mLiveBottomAreaView;     //底部区域布局
    protected RelativeLayout mLiveCenterAreaView;   //中间显示区域布局

    //底部菜单栏布局（主播/观众/管理员）
    protected LinearLayout controlContainer;


    /**
     * The values match the integers returned by BlindRoomInfoBean.getState() in setUpBlindView.
     */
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
        if (roomInfo != null && roomInfo.getExtension() != null
                && roomInfo.getExtension().get("blackTeamRoomInfo") != null) {

            // This reads the roomInfo field, not the roomExtension parameter.
            HashMap<String, Object> blackTeamInfo = (HashMap<String, Object>) roomInfo.getExtension().get("blackTeamRoomInfo");
            try {
                // If the cast fails, the previous mCategoryId is kept.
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

        // These views are dereferenced without null checks, so they must be bound before this is
        // called.
        mNormalLiveMicView.setVisibility(normalLiveMicViewVisable() ? View.VISIBLE : View.GONE);
        mBlindLiveMicView.setVisibility(mRoomMode == 1 ? View.VISIBLE : View.GONE);                 //单身夜
        mBoardLiveView.setVisibility(mRoomMode == 2 ? View.VISIBLE : View.GONE);                    //交友白板
        // Mode 6 shows the dispatch layout only for users whose getIfGod() is 1.
        mPaidanLayout.setVisibility(mRoomMode == 6 && mUserBean != null && mUserBean.getIfGod() == 1 ? View.VISIBLE : View.GONE); //派单
        mGameLiveView.setVisibility(mRoomMode == 7 ? View.VISIBLE : View.GONE); //游戏房
        mInnerPkLiveView.setVisibility(mRoomMode == 8 ? View.VISIBLE : View.GONE);
        mOutSidePKLiveView.setVisibility(mRoomMode == 9 ? View.VISIBLE : View.GONE);
        if (mLiveGameAreaWebView != null) {
            mLiveGameAreaWebView.setVisibility(mRoomMode == 7 ? View.VISIBLE : View.GONE);
            // The view starts transparent even when visible, and this method never raises the
            // alpha.
            mLiveGameAreaWebView.setAlpha(0);
        }
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {  //游戏房间
            int screenH = DensityUtils.getScreenH(this);
            mLiveTopAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));//顶部区域
            // Heights are 0, so the weights split the space. For a screen 2340 px high, the center
            // gets 1.8 of 3.8 (about 47%). For 1920 px it gets 2.5 of 4.5 (about 56%).
            mLiveCenterAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, screenH > 2000 ? 1.8f : 2.5f));//中间游戏区域
            mLiveBottomAreaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));//底部区域
            rootView.setBackgroundResource(R.mipmap.bg_room_game_fddr);
            // The game background replaces the animated and static room backgrounds, so both are
            // hidden and the animation is stopped.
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
                // A custom background takes priority over the per-mode defaults below. PK modes
                // never use it, and modes not listed keep their current background.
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
        // With no blind info, both states reset to 0, so the next update starts its transition
        // check from NONE.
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

            // States outside 0 to 3 leave the images as they are, but they are still recorded
            // below.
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
                // Set only on the CHOSE(2) to RESULT(3) transition, and never cleared in this
                // class.
                if (mLastStateForBlindMode == BlindState.CHOSE.getValue() && mStateForBlindMode == BlindState.RESULT.getValue()) {
                    isStateFourChanged = true;
                }
                // Updated on every call, so calling again with the same state does not set the
                // flag a second time.
                mLastStateForBlindMode = mStateForBlindMode;
            }
        }
    }

    /**
     * 刷新房间ui
     */
    protected void updateRoomUI() {
        // The bottom menu is shown for every role on each refresh.
        controlContainer.setVisibility(View.VISIBLE);
    }

    Timer timer = new Timer();
    TextView roomPvTv;

    /**
     * 定时获取在线人数
     */
    private void fetchOnlineCount() {
        // Each call schedules another task, so calling twice fetches twice every 30 seconds. The
        // first fetch runs immediately.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // roomId is read on every run, so the task follows later changes to it.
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
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo roomInfo) {
                LivePlayerBaseActivity.this.roomInfo = roomInfo;
                Map<String, Object> roomExtension = LivePlayerBaseActivity.this.roomInfo.getExtension();

                // Computed before rmode and gameId are read below, so it compares the new
                // extension against the previous mRoomMode and mGameId. Moving it after the
                // mGameId update would make a game switch look unchanged.
                int changeStatus = isChangeRoomBg(roomExtension);

                // On a game switch the web view is hidden and destroyed, but its container and the
                // loading indicator are left as they are.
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
                    // The loading views are only touched while the activity is not destroyed,
                    // because this callback can arrive after teardown.
                    if (mGameLoading != null && !isDestroyed && mGameLoadingLayout != null) {
                        mGameLoading.hide();
                        mGameLoadingLayout.setVisibility(View.GONE);
                    }
                }


                // With no extension, the blind info, title and background are not refreshed, but
                // fetchRoomInfoSuccess still runs.
                if (roomExtension != null) {
                    int rmode = 0;                              //房间模式
                    if (roomExtension.containsKey("rmode") && roomExtension.get("rmode") != null) {
                        try {
                            // The cast needs an Integer. A Long or Double value throws, the catch
                            // logs it, and rmode stays 0.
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
                            // The pull-down arrow appears only when the logged-in account is
                            // non-empty and equals the room creator.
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

                        // roomInfo here is the callback parameter. It is the same object assigned
                        // to the field above.
                        if (title != null && roomInfo != null) {
                            title.setText(roomInfo.getName());
                            DemoCache.setRoomName(roomInfo.getName());
                        }

                        setBlackRoomTitleCategory(categoryName, isShowArrow);
                    }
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

    protected void setBlackRoomTitleCategory(String categoryName, boolean isShowArrow) {
        if (mRoomPType == 3) {
            /*------俱乐部-----*/
            roomType.setVisibility(View.VISIBLE);
            // An empty category keeps the previous text and drawable of roomType.
            if (!TextUtils.isEmpty(categoryName)) {
                roomType.setText(categoryName);
                if (isShowArrow) {
                    TextViewExtendsKt.setDrawableRight(roomType, R.mipmap.icon_black_chatroom_pulldown);
                } else {
                    TextViewExtendsKt.setDrawableRight(roomType, 0);
                }
            }
            // Existing drawables are cleared before the online-users icon is set on the right.
            roomPvTv.setCompoundDrawables(null, null, null, null);
            TextViewExtendsKt.setDrawableRight(roomPvTv, R.mipmap.icon_room_online_user);
        } else {
            roomType.setVisibility(View.GONE);
        }
    }

    //判断房间变化
    //1：无变化 0：切换游戏 -1：切换房间或非游戏房间
    protected int isChangeRoomBg(Map<String, Object> roomExtension) {
        // Returns 1 when both old and new modes are GAME with the same game, 0 when both are GAME
        // with a different game, and -1 otherwise. A null extension or missing or non-Integer
        // values count as 0, which gives -1 unless mRoomMode is 0 and equal to GAME.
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
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        // The cache is cleared first, then the task is finished and removed from recents after 50
        // ms.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAndRemoveTask();
            }
        }, 50);
    }
}
