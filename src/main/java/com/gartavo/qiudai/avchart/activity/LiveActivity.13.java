package com.gartavo.qiudai.avchart.activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.Utils.notchtools.helper.DeviceBrandTools;
import com.gartavo.qiudai.avchart.backing.Music;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.fragment.PlaySongDialog;
import com.gartavo.qiudai.avchart.helper.ChatRoomMicPhoneState;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.AgoraTokenBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.GodHoweInfoBean;
import com.gartavo.qiudai.avchart.model.MasterChooseMicQueueDialogChangeMessageEvent;
import com.gartavo.qiudai.avchart.model.MessageRefreshMicQueueChangeEvent;
import com.gartavo.qiudai.avchart.model.MessageRefreshUserPacketEvent;
import com.gartavo.qiudai.avchart.model.RefreshUpdateUserTechnicalEvent;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicListDialog;
import com.gartavo.qiudai.avchart.ui.GodMicClickDialog;
import com.gartavo.qiudai.avchart.ui.GodMicTipsDialog;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;
import com.gartavo.qiudai.avchart.ui.LiveRankDialog;
import com.gartavo.qiudai.avchart.ui.MasterChooseMicIndexDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MoreGameListDialog;
import com.gartavo.qiudai.avchart.ui.OuterPKRoomListDialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.RoomGameInfoBean;
import com.netease.nim.uikit.mode.RoomRoleBean;
import com.netease.nim.uikit.mode.RoomRoleDetailBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.zhy.http.okhttp.callback.StringCallback;
import io.agora.rtc.RtcEngine;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback, GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener , OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {
    ApplyOnMicListDialog applyOnMicListDialog = null;
    MasterChooseMicIndexDialog masterChooseMicIndexDialog;
    private Map<String, Integer> mVoiceNotificationCache = new HashMap<>();
    private ImageView mIconMore;
    private PlaySongDialog mPlaySongDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPacketRefreshEvent(MessageRefreshUserPacketEvent event) {
        getUserBoxGift();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicQueueChangeRefreshEvent(MessageRefreshMicQueueChangeEvent event) {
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
        // The cast throws ClassCastException unless the runtime type of mMicEntries is
        // Serializable. Receivers get the whole mic list under the "mics" extra.
        sendBroadcast(new Intent("action_refresh_mic").putExtra("mics", (Serializable) mMicEntries));
    }

    @Override
    protected void updateViewForOffMic() {
        // Leaving the mic resets the queue state to -1 and hides the queue count and the magic,
        // blind and PK buttons.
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
        // The timer is cancelled and nulled so its onFinish cannot start the next track after the
        // user has left the mic.
        if (musicTimeCount != null) {
            musicTimeCount.cancel();
            musicTimeCount = null;
        }
        // isPlaying is static, so clearing it applies to every LiveBGMDialog and not just one
        // instance.
        LiveBGMDialog.isPlaying = false;
        setBgmFloat();
        mMyMicPhoneState = ChatRoomMicPhoneState.NORMAL.getValue();
        localmicMute = false;
        if (mLiveBGMFloatTouchControl != null) {
            mLiveBGMFloatTouchControl.hideFloat();
        }
        // Only the blind, board and game modes report game status when the user leaves the mic.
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
        // Without a stored user the request is never sent.
        UserBean userBean = Preferences.getUser();
        if (userBean == null) {
            return;
        }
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

    /**
     * The reset item is shown only when three things hold. The member's "roleId" extension must
     * match a cached role, and that role's function list must contain fid 4. Otherwise the item
     * keeps the visibility set in the layout.
     */
    private void getResetButtonForMyRole(View view, PopupWindow popupWindow) {
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if (chatRoomMember != null && chatRoomMember.getExtension() != null && chatRoomMember.getExtension().containsKey("roleId")) {
            // The cast needs the extension value to be an Integer. Any other type throws
            // ClassCastException.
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
                                    // The tag carries the PopupWindow so the click handler can
                                    // dismiss it. The other items get the same tag.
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
        // The last argument makes the popup focusable.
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
        // The listener is attached even when the reset item stays hidden.
        popupWindowView.findViewById(R.id.pop_reset_layout).setOnClickListener(popItemOnClick);
        window.showAsDropDown(mIconMore);
    }

    /**
     * 心动模式开关
     *
     * @param isOn true:开启
     */
    final void heartBeatMode(boolean isOn) {
        // isOn maps to 1 or 0. Only a failure reported by the server shows a toast; network errors
        // are only logged.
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

    /**
     * The user is not on the god mic: the view just binds the info. The user is on it: the tip
     * dialog opens once, and only if the info uid differs from the user's own ID from
     * Tools.getDDIDForAccount. isShowDialogOnGodMic is not reset here, so the dialog does not show
     * again. updateGodMicTimeCount gets false when the info uid differs from the on-mic account's
     * ID, and true otherwise, including when the info is null.
     */
    private void setUpGodHownLogic() {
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

    /**
     * The check reads the parameter, but setData gets the field this.mGodHoweInfo. Without a uid
     * the dialog opens with no data.
     */
    private void showGodMicByClick(GodHoweInfoBean mGodHoweInfo) {
        GodMicClickDialog godMicClickDialog = new GodMicClickDialog();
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
            // The remaining time defaults to 0 when mGodMicView is null.
            long timer = 0;
            if (mGodMicView != null) timer = mGodMicView.getNowMillisInFuture();
            godMicTipsDialog.setData(this.mGodHoweInfo, timer);
            goFragment(godMicTipsDialog);
        } else {
            godMicTipsDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * This removes from the queue every entry whose key starts with "wp_", except the current
     * account. The keys must be Strings or the casts throw. Results are ignored.
     */
    private void clearOnMicUser() {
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

    /**
     * Failures are only logged. The caller gets no signal.
     */
    private void pollQueueForGodMic(String key) {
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
        LiveRankDialog liveRankDialog = new LiveRankDialog();
        liveRankDialog.setData(roomId, mMicEntries, position);
        liveRankDialog.setOnRoomRankUserClickListener(new LiveRankDialog.OnRoomRankUserClickListener() {
            @Override
            public void sendGift(String uid) {
                // IM accounts carry the StaticData.getIMHead() prefix. If the head were "h_", then
                // "42" would become "h_42", while "h_42" would stay as it is.
                String account = uid;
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
                // An empty account leaves took_off_uid as "". pollQueue then gets only the prefix.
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
                // Only indices 1 to 8 are handled. 0 and anything above 8 are ignored.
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
            // Picking the game already running keeps the dialog open and shows a toast. Any other
            // pick closes it and switches the mode with 7 and the game id.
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
    protected void micMuteForGame(String type, String gameMuteAll) {
        // Game mute only applies while the current user is on a mic.
        if (!isMineOnMic()) {
            return;
        }
        ChannelConfig channelConfig = getChannelConfigByAccount(DemoCache.getAccount());
        // The user is unmuted when gameMuteAll is "1" or type equals the own account. Every other
        // case, null included, mutes.
        if ((!TextUtils.isEmpty(gameMuteAll) && "1".equals(gameMuteAll)) || (!TextUtils.isEmpty(type) && type.equals(DemoCache.getAccount()))) {
            muteSelf(channelConfig, false);
        } else {
            muteSelf(channelConfig, true);
        }
    }

    private void muteSelf(ChannelConfig channelConfig, boolean mute) {
        // A mute sets the MutedForOhter state, an unmute sets NORMAL. The queue update carries the
        // change to other members.
        setLocalMute(mute, mute ? ChatRoomMicPhoneState.MutedForOhter.getValue() : ChatRoomMicPhoneState.NORMAL.getValue());
        channelConfig.setDisAudio(mute);
        upDateQueue(channelConfig);
        MicItemBaseView itemView2 = getMicItemByAccount(DemoCache.getAccount());
        if (itemView2 != null) {
            itemView2.stopAnim();
        }
        // The voice level is reported and cached as 0 in both cases, so the mic animation stops
        // whether the user is muted or unmuted.
        MicHelper.getInstance().sendVoiceChangeMsg(roomId, 0);
        mVoiceNotificationCache.put(DemoCache.getAccount(), 0);
    }

    /**
     * 初始化 声网控制器
     */
    @Override
    protected void initializeEngine() {

        try {
            // RequestClient.isTest picks the test or the live app id. Any setup failure becomes a
            // RuntimeException, so the activity never runs without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), RequestClient.isTest ? "YOUR_TEST_AGORA_APP_ID" : "YOUR_AGORA_APP_ID", mRtcEventHandler);
            mRtcEngine.setChannelProfile(1);
            // MIUI devices get 3 as the second audio profile argument; other devices get 4.
            if (DeviceBrandTools.getInstance().isMiui()) {
                mRtcEngine.setAudioProfile(5, 3);
            } else {
                mRtcEngine.setAudioProfile(5, 4);
            }
            mRtcEngine.setParameters("{\"che.audio.specify.codec\":\"HEAAC_2ch\"}");
            // This builds {"che.audio.bitrate.force":64000}.
            mRtcEngine.setParameters("{\"che.audio.bitrate.force\":"+64000+"}");
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // Volume reports arrive every 5000 ms.
            mRtcEngine.enableAudioVolumeIndication(5000, 3, true);

            // The token is requested only after the engine is configured, because the join uses
            // the engine.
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
                    // The channel is joined only with a non-empty token. A failure or a missing
                    // token leaves the user out of the audio channel with no message.
                    if (agoraTokenBean != null && !TextUtils.isEmpty(agoraTokenBean.getToken())) {
                        joinAgoraChannel(agoraTokenBean.getToken());
                    }
                }
            }
        });
    }

    MusicTimeCount musicTimeCount;

    /**
     * Countdown for the current track. When it ends, the next track plays; if there is no next
     * track, playback wraps to the first in the list.
     */
    class MusicTimeCount extends CountDownTimer {
        /**
         * mLeft is set only by the constructor and does not follow the ticks.
         */
        long mLeft = -1;

        public MusicTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mLeft = millisInFuture;
        }

        @Override
        public void onFinish() {
            // An empty or null list ends playback without scheduling anything.
            if (mMusicList == null || mMusicList.size() == 0) {
                return;
            }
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

    private boolean isShowDialogOnGodMic = false;

    /**
     * Null or empty data returns early and leaves the running animations as they are. Otherwise
     * only on-mic members whose account is in data animate, and all other views stop.
     */
    private void setMicAnim(Map<String, Integer> data) {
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

    /**
     * Stops every mic animation, whatever the mic state.
     */
    private void clearMicAnim() {
        MicItemBaseView[] micItemBaseViews = getMicItemViewArray();
        for (MicItemBaseView itemBaseView : micItemBaseViews) {
            itemBaseView.stopAnim();
        }
    }

}
