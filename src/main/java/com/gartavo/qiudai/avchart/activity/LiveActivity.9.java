package com.gartavo.qiudai.avchart.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.ChannelInfo;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.UserInfoV2Dialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.module.chat.ForbiddenWordsActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,
        GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    private boolean isInit;
    private String onMicUids = "";

    boolean isHeartBeatOpen = false;

    private void showInfoDialog(ChatRoomMember member) {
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
                // Only seat indexes 1 to 8 are muted or unmuted here. Index 0 and anything outside
                // that range are ignored.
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
                // sid stays "" when the member has no account. The queue account is then just the
                // IM prefix.
                String sid = "";
                if (!TextUtils.isEmpty(member.getAccount())) {
                    sid = Tools.getDDIDForAccount(member.getAccount());
                }
                showToast(getString(R.string.msg_code_chat_off_mic_ok));
                // The queue account is rebuilt as the IM prefix plus the member's number, rather
                // than taken from member.getAccount().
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
                // The member's number is used as the user id. The full queue account is the IM
                // prefix plus that number.
                String userId = sid;
                String account = StaticData.getIMHead() + userId;
                String mMicId = DemoCache.getAccount();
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
                // Request code 10 marks the result coming back from the mute-words screen.
                startActivityForResult(forBiddenIntent, 10);
            }
        });
        // The dialog is shown only after all of its click handlers are attached.
        goFragment(dialog);
    }

    /**
     * 打开个人聊天界面
     */
    private void toP2PChat(String account, String nickname) {
        Intent intent = new Intent(this, P2PMessageActivity.class);
        // The chat account is normalized to the IM prefix plus the member's number, whatever form
        // the account was passed in.
        intent.putExtra("account", StaticData.getIMHead() + Tools.getDDIDForAccount(account));
        intent.putExtra("nickname", nickname);
        intent.putExtra("customization", NimUIKitImpl.getCommonP2PSessionCustomization());
        // Uses request code 1, the same code the profile screen uses.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onMemberKicked(String account) {
        super.onMemberKicked(account);
    }

    @Override
    protected void kickOutRoom() {
        super.kickOutRoom();
        if (null != mLiveGameAreaWebView) {
            // The user's mic state is reported as -1 to the game area only in game mode. This is
            // done before the room is exited and cleared.
            if (mRoomMode == ChatRoomMould.GAME.getValue()) {
                mLiveGameAreaWebView.reportUserMicState(-1);
            }
        }
        exitAndClearRoom();
    }

    @Override
    protected void clearRoomInfo() {
        // Clears the cached room name, id and icon, so nothing keeps pointing at the room that was
        // left.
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
                // Members are taken onto a mic only for admin moves that are not kicks. Kicks and
                // the user's own leave only remove the member from the queue.
                if (Force && !kick) {
                    //抱上麦
                    MicHelper.getInstance().takeOnMic(messageListPanel, roomId, account, false);
                }
                // isInit is set only when the removal succeeds. Failures and exceptions are
                // ignored and leave the state unchanged.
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
        // Only seats that are on mic and hold a member are checked. The first matching seat is
        // returned, or null if no seat matches.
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
        // Without a logged-in user there is no uid or token for the request, so nothing is sent.
        if (mUserBean == null) {
            return;
        }
        if (mChannelInfo == null) {
            mChannelInfo = new ChannelInfo();
        }
        mChannelInfo.setChannelName(meetingName);
        // A null or empty mCid is stored as "".
        mChannelInfo.setCid(TextUtils.isEmpty(mCid) ? "" : mCid);
        mChannelInfo.setChannelId(cid + "");
        mChannelInfo.setPushUrl("");
        mChannelInfo.setCreator(DemoCache.getAccount());
        mChannelInfo.setRtmpPullUrl("");
        mChannelInfo.setAndroid_version(Tools.getVersionName(this));
        mChannelInfo.setMaster_type(Tools.getPhoneBrand());

        List<ChannelConfig> cfgList = new ArrayList<>();
        // Builds nine seat configs with indexes 0 to 8. Index 0 gets type 0 and the others get
        // type 1. All seats start enabled, with the microphone on and audio not disabled.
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
                // Each member gets its own roll from 1 to 6. The value is played locally first and
                // then sent in the types list, at the same position as that member's entry in
                // accounts.
                int type = new Random().nextInt(6) + 1;
                types.add(type);
                playMagicWithFrom(channelConfig.getAccount(), "shaizi", type);
            }
            // Sent once for all members. accounts and types are filled in the same loop, so
            // accounts.get(i) always pairs with types.get(i). Nothing is played or sent when there
            // are no on-mic members.
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId, "shaizi", accounts, types);
        }
    }

    /**
     * Joins the on-mic members' numbers with commas and no trailing comma. For example, three
     * members with numbers 101, 102 and 103 give "101,102,103". A null or empty list gives "".
     */
    private String getMicUserUids() {
        StringBuilder uids = new StringBuilder();
        if (null != mMXMembers && mMXMembers.size() > 0) {
            for (int i = 0; i < mMXMembers.size(); i++) {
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
                // Each member gets a value from 1 to 3.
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
                // Each member gets a value from 1 or 2.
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
                // Each member gets a value from 1 to 9.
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
                // The current mode decides which game is wound down before switching. Mode 1
                // updates the blind state to 4. Mode 2 stops the board game, but only when the
                // board view and its room info both exist.
                if (nowMode == 1) {
                    updateBlindState(4);
                } else if (nowMode == 2) {
                    if (mBoardLiveView != null && mBoardRoomInfo != null) {
                        mBoardLiveView.setStartGame(roomId, onMicUids, false, mBoardRoomInfo.getSessid(), mBoardRoomInfo.getRondaid());
                    }
                }
                // The confirm dialog always switches with game id 0.
                switchRoomMode(mode, 0);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void switchRoomMode(int mode, int gameid) {
        // On-mic users are cleared before the mode request, whatever its result.
        clearOnMicUser();
        if (mode == ChatRoomMould.NORMAL.getValue()) {
            // When returning to normal mode from blind, board or game mode, the end of the current
            // game is emitted using the old mRoomMode and mGameId. This happens before the request
            // goes out.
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
                    // Passes false, so an open heartbeat mode is always switched off after a
                    // successful mode change.
                    if (isHeartBeatOpen) {
                        heartBeatMode(!isHeartBeatOpen);
                    }
                    // The new mode and game are announced only after the server accepts the
                    // change.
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
        if (null != mUserBean && !TextUtils.isEmpty(onMicUids) && onMicUids.length() > 1) {
            // Drops the first character of onMicUids before sending, and the length check keeps at
            // least one character left after that. Null, empty or one-character values send
            // nothing.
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
}
