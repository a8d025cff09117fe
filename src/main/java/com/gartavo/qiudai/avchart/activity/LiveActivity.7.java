package com.gartavo.qiudai.avchart.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.LiveOperationHelper;
import com.gartavo.qiudai.avchart.model.BlindRoomBean;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.BoardRoomBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.ChannelInfo;
import com.gartavo.qiudai.avchart.model.GodHoweBean;
import com.gartavo.qiudai.avchart.model.HeartBeatBean;
import com.gartavo.qiudai.avchart.model.MasterChooseMicQueueDialogChangeMessageEvent;
import com.gartavo.qiudai.avchart.model.MessageRefreshMicQueueChangeEvent;
import com.gartavo.qiudai.avchart.model.MicTimerCountDownBean;
import com.gartavo.qiudai.avchart.model.QueueMicBean;
import com.gartavo.qiudai.avchart.model.RoomPkBean;
import com.gartavo.qiudai.avchart.ui.MicItemView;
import com.gartavo.qiudai.avchart.ui.MicOuterPKItemView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.chat.box.LuckBoxDialog;
import com.gartavo.qiudai.year.YearEventControlFragment;
import com.gartavo.qiudai.year.YearEventTouchControl;
import com.gartavo.qiudai.year.bean.YearMsgHourModel;
import com.gartavo.qiudai.year.bean.YearMsgRiseModel;
import com.gartavo.qiudai.year.bean.YearMsgTaskModel;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.util.Entry;
import io.agora.rtc.RtcEngine;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live room screen. Seat, queue and room-mode state is rebuilt from the chat room queue entries:
 * keys "wp_" are seats, "queue_" are mic applications, and fixed keys such as "MIC_CONFIG_DATA" or
 * "HEARTBEAT_DATA" carry room data. Gift dialogs read the seated members through getAll().
 */
