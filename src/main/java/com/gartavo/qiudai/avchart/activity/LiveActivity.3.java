package com.gartavo.qiudai.avchart.activity;
import android.Manifest;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.backing.Music;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.LiveBGMFloatTouchControl;
import com.gartavo.qiudai.avchart.helper.LiveYearActTouchControl;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.ActivityBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenu;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenuFragment;
import com.gartavo.qiudai.year.YearEventControlFragment;
import com.gartavo.qiudai.year.YearEventTouchControl;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.module.MagicBean;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.shizhefei.view.indicator.BannerComponent;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.valvavia.hyxmb.widget.permissions.MPermissions;
import com.zhy.http.okhttp.callback.StringCallback;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播页面
 * 主播入场
 * */
public class LiveActivity extends LivePlayerBaseActivity
                         implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,
        GiftCircleDialogFragment.GetMXChatRoomMembersCallback,
        View.OnClickListener, OnCompletedCallBack , WhiteBoardView.WhiteBoardListener{
    private BannerComponent bannerComponent01;
    List<ActivityBean> mActivitys;
    private RelativeLayout mBanner01;
    private TextView mUnReadMessage;
    private LinearLayout newMessageLayout;
    private Animation topAnim;
    private String mRoomPwd;
    private OptionReciver mOptionReciver;
    private List<GridMenu> menus=new ArrayList<>();
    private GridMenuFragment mGridMenuFragment;
    private QMUITipDialog mTipDialog;
    MusicTimeCount musicTimeCount;
    private LiveYearActTouchControl yearActTouchControl;//新春活动
    private List<String> mBannerImgs01 = new ArrayList<>();

    private Handler yearHandler=new Handler();
    private YearEventControlFragment controlFragment;
    private YearEventTouchControl yearEventTouchControl;//年兽活动悬浮球

    //活动期间按间隔重复查询奖池
    private Runnable yearRunnable = new Runnable() {
        @Override
        public void run() {
            getRoomYearPool();
            // The first run always queries the pool once. It reschedules itself only while
            // Tools.isYearTime() holds, so the loop stops by itself when the event ends.
            if (Tools.isYearTime()) {
                yearHandler.postDelayed(this, yearTime);
            }
        }
    };

    class MusicTimeCount extends CountDownTimer{
        /**
         * mLeft keeps the starting duration and is not updated by onTick.
         */
        long mLeft;
        public MusicTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mLeft = millisInFuture;
        }

        @Override
        public void onFinish() {
            // With no tracks the timer simply ends and nothing further is scheduled.
            if (mMusicList == null || mMusicList.size() == 0) return;
            Music mPlayingMuisc = getNextMusic();
            // getNextMusic() returning null also fails the instanceof check, so playback wraps
            // around to the first track.
            if (mPlayingMuisc != null && mPlayingMuisc instanceof Music){
                playMusic(mPlayingMuisc);
            }else { //播放第一首
                playMusic(mMusicList.get(0));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            MLog.e("chaisheng","live:mLeft = "+millisUntilFinished);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("LiveActivity", "onCreate()");
        mUserBean = Preferences.getUser();
        mRoomPwd = getIntent().getStringExtra("password");
        roomId = getIntent().getStringExtra("roomId");
        // Without a logged-in user or a room id the task is closed before any view, receiver or
        // observer is set up.
        if(null == mUserBean || TextUtils.isEmpty(roomId)){
            finishAndRemoveTask();
            return;
        }
        findViews();
        initLoadingDialog();
        initAnim();
        getRoomDetail(roomId);
        mOptionReciver = new OptionReciver();
        IntentFilter  mOptionFilter = new IntentFilter("action_option");
        // This receiver and the close-live receiver are unregistered in onDestroy.
        registerReceiver(mOptionReciver, mOptionFilter);
        IntentFilter mCloseLiveFilter = new  IntentFilter("action_close_live");
        registerReceiver(closeLiveReceiver, mCloseLiveFilter);
        // This is paired with registerObservers(false) in onDestroy, so the message observer does
        // not outlive the activity.
        registerObservers(true);
        queryRoomRedPackage(roomId);
    }

    private void initAnim(){
        if(scaleAnimation==null){
            // The view scales from 0.8 to 1.0, pivoting at the right edge and 80% of its height.
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f,0.8f,1.0f, Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0.8f);
        }
        scaleAnimation.setDuration(800);
        // Six repeats in REVERSE mode give seven 800 ms passes, or 5600 ms in total. With
        // fillAfter false the view returns to its normal size afterwards.
        scaleAnimation.setRepeatCount(6);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setFillAfter(false);
    }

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
                    // The value is kept both in DemoCache and in this activity's field.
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

    private void getRoomData(){
        enterRoom();
        getHomeConfig();
        getMagicList();
        getIfAttition();
    }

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
                    // An empty or null list leaves the banner hidden.
                    if (mActivitys != null && mActivitys.size() > 0) {
                        for (ActivityBean bean : mActivitys) {
                            // One picture is added per activity in list order, so banner positions
                            // line up with mActivitys.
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
                        // This rebuilds mMagicEmojiBeans from scratch on every successful
                        // response, so a repeated fetch does not duplicate the four local entries.
                        addFunMagic();
                        Map<String,String> mMagics = new HashMap<>();
                        for (MagicBean mMagicEmojiBean : mMagicEmojiBeans) {
                            if(null == mMagicEmojiBean){
                                continue;
                            }
                            mMagicMap.put(mMagicEmojiBean.getId(),mMagicEmojiBean);
                            // These four local entries are kept out of the "[name]" to picture map
                            // because their pic holds a drawable resource id rather than a server
                            // picture. They still go into mMagicMap, keyed by id.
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
        if(null == mMagicEmojiBeans){
            return;
        }
        mMagicEmojiBeans.clear();
        MagicBean shaiziBean = new MagicBean();
        shaiziBean.setId("shaizi");
        shaiziBean.setName(getString(R.string.msg_code_chat_shaizi));
        // The picture is stored as the drawable resource id turned into a decimal string. Whatever
        // reads it must parse it back into an id, and the value is only valid for this build's
        // resources.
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
        // The big dice reuses the normal dice drawable. Only its id and name tell it apart.
        maxshaiziBean.setPic(R.drawable.room_shaizi+"");
        maxshaiziBean.setLocal(true);

        // Inserting each entry at index 0 reverses the call order, so the list ends up as shaizi,
        // shouzhang, gold, maxshaizi, followed by the server list from the next line.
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
        mBanner01.setVisibility(View.VISIBLE);
        bannerComponent01.setAdapter(bannerAdapter01);
        bannerComponent01.startAutoPlay();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
    }

    //显示新消息提示框
    private void showInComingMessageView(IMMessage imMessage){
        newMessageLayout.setVisibility(View.VISIBLE);
        newMessageLayout.startAnimation(topAnim);
        // The listener is replaced on every new message, so a tap opens the chat with the sender
        // of the latest message.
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
        int unreadTotal = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        mUnReadMessage.setVisibility((unreadTotal>0||newUnreadCount>0) ? View.VISIBLE : View.GONE);
        int countTotal  = unreadTotal+newUnreadCount;
        // Counts above 99 collapse to an ellipsis. For example, 3 stored plus 120 new shows "…",
        // while 40 plus 2 shows "42".
        mUnReadMessage.setText(countTotal>99 ? "…":countTotal+"");
        // menus must already hold the message entry at index 0. If the list is still empty, this
        // throws.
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
        mPostHandler.sendEmptyMessage(2);
        // The doodle view is resumed only in board mode, mirroring the check in onStop.
        if(null != mBoardLiveView && null != mBoardLiveView.getDoodleView() && mRoomMode == ChatRoomMould.BOARD.getValue()){
            mBoardLiveView.getDoodleView().onResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        MLog.e("liveOnstop()");
        Log.e("LiveActivity", "onStop()");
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
        if(null != emoticonPickerView && emoticonPickerView.getVisibility() == View.VISIBLE){
            hideEmojiLayout();
            return;
        }
        if(null != mMagicPickerView && mMagicPickerView.getVisibility() == View.VISIBLE){
            hideMagicLayout();
            return;
        }
        // Back closes the open layers in order: emoji picker, then magic picker, then the more
        // menu. Only when none is open is the task moved to the background, and the activity is
        // not finished.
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
        if(null != bannerComponent01){
            bannerComponent01.stopAutoPlay();
        }
        Log.e("LiveActivity", "onDestroy()");
        registerObservers(false);
        super.onDestroy();
        ChatRoomMemberCache.getInstance().registerObservers(false);
        unregisterReceiver(closeLiveReceiver);
        unregisterReceiver(mOptionReciver);
        EventBus.getDefault().unregister(this);
        if (null != mTipDialog) {
            mTipDialog.dismiss();
        }
        if(null != mLiveGameAreaWebView){
            mLiveGameAreaWebView.destroy();
        }
        if(null != mRtcEngine){
            // The role is dropped to audience before leaving the channel, and only then is the
            // engine destroyed.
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
        // Removes every pending handler message, including delayed ones posted earlier.
        mPostHandler.removeCallbacksAndMessages(null);
        if(null != mLiveBGMFloatTouchControl){
            mLiveBGMFloatTouchControl.destoryFloat();
        }
        // This stops the pool polling loop. Without it the posted runnable would keep calling into
        // a destroyed activity.
        yearHandler.removeCallbacks(yearRunnable);
        if(null != yearActTouchControl){
            yearActTouchControl.destoryFloat();
        }
        if (scaleAnimation != null) {
            // The animation is cleared from the recharge tip only while the tip is visible.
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
    public void logoutChatRoom(int source,String exp,String roomId) {
        MLog.e("LiveActivity","logoutChatRoom");
        // Only a jump to another live room is handled here. The current task goes to the
        // background and the new room is entered. Other sources are ignored.
        if(source == R.string.jump_other_live){
            moveTaskToBack(true);
            ChatRoomEnterUtils.getInstance().enterRoom(roomId);
        }
    }

    private void updateRoomInfo(boolean isUpdate){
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
        String[] permissions = { Manifest.permission.RECORD_AUDIO
                , Manifest.permission.MODIFY_AUDIO_SETTINGS };
        // The seat index and the broadcaster role are set only after both audio permissions are
        // granted. On denial a toast is shown and the role stays unchanged.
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
        // Seat 0 takes the host path below: it sends the create-room message, reports and modifies
        // the room, and shows the host buttons. Every other seat takes the plain on-mic path.
        boolean stateBol = mic_index == 0;
        Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_join_chatroom_success), Toast.LENGTH_SHORT).show();
        if (null != mRtcEngine) {
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // The floating BGM control is created only once and then shown again on each later
            // join.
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
            this.onQueueMicState = 101;
            //布局成员数量
            mTvQueueNumber.setVisibility(View.VISIBLE);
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
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            reportMyselfOnMic(Tools.getDDIDForAccount(DemoCache.getAccount()));
        } else if(mRoomMode == ChatRoomMould.GAME.getValue()&&mLiveGameAreaWebView!=null){
            mLiveGameAreaWebView.reportUserMicState(mic_index);
        }
        // After joining, the local mic counts as unmuted.
        localmicMute = false;
        mMyMicPhoneState = 0;
        magicBtn.setVisibility(View.VISIBLE);
    }

    //添加到麦上
    private void addQueue(int mic_index, boolean stateBol) {
        // The loading dialog is dismissed on every callback outcome: success, failure and
        // exception.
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
        // The queue key is the user's own account, so each user holds at most one seat entry and a
        // new join overwrites it.
        NIMClient.getService(ChatRoomService.class).updateQueueEx(roomId, DemoCache.getAccount(), json, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                tipDialogDissmiss();
                // In board mode the mic is reported only while the board state is 1 or 2.
                if ((mRoomMode == ChatRoomMould.BOARD.getValue())&&(mBoardRoomInfo != null&&(mBoardRoomInfo.getState() == 2 || mBoardRoomInfo.getState() == 1))) {
                    reportMicInBoardMode(mBoardRoomInfo, mic_index);
                }
                // Game status is emitted only for blind, board and game rooms.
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

}
