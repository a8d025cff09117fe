package com.gartavo.qiudai.avchart.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMicPhoneState;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.LiveOperationHelper;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.LiveFunctionOperationBean;
import com.gartavo.qiudai.avchart.ui.ChatDialog;
import com.gartavo.qiudai.avchart.ui.LiveMoreFunDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.main.activity.LiveChatBgActivity;
import com.gartavo.qiudai.widget.dialog.QMUIBottomSheet;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.RoomGameInfoBean;
import com.netease.nim.uikit.mode.RoomModeBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Live voice room screen. It builds the more-functions panel, handles mic invitations and seat
 * switching, and reacts to room info updates.
 */
public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback, GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    private TextView mUnReadMessage;
    boolean isHeartBeatOpen = false;
    /**
     * 声音通知缓存
     */
    private Map<String, Integer> mVoiceNotificationCache = new HashMap<>();
    private boolean ifRedPacketOpen = false;

    /**
     * 展示主控制面板
     */
    @Override
    protected void showMasterFunMenu() {
        // Master entries are added only for the user on the master position. Member entries are
        // built for everyone, and the mic toggle appears only when the user is on a mic.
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

            // Mode entries appear only when mRoomPType is not 3 and both the room's mode ids and
            // the cached mode list are non-empty. Each id adds one entry for every cached bean
            // that carries it.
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
                // The extension value is cast straight to int. If it is not an Integer, the cast
                // throws, the catch swallows it, and the background entry is simply left out.
                int roleId = (int) chatRoomMember.getExtension().get("roleId");
                // The room background entry is offered only to roles 1 and 2, and never while
                // either PK mode is active.
                if (mRoomMode != ChatRoomMould.PK_INNER.getValue() && mRoomMode != ChatRoomMould.PK_OUTER.getValue() && (roleId == 1 || roleId == 2)) {
                    channelOperationMember.add(new LiveFunctionOperationBean(
                            R.mipmap.icon_room_backgroud, getString(R.string.msg_code_chat_roombg), null, false));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        dialog.setData(channelOperationBeans, channelOperationMember);

        // The lambda can only capture an effectively final local, and listgames is reassigned in
        // the loop above. This copy holds the games of the last matching mode 5 bean, or null if
        // there was none.
        List<RoomGameInfoBean> finalListgames = listgames;
        dialog.setOnButtonClickListener((data) -> {
            if (data == null) {
                return;
            }
            // Toggles that redraw their own entry set this, which keeps the dialog open. Every
            // other action, including early returns that skip the final check, leaves the
            // dismissal to those paths.
            boolean isFresh = false;
            int id = data.getResId();
            // Each action is keyed by its icon resource, so two entries must never share an icon.
            // The toggle entries swap their icon after use, and the next tap then takes the
            // opposite branch.
            if (id == R.mipmap.icon_master_shazi) {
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
                // Turning heart mode off needs confirmation, while turning it on does not. The
                // listener reads isHeartBeatOpen when it fires, so it flips whatever the state is
                // at that moment.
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
                if (mRoomMode == ChatRoomMould.NORMAL.getValue()) {
                    showToast(getString(R.string.msg_code_chat_alraedy_in_the_mode));
                    return;
                }

                // Leaving board mode while its state is 1 or 2, or blind mode while its state is 1
                // to 3, needs a confirmation dialog. Any other state switches at once with a
                // second argument of 0.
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
                // Outer PK does not switch the mode here. A room is picked from the list dialog
                // first.
                showRoomListDialog();

            } else if (data.getResId() == R.mipmap.icon_room_red_packet) {//红包
                showRoomRedPacket();
            } else if (data.getResId() == R.mipmap.icon_live_more_message) {
                Intent intent = new Intent("action_go_to_message_fragment");
                sendBroadcast(intent);
                // The task moves to the background while this activity stays unfinished, so the
                // room is kept while the message page is shown.
                moveTaskToBack(true);
                ValvaviaDataAPI.sharedInstance().onEvent(this, null, "语聊房间", "click", "点击操作面板-消息", "roomid=" + roomId);
            } else if (data.getResId() == R.mipmap.icon_live_more_mute_on) {//取消静音
                // Flips the mute state and rewrites this entry in place to show the opposite
                // action.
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
                // A mic muted by the master cannot be reopened by its owner. This returns before
                // the dialog is dismissed.
                if (mMyMicPhoneState == ChatRoomMicPhoneState.MutedForOhter.getValue()) {
                    showToast(getString(R.string.msg_code_chat_muted_by_master));
                    return;
                }
                setLocalMute(false, ChatRoomMicPhoneState.NORMAL.getValue());
                data.setText(getString(R.string.msg_code_chat_close_micphone));
                data.setResId(R.mipmap.icon_live_more_on_mic);
                isFresh = true;
                dialog.refreshList(false);

                // After the local mute changes, the shared channel config is updated with the new
                // audio state. Without it, the queue would still show the old state to other
                // members.
                ChannelConfig channelConfig = getChannelConfigDisaudio(DemoCache.getAccount(), false);
                if (channelConfig != null) {
                    upDateQueue(channelConfig);
                }

            } else if (data.getResId() == R.mipmap.icon_live_more_on_mic) {//麦克风
                setLocalMute(true, ChatRoomMicPhoneState.MutedForSelf.getValue());
                data.setText(getString(R.string.msg_code_chat_open_micphone));
                data.setResId(R.mipmap.icon_live_more_off_mic);
                isFresh = true;
                dialog.refreshList(false);
                // Muting also stops the seat's speaking animation and zeroes this account's voice
                // notification count. Otherwise the last level would stay on screen.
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
                // Request code 1 is used for the background picker's result.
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
        RequestClient.rockDice(uids, roomId, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // A failed response shows the server message. A successful one needs no local
                // action here.
                if (!stResponse.isSuccess()) {
                    showToast(stResponse.getMessage());
                    return;
                }
            }
        });

    }

    private void clearScreen() {

        // Without a room id no request is sent.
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
        // Shows nothing for a null or empty item list.
        if (bottomSheetBuilder != null && bottomSheetBuilder.size() != 0) {
            QMUIBottomSheet.BottomListSheetBuilder mBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            for (int i = 0; i < bottomSheetBuilder.size(); i++) {
                mBuilder.addItem(bottomSheetBuilder.get(i));
            }
            mBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();

                    // Tags are matched against localized strings, so the sheet items must be built
                    // from these same resources. Locking passes false and opening passes true for
                    // the seat at index.
                    if (tag.equals(getString(R.string.msg_code_chat_lock_mic))) {
                        setChannelConfigDisable(index, false);
                        updateRoomInfo(true);
                        // Analytics are sent only when channel info exists and seat 0 has a
                        // member, whose account is reported as creator.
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
            if (data.get("ext") != null) {
                // Only the "roomChange" ext value triggers a refetch. Any other payload is only
                // logged.
                if (data.get("ext").equals("roomChange")) {
                    fetchRoomInfo();
                }


            }

        }


    }

    @Override
    protected void fetchRoomInfoSuccess() {
        super.fetchRoomInfoSuccess();
        // The mic list is redrawn only after fresh room info has arrived.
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

        MicItemBaseView[] micItemViewArray = getMicItemViewArray();
        // Every seat is disabled after the base class closes the room, and then the mic entries
        // are dropped.
        for (int i = 0; i < micItemViewArray.length; i++) {
            MicItemBaseView view = getMicItemView(i);
            view.setEnable(i, false);
        }
        mMicEntries.clear();
    }


    @Override
    protected void takeOnMic(String fullName) {
        super.takeOnMic(fullName);
        // Someone already on a mic is switching seats, which is checked against a free seat and
        // the lock. Anyone else gets the invitation dialog.
        if (isMineOnMic()) {//已经上麦
            //判断麦位是否可用
            int index = getMyIndexForTakeOnMic();
            // A result of -1 means no seat is available for this account.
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
            // The current local mute state is passed on, so switching seats keeps the mic muted or
            // open as it was.
            addQueue(index, localmicMute);


        } else {//未上麦
            showTakeOnDialog(fullName);
        }
    }

    private void showTakeOnDialog(String fullName) {
        ChatDialog chatDialog = new ChatDialog(LiveActivity.this);
        chatDialog.setTitle(getString(R.string.msg_code_chat_take_mic_yaoqing));
        // Touching outside cannot close the dialog, so it ends only by agree, reject or timeout.
        // Each of these removes the queue entry.
        chatDialog.setCanceledOnTouchOutside(false);
        chatDialog.setMessage(getString(R.string.msg_code_chat_master_take_mic_request_confrim));
        chatDialog.setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The own queue entry is removed before joining, so the same account is not both
                // seated and still queued.
                offMicAndPollQueue();
                //表示是上麦对象,是上麦状态
                joinChannel(index);
                chatDialog.dismiss();
            }
        });
        // Rejecting removes the own queue entry just as accepting does, and so does the timeout
        // below.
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

    /**
     * Polls only the first queue entry whose key matches this account. It does nothing when the
     * account, the queue or the key is empty.
     */
    private void offMicAndPollQueue() {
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
}
