package com.gartavo.qiudai.avchart.activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMicPhoneState;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.helper.RoomUtils;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.ChangeGameMemberBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.ExtInfo;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBlindView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.MicItemGameView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.bean.RoomRedPackageBean;
import com.gartavo.qiudai.widget.dialog.QMUIBottomSheet;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,
        GiftCircleDialogFragment.GetMXChatRoomMembersCallback,
        View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    private boolean isInit;

    private RoomDetail mRoomDetail;

    private String mRoomPwd;

    private ImageView noticeRoomIv;

    private Map<String, Integer> mVoiceNotificationCache = new HashMap<>();

    BlindRoomHeartValueBean getHatGirl = null;
    BlindRoomHeartValueBean getHatBoy = null;

    private ImageView btnPlaySong;

    // 房间红包是否开启
    private boolean ifRedPacketOpen = false;

    private void toMic(int index) {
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
            getMeetingName();
            // The room counts as started only when seat 0 is occupied and seat data exists.
            if (getMicItemView(0).isOnMic() && mMicEntries != null && mMicEntries.size() != 0) {
                // 自己在主麦位时，弹出锁麦/开麦操作
                if (isMineOnMasterPosition()) {
                    List<QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData> datas = new ArrayList<>();
                    // Sheet header, the seat number followed by the tip, e.g. index 3 gives "3"
                    // plus the tip text.
                    QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData item = new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(index + getString(R.string.msg_code_chat_mic_number_tip), getResources().getColor(R.color.color_333333), 17, null);
                    datas.add(item);

                    // An enabled seat offers locking, a locked one offers opening.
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
                        // Checks run in this order: locked seat, sync not finished, muted, already
                        // on another seat (switch), then apply.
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
            // With no god-seat info at all, we leave the queue right away.
            if (mGodHoweInfo == null) {
                pollQueueForGodMic(DemoCache.getAccount());
            } else {
                // The timeout is only checked when the recorded holder uid is non-empty and
                // differs from our own uid. Otherwise nothing is polled.
                if (mGodHoweInfo != null && !TextUtils.isEmpty(mGodHoweInfo.getUid()) && !mGodHoweInfo.getUid().equals(mUserBean.getUid())) {
                    // Local clock shifted by the server offset saved when the room detail loaded.
                    // Example: server 1,000,500 and local 1,000,000 give an offset of +500.
                    long nowTime = System.currentTimeMillis() + DemoCache.getTimeDiffWithServer();
                    int expandSec = 60;
                    // Seconds left on the god seat plus a 60-second grace. getCountDown() is in
                    // seconds and getStartTime() in milliseconds. Example: countdown 300, started
                    // 250,000 ms ago: (300000 - 250000) / 1000 + 60 = 110, so the seat is kept.
                    // Started 400,000 ms ago: -100 + 60 = -40, so the queue is polled. The
                    // division truncates toward zero.
                    int countDown = (int) ((mGodHoweInfo.getCountDown() * 1000 - (nowTime - mGodHoweInfo.getStartTime())) / 1000) + expandSec;
                    if (countDown <= 0) {
                        pollQueueForGodMic(DemoCache.getAccount());
                    }
                }
            }
        }

        // The mic list is always reloaded after a reconnect, whatever happened to the god seat.
        getAllMicList(null, false);
    }

    @Override
    protected void onDisconnected() {
        LogUtil.i("LiveActivity", "live on disconnected");
    }
    @Override
    protected void micMute(MicItemBaseView _mMicItemView) {
        super.micMute(_mMicItemView);
        // The parent handler always runs, even when the view is null.
        if (_mMicItemView == null) return;
        MicItemBaseView mMicItemView = getMicItemByAccount(DemoCache.getAccount());
        if (mMicItemView != null) {
            mMicItemView.stopAnim();
        }
        // Voice level 0 is broadcast and cached, so our speaking animation stops for everyone.
        MicHelper.getInstance().sendVoiceChangeMsg(roomId, 0);
        mVoiceNotificationCache.put(DemoCache.getAccount(), 0);
    }

    @Override
    protected void micSelfMute(String _account, boolean isMute) {
        if (TextUtils.isEmpty(_account)) return;
        ChannelConfig channelConfig = getChannelConfigDisaudio(_account, isMute);
        if (channelConfig == null) return;
        // Our state is not changed while we muted ourselves, so a change from someone else cannot
        // override it.
        if (_account.equals(DemoCache.getAccount()) && mMyMicPhoneState != ChatRoomMicPhoneState.MutedForSelf.getValue()) {
            // Muting from here is recorded as muted by another, and unmuting as normal.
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
        DemoCache.setRoomId(mRoomDetail.getRoomid());
        DemoCache.setLastEnterRoomId(mRoomDetail.getRoomid());
        DemoCache.setRoomIcon(mRoomDetail.getExtInfo().getIcon());
        DemoCache.setRoomName(mRoomDetail.getName());
    }

    private void getRoomDetail(String roomid) {
        if (mUserBean == null || TextUtils.isEmpty(roomid)) {
            return;
        }
        RequestClient.getRoomDetailByPwd(roomid, mRoomPwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int code) {
                e.printStackTrace();
                showToast(getString(R.string.msg_code_enter_room_failed));
                // Any failure to load the detail leaves the room.
                exitAndClearRoom();
            }

            @Override
            public void onResponse(String response, int code) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    mRoomDetail = stResponse.getObject(RoomDetail.class);
                    if (mRoomDetail != null) {
                        // setTitle fills mRoomPType, mRoomCType and mCategoryId from the detail,
                        // so it runs before getRoomData.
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
        // Rooms of ptype 3 never have the red packet open.
        if (mRoomPType == 3) {  // 该类型房间不获取红包
            ifRedPacketOpen = false;
            return;
        }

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
        // mRoomDetail must be non-null here.
        String roomId = mRoomDetail.getRoomid();
        String roomNo = mRoomDetail.getRoomNo();
        return !TextUtils.isEmpty(roomNo) ? roomNo : roomId;
    }

    private void setTitle() {
        ExtInfo extInfo = mRoomDetail.getExtInfo();
        // Missing ext info counts as type 0.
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

        // The second argument is true only when the creator and our account are both non-empty and
        // equal.
        setBlackRoomTitleCategory(mRoomDetail.getBlackTeamRoomInfo() == null ? "" : mRoomDetail.getBlackTeamRoomInfo().getCategoryName(),
                !TextUtils.isEmpty(mRoomDetail.getCreator()) && !TextUtils.isEmpty(DemoCache.getAccount()) && DemoCache.getAccount().equals(mRoomDetail.getCreator()) ? true : false);

        // The song button shows only in sound rooms.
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
        if (mMicEntries == null || mMicEntries.isEmpty()) {
            return null;
        }

        for (Entry<String, String> entry : mMicEntries) {
            // account must not be null, because equals is called on it.
            if (!TextUtils.isEmpty(entry.key) && account.equals(entry.key)) {
                return JSON.parseObject(entry.value, ChannelConfig.class);
            }
        }
        return null;
    }

    @Override
    protected void showMicList() {
        // With no seat data, seats 1 onward are disabled. Seat 0 is left untouched.
        if (mMicEntries == null || mMicEntries.isEmpty()) {
            for (int i = 1; i < getMicItemViewArray().length; i++) {
                getMicItemView(i).setEnable(i, false);
            }
            return;
        }
        boolean me = isMineOnMic();
        // 角色 1：主播，2：观众
        if (!me && mAgoraRole == 1 && mRtcEngine != null) {
            mAgoraRole = 2;
            mRtcEngine.setClientRole(mAgoraRole);
            MLog.e("chaisheng","不在麦上，有声音");
            updateViewForOffMic();
        } else if (me && mAgoraRole == 2 && mRtcEngine != null) {
            mAgoraRole = 1;
            mRtcEngine.setClientRole(mAgoraRole);
            MLog.e("chaisheng","在麦上，无声音");
        }
        setApplyMicButtonForRoomMode(me);
        // Seats are cleared before the mode-specific fill, so a seat missing from the entries
        // shows as empty.
        setEmptyMicView();//重置麦位显示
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
        if (mRoomMode == ChatRoomMould.PK_INNER.getValue() && isMaster) {
            if (mTeamPKInfo == null) {
                masterPKBtn.setVisibility(View.VISIBLE);
                masterPKBtn.setImageResource(R.mipmap.icon_pk_ent_n);
                return;
            }
            // Status 1 hides the button. Otherwise id 0 shows the entry icon and any other id
            // shows the once icon.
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
        // The hat holders are cleared first, so only data from this pass can put a hat on.
        getHatGirl = null;
        getHatBoy = null;
        setUpBlindView();
        String seldUid = null;
        if (isChosedForBlindStateTwo(DemoCache.getAccount())) {
            // The selected map is keyed by the DDID form of the account, not the account itself.
            seldUid = (String) mBlindRoomInfo.getSelected().get(Tools.getDDIDForAccount(DemoCache.getAccount()));
        }
        for (Entry<String, String> entry : mMicEntries) {
            String key = entry.key;
            String value = entry.value;
            // Only keys starting with "wp_" that have a non-empty value are seat entries. The key
            // is also the account used for the member lookup.
            if (!TextUtils.isEmpty(key) && key.startsWith("wp_") && !TextUtils.isEmpty(value)) {
                ChannelConfig channelConfig = JSON.parseObject(value, ChannelConfig.class);
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, key);
                // Blind and board rooms accept seat indexes 0 to 8. Entries whose member is not in
                // the member cache are skipped.
                if (member == null || channelConfig == null || channelConfig.getIndex() < 0 || channelConfig.getIndex() >= 9)
                    continue;
                ((MicItemBlindView) getMicItemView(channelConfig.getIndex())).setData(member, channelConfig.getIndex(), mBlindRoomInfo, channelConfig, mMicCountDownInfo);
                setMicDataForBlindLogic(seldUid, key, channelConfig);
            }
        }
        // States 0 and 4 show no hats.
        if (mBlindRoomInfo != null && mBlindRoomInfo.getState() != 0 && mBlindRoomInfo.getState() != 4) {
            // The girl's hat goes only on seats 1 to 4 and the boy's only on seats 5 to 8, and
            // only if that seat is still occupied.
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
                // True only when our own account is on seat 0.
                if (channelConfig.getIndex() == 0 && key.equals(DemoCache.getAccount())) {
                    findMainMic = true;
                }
                if (mBoardRoomInfo != null && channelConfig.getIndex() == mBoardRoomInfo.getIndex() &&
                        DemoCache.getAccount().equals(key)) {
                    onBoardMic = true;
                }
                // The member on the board seat, whoever it is. The check above is true only when
                // that member is us.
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
        if (mMicEntries == null) return;
        for (Entry<String, String> entry : mMicEntries) {
            String key = entry.key;
            String value = entry.value;
            if (!TextUtils.isEmpty(key) && key.startsWith("wp_") && !TextUtils.isEmpty(value)) {
                ChannelConfig channelConfig = JSON.parseObject(value, ChannelConfig.class);
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, key);
                // Game rooms only accept seat indexes 0 to 7.
                if (member == null || channelConfig == null || channelConfig.getIndex() < 0 || channelConfig.getIndex() >= 8)
                    continue;
                ((MicItemGameView) getMicItemView(channelConfig.getIndex())).setData(member, channelConfig, gamerMap, mMicCountDownInfo, gameState);
            }
        }
    }

}