public class LiveActivity extends LivePlayerBaseActivity implements
        GiftDialogV4Fragment.GetMXChatRoomMembersCallback,
        GiftCircleDialogFragment.GetMXChatRoomMembersCallback,
        View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {
    private YearEventControlFragment controlFragment;
    private boolean isInit;
    private YearEventTouchControl yearEventTouchControl;
    private String onMicUids = "";
    boolean isHeartBeatOpen = false;

    @Override
    public boolean isMineOnMasterPosition() {
        return getMicItemView(0).isOnMic() && getMicItemView(0).isMine();
    }

    /**
     * Seats come from "wp_" entries whose value parses to ChannelConfig. Indexes 0–8 go to the
     * regular seat views, 9 goes to the god mic view, and any other index is ignored.
     */
    private void showMicListForNormal() {

        for (Entry pair : mMicEntries) {
            String accKey = (String) pair.key;
            String value = (String) pair.value;
            if (TextUtils.isEmpty(accKey) || !accKey.startsWith("wp_") || TextUtils.isEmpty(value))
                continue;
            ChannelConfig config = JSON.parseObject(value, ChannelConfig.class);

            ChatRoomMember roomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, accKey);
            // This path needs a cached member and a seat index from 0 to 9.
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
                        // The else branch is also reached when config is null or its index is out
                        // of range, so the same checks run again here. A fetched member with a bad
                        // index fills nothing.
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
        // Runs right after the loop, so member fetches started above may still be pending.
        setUpGodHownLogic();
    }


    /**
     * PK layouts use seats 0–8 only. Those views are cast to MicOuterPKItemView, so every seat
     * must be that type in these modes. PK_OUTER reads mRoomPKInfo, and every other mode reads
     * mTeamPKInfo.
     */
    private void showMicListForOuterPK() {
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
        // The panel falls back to its default while the current PK mode has no data yet.
        if (mRoomMode == ChatRoomMould.PK_OUTER.getValue() && mRoomPKInfo == null) {
            mRoomPKPanelView.setDefault();
        } else if (mRoomMode == ChatRoomMould.PK_INNER.getValue() && mTeamPKInfo == null) {
            mTeamPKPanelView.setDefault();
        } else {
            if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
                mRoomPKPanelView.updatePKView(mRoomMode, roomId, mRoomPKInfo);
            } else {
                // The team panel is updated with "0" instead of roomId, and the inner result is
                // read only after that update.
                mTeamPKPanelView.updatePKView(mRoomMode, "0", mTeamPKInfo);
                receiveInnerPKResult();
            }
        }
    }

    /**
     * Enables or disables each free seat from the MIC_CONFIG_DATA config, for indexes 0–8. The god
     * seat 9 is always disabled here.
     */
    private void setEmptyMicView() {
        if (mChannelInfo != null && mChannelInfo.getConfig() != null) {
            for (ChannelConfig channelInfo : mChannelInfo.getConfig()) {
                int index = channelInfo.getIndex();
                if (index >= 0 && !isOnMic(index)) {
                    if (index < 9) {
                        // In PK modes the view may not be a MicItemView, so the room mode is only
                        // set where it is one.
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

    /**
     * True when any "wp_" entry with a value records this seat index. Each call parses every seat
     * entry again.
     */
    private boolean isOnMic(int index) {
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
     * Stage text shown until a newer YEAR_ROOM_RANK_MODIFY entry replaces it.
     */
    private String currentStadus = "N进30";

    //放帽子用户信息
    BlindRoomHeartValueBean getHatGirl = null;
    BlindRoomHeartValueBean getHatBoy = null;

    /**
     * 判断离开麦位者是否是戴帽子者，或心动用户
     */
    protected void haterLeaveMic(ChannelConfig configInfo, boolean isRobot) {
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
            getHatBoy = null;
        }
    }


    /**
     * Page sizes are 100 normal members and 50 guests, starting from time 0.
     */
    private void getAllChartRoomMember() {
        // 预拉取普通成员和游客，结果不做处理
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0L, 100, (success, members, code) -> {});
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.GUEST, 0L, 50, (success, members, code) -> {});
    }

    /**
     * Every "queue_" entry is kept in queueMicEntries, but only state 0 (applying) goes into
     * applyQueues. Finding this account's own key sets onQueueMicState to 0.
     */
    private void buildQueueMic(Entry<String, String> pair, ChatRoomQueueChangeAttachment attachment) {
        queueMicEntries.add(pair);
        QueueMicBean mQueueMic = JSON.parseObject((String) pair.value, QueueMicBean.class);
        String micQueueKeyForAccount = LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount());
        if (mQueueMic.getState() == 0) {
            applyQueues.add(pair);

            //自己在申请队列中
            if (pair.key.equals(micQueueKeyForAccount)) {
                onQueueMicState = 0;
            }
        }
    }

    /**
     * Fetches the whole queue and rebuilds every derived list from scratch. Each call replaces the
     * earlier state instead of merging into it.
     */
    @Override
    protected void getAllMicList(final ChatRoomQueueChangeAttachment attachment, final boolean isFirstEnter) {
        NIMClient.getService(ChatRoomService.class).
                fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entryList) {

                mMicEntries = entryList;
                queueMicEntries.clear();
                applyQueues.clear();
                mMXMembers.clear();
                // Rebuilt as a comma-led list, e.g. seats A and B give ",A,B", where each id comes
                // from Tools.getDDIDForAccount.
                onMicUids = "";
                // Reset here so that a fetch with no HEARTBEAT_DATA entry clears mHeartBeatInfo
                // further down.
                isHeartBeatOpen = false;
                if (mMicEntries != null && mMicEntries.size() != 0) {
                    for (Entry pair : mMicEntries) {
                        // Entries with an empty key or value are skipped entirely, so an empty
                        // seat is neither parsed nor counted.
                        if (TextUtils.isEmpty((String) pair.key) || TextUtils.isEmpty((String) pair.value))
                            continue;
                        if (((String) pair.key).equals("MIC_CONFIG_DATA")) {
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
                            onMicUids += "," + Tools.getDDIDForAccount((String) pair.key);
                        }

                        //对其他情况的相关推送逻辑处理
                        if (((String) pair.key).equals("DATING_DATA")) {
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
                            isHeartBeatOpen = true;
                            HeartBeatBean bean = JSONObject.parseObject((String) pair.value, HeartBeatBean.class);
                            if (bean != null) {
                                mHeartBeatInfo = bean.getSdata();
                            } else {
                                mHeartBeatInfo = null;
                            }
                        }
                        if (((String) pair.key).equals("GAD_HOWE")) {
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
                // Set even when the queue came back empty.
                isInit = true;
                if (attachment != null && !TextUtils.isEmpty(attachment.getKey()) && attachment.getKey().startsWith("wp_")) {
                    //发送刷新麦消息
                    sendBroadcast(new Intent("action_refresh_mic").putExtra("mics", (Serializable) mMicEntries));

                }
                //未开启心跳时清空心跳数据
                if (!isHeartBeatOpen) {
                    mHeartBeatInfo = null;
                }
                // Reached on first entry only when this account's own seat was not found above.
                if (isFirstEnter) {
                    //销毁旧引擎后重新初始化
                    if (mRtcEngine != null) {
                        RtcEngine.destroy();
                    }
                    initializeEngine();
                }
                // Must come last, because the seat views read the PK, heartbeat, timer and channel
                // fields set above.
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
        if (null != attachment && !TextUtils.isEmpty(attachment.getKey()) && !TextUtils.isEmpty(attachment.getContent())) {
            String key = attachment.getKey();
            String content = attachment.getContent();
            if (key.equals(LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount()))) {
                QueueMicBean mQueueMic = JSON.parseObject(content, QueueMicBean.class);
                // OFFER carries this user's new queue state. POLL means this user's entry was
                // removed.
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
        // Index 0 is the master seat, and any positive index is an ordinary seat.
        if (isMineOnMicIndex(DemoCache.getAccount()) == 0) {
            onQueueMicState = 101;
            //主动刷新用户列表,及时显隐麦按钮
            EventBus.getDefault().post(new MessageRefreshMicQueueChangeEvent());
        } else if (isMineOnMicIndex(DemoCache.getAccount()) > 0) {
            onQueueMicState = 102;
        }

        if (onQueueMicState == 0) {//在队列里
            // Pending applications are sorted oldest first by time, so getMicQueueIndex gives this
            // user's place in line. Entries with a null value sort last. Every comparison parses
            // both JSON values again.
            Collections.sort(applyQueues, (o1, o2) -> {
                if (o1 != null && o1.value != null) {
                    if (o2 != null && o2.value != null) {
                        QueueMicBean mQueueMic = JSON.parseObject((String) o1.value, QueueMicBean.class);
                        QueueMicBean mQueueMic2 = JSON.parseObject((String) o2.value, QueueMicBean.class);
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
            // The master sees how many applications are pending, not a position.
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
            if ((attachment.getKey().startsWith("queue_") || attachment.getKey().startsWith("wp_"))) {
                EventBus.getDefault().post(new MasterChooseMicQueueDialogChangeMessageEvent());
            }
        }

    }


    //列表选择返回
    @Override
    public List<ChannelConfig> getAll() {
        return mMXMembers;
    }

    @Override
    public void recharge(String orderDiamond, boolean isSender) {

        // An empty amount becomes 0, and non-numeric text throws NumberFormatException.
        showRechargeDialog(TextUtils.isEmpty(orderDiamond) ? 0 : Integer.parseInt(orderDiamond), isSender, 2);

    }

    @Override
    public void openBox(int index) {
        // If the box dialog is already up, only its index is updated, so a second dialog is never
        // opened.
        if (mDialogFragment != null && (mDialogFragment.isAdded() || mDialogFragment.isVisible())) {
            mDialogFragment.setmIndex(index);
        } else
            openBoxDialog(index, null);
    }

    private LuckBoxDialog mDialogFragment;

}
