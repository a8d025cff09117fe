package com.gartavo.qiudai.avchart.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.callback.OnMicrophoneCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.CPPairSuccessedInfoBean;
import com.gartavo.qiudai.avchart.model.PointLocationBean;
import com.gartavo.qiudai.avchart.model.QueueMicBean;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicDialog;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicListDialog;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerAnimationView;
import com.gartavo.qiudai.avchart.ui.CPSussessAnimationViewV2;
import com.gartavo.qiudai.avchart.ui.MasterChooseMicIndexDialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.main.model.DicBean;
import com.gartavo.qiudai.widget.dialog.QMUIBottomSheet;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.valvavia.hyxmb.widget.permissions.MPermissions;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback, GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack,WhiteBoardView.WhiteBoardListener{

    private ApplyOnMicDialog applyOnMicDialog;
    ApplyOnMicListDialog applyOnMicListDialog = null;
    BlindRoomHeartValueBean getHatGirl = null;
    BlindRoomHeartValueBean getHatBoy = null;

    /**
     * Keeps the girl with the highest heart value. On a tie, the earlier mtime wins. For example,
     * if the holder has heart 5 and mtime 100, a new bean with heart 5 and mtime 90 replaces it,
     * while one with mtime 120 does not. It always returns the current holder.
     */
    private BlindRoomHeartValueBean addAndCompareGirlHeartValue(BlindRoomHeartValueBean newBlindRoomHeartValueBean){
        if (getHatGirl == null){
            getHatGirl = newBlindRoomHeartValueBean;
            return getHatGirl;
        }
        if (newBlindRoomHeartValueBean.getHeart() > getHatGirl.getHeart()){
            //交换数据
            getHatGirl = newBlindRoomHeartValueBean;
            return getHatGirl;
        }else if (newBlindRoomHeartValueBean.getHeart() == getHatGirl.getHeart()){
            //交换数据
            if (newBlindRoomHeartValueBean.getMtime() < getHatGirl.getMtime()){
                getHatGirl = newBlindRoomHeartValueBean;
                return getHatGirl;
            }else {
                return getHatGirl;
            }
        }else {
            return getHatGirl;
        }
    }

    /**
     * Uses the same rule as the girl side: the highest heart wins, and a tie goes to the smaller
     * mtime. It returns the current boy holder.
     */
    private BlindRoomHeartValueBean addAndCompareBoyHeartValue(BlindRoomHeartValueBean newBlindRoomHeartValueBean){
        if (getHatBoy == null){
            getHatBoy = newBlindRoomHeartValueBean;
            return getHatBoy;
        } else if (newBlindRoomHeartValueBean.getHeart() > getHatBoy.getHeart()){
            //交换数据
            getHatBoy = newBlindRoomHeartValueBean;
            return getHatBoy;
        }else if (newBlindRoomHeartValueBean.getHeart() == getHatBoy.getHeart()){
            //交换数据
            if (newBlindRoomHeartValueBean.getMtime() < getHatBoy.getMtime()){
                getHatBoy = newBlindRoomHeartValueBean;
                return getHatBoy;
            }else {
                return getHatBoy;
            }
        }else {
            return getHatBoy;
        }
    }


    @Override
    protected void clearValueForBlind() {
        // Resets both hat holders, so the next heart value received becomes the holder without any
        // comparison.
        getHatGirl = null;
        getHatBoy = null;

        maseterBlindBtn.setVisibility(View.GONE);
    }

    @Override
    protected void setMasterBlindOperate() {
        //设置坑主操作
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            // The blind button is shown only when the current user is seated on mic 0 in blind
            // mode.
            if (getMicItemView(0).getChatRoomMember() != null){
                if (getMicItemView(0).getChatRoomMember().getAccount().equals(DemoCache.getAccount())){
                    maseterBlindBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        // With no blind info, or in state 0 or 4, the hat holders are reset so the next round
        // starts comparing from empty.
        if (mBlindRoomInfo == null || mBlindRoomInfo.getState() == 0 || mBlindRoomInfo.getState() == 4){
            getHatGirl = null;
            getHatBoy = null;
        }


    }

    private void addChosePartnerQueue(PointLocationBean pointBean){
        // Starts playback only when the queue was empty. Otherwise the end listener of the
        // animation now playing picks up this entry, so two animations never run at once.
        if (mChosePartnerAnimationQueue.size() == 0){
            mChosePartnerAnimationQueue.add(pointBean);
            playChosePartnerAnimation(pointBean);
        }else {
            mChosePartnerAnimationQueue.add(pointBean);
        }
    }

    private PointLocationBean getFirstChosePartnerAnimationQueue(){
        PointLocationBean chosePartnerAnimationBean = null;
        if (mChosePartnerAnimationQueue.size() > 0){
            chosePartnerAnimationBean = mChosePartnerAnimationQueue.getFirst();
        }
        MLog.e("mChosePartnerAnimationQueue.size", "" + mChosePartnerAnimationQueue.size());
        return chosePartnerAnimationBean;
    }

    private void playChosePartnerAnimation(PointLocationBean pointBean){
        // A null head means the queue is empty, which ends the animation chain.
        if (pointBean == null){
            return;
        }
        int[] startPointArr = pointBean.getStart();
        int[] endPointArr = pointBean.getEnd();
        //临时处理获取mic view 的底部
        int height = getMicItemView(1).getMeasuredHeight();
        int width = getMicItemView(1).getMeasuredWidth();
        // The start and end points are moved to the centre of a mic item, using the size of item
        // 1. For example, with width 120, height 160 and start (40, 300), the start point becomes
        // (100, 380). If item 1 has not been measured yet, its size is 0 and no offset is applied.
        mChosePartnerAnimation.setStartAndEndPoint(startPointArr[0] + width / 2, startPointArr[1] + height / 2, endPointArr[0] + width / 2, endPointArr[1] + height / 2);

        mChosePartnerAnimation.setOnAnimationEndListener(new BlindChosePartnerAnimationView.onAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                // The queue head stays in the queue while it plays, so a size of 1 here means the
                // last queued animation has just ended. The pair check therefore runs once per
                // batch, not once per animation, and it runs before the head is removed.
                if (mChosePartnerAnimationQueue.size() == 1) {
                    //找到所有配对成功的数据
                    isStateFourChanged = false;
                    checkCPSuccess();

                    // The success animation starts only in blind state 3. In any other state, the
                    // pairs just queued stay queued.
                    if (mBlindRoomInfo != null &&  mBlindRoomInfo.getState() == 3){
                        playCPSuccessAnimation(getFirstCpSussessAnimationBean());
                    }
                }
                // The finished head is removed before the next one is read, so each entry plays
                // exactly once.
                if (mChosePartnerAnimationQueue.size() > 0){
                    mChosePartnerAnimationQueue.removeFirst();
                }
                playChosePartnerAnimation(getFirstChosePartnerAnimationQueue());
            }
        });
        mChosePartnerAnimation.startAnimation();
    }

    private void playCPSuccessAnimation(CPPairSuccessedInfoBean cpPairSuccessedInfoBean){
        final CPSussessAnimationViewV2 cpSussessAnimationView = ((CPSussessAnimationViewV2)findView(R.id.view_cp_success_layout));
        // An empty queue hides the view and ends the chain. The argument is ignored in that case.
        if (mCPSuccessedAnimationQueue.size() == 0){
            cpSussessAnimationView.setVisibility(View.GONE);
            return;
        }

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(cpSussessAnimationView, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimation.setDuration(1500).start();
        cpSussessAnimationView.setVisibility(View.VISIBLE);

        cpSussessAnimationView.setData(cpPairSuccessedInfoBean);
        // The current hat holders are passed as they stand, and either may be null.
        cpSussessAnimationView.setUserHat(getHatGirl,getHatBoy);

        cpSussessAnimationView.setOnViewClosedListener(new CPSussessAnimationViewV2.onViewClosedListener() {
            @Override
            public void viewClosed() {
                // On close, the entry just shown is dropped and the next one plays, so closing the
                // view is what moves the queue forward.
                if (mCPSuccessedAnimationQueue.size() > 0){
                    mCPSuccessedAnimationQueue.removeFirst();
                    cpSussessAnimationView.clearSvgaCache();
                }
                playCPSuccessAnimation(getFirstCpSussessAnimationBean());
            }
        });
    }

    private CPPairSuccessedInfoBean getFirstCpSussessAnimationBean(){
        CPPairSuccessedInfoBean cpPairSuccessedInfoBean = null;
        if (mCPSuccessedAnimationQueue.size() > 0){
            cpPairSuccessedInfoBean = mCPSuccessedAnimationQueue.getFirst();
        }
        MLog.e("mCPSuccessedAnimationQueue.size", "" + mCPSuccessedAnimationQueue.size());
        return cpPairSuccessedInfoBean;
    }

    private void checkCPSuccess(){
        if (mRoomMode == ChatRoomMould.BLIND.getValue()){
            if (mBlindRoomInfo == null) {
                return;
            }
            if (mBlindCPPairs == null){
                return;
            }
            // Every call appends all pairs again, stamped with this room id. Nothing removes
            // duplicates, so two calls enqueue each pair twice.
            for (CPPairSuccessedInfoBean pair:mBlindCPPairs) {
                pair.setRoomId(roomId);
                mCPSuccessedAnimationQueue.add(pair);
            }
            MLog.e("chaisheng", "mCPSuccessedAnimationQueue.size = " + mCPSuccessedAnimationQueue.size());
        }
    }

    private QMUITipDialog mTipDialog;

    private void tipDialogDissmiss(){
        if (!isDestroyed) {
            if (mTipDialog!=null) {
                mTipDialog.dismiss();
            }
        }
    }

    @Override
    protected String getHostId() {
        // Uses whoever sits on mic 0. It returns an empty string when that seat is empty or its
        // account is empty.
        ChatRoomMember contributionChatRoomMember = getMicItemView(0).getChatRoomMember();
        String anchorDaiDaiNumber = "";
        if (contributionChatRoomMember != null) {
            String anchor = contributionChatRoomMember.getAccount();
            if (!TextUtils.isEmpty(anchor)) {
                //若不做判断，麦上用户可能没有uid
                anchorDaiDaiNumber = Tools.getDaiDaiNumberFromAccount(anchor);
            }
        }
        return anchorDaiDaiNumber;
    }

    private void getDict() {
        RequestClient.getDicts(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.getCode() == 200) {
                    // The raw response is saved before parsing, so it is cached even when no
                    // DicBean can be read from it.
                    Preferences.saveString("dic",response);
                    DicBean dicBean = stResponse.getObject(DicBean.class);
                    if(dicBean == null)return;
                    if (dicBean.getPath() != null) {
                        // Both paths are replaced together or not at all, so the image and video
                        // heads never come from different responses.
                        if (!TextUtils.isEmpty(dicBean.getPath().getImgPath())
                                && !TextUtils.isEmpty(dicBean.getPath().getBaseVideoPath())) {
                            StaticData.IMAGE_HEAD = dicBean.getPath().getImgPath();
                            StaticData.VIDEO_HEAD = dicBean.getPath().getBaseVideoPath();
                        }
                    }
                    if (dicBean.getBarrageConfig() != null){
                        DemoCache.setDanmuLevel(dicBean.getBarrageConfig());
                    }
                    if(dicBean.getRoleList() != null){
                        DemoCache.setRoomRoles(dicBean.getRoleList());
                    }
                    if (dicBean.getRoomModeList() != null){
                        DemoCache.setRoomModes(dicBean.getRoomModeList());
                    }
                    long systemTime = dicBean.getSystemTime();
                    // Stores server time minus local time. For example, a server time of 1,000,500
                    // against a local time of 1,000,000 stores 500. A systemTime of 0 or less
                    // leaves the stored difference as it was.
                    if (systemTime>0) {
                        long l = System.currentTimeMillis();
                        DemoCache.setTimeDiffWithServer(systemTime-l);
                    }
                    DemoCache.setGodTrenchStatus(dicBean.getGodTrenchStatus());
                    StaticData.GUOQING_ON = dicBean.getIsNationShow() == 1;
                }
            }
        });
    }

    private void getToken() {
        UserBean userBean = Preferences.getUser();
        // Without a stored user, no token request is made.
        if (userBean == null) {
            return;
        }
        RequestClient.getToken(userBean.getUid(), userBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if(stResponse.getCode() == 200){
                    UserBean userBean = stResponse.getObject(UserBean.class);
                    DemoCache.setPhoneBindState(userBean.getIsBindPhone());
                    DemoCache.setBindPhone(userBean.getBindPhone());
                    DemoCache.setYouthStatus(userBean.getYouthStatus());
                    DemoCache.setIsSetYouth(userBean.getIsSetYouth());
                    DemoCache.setSysYouth(userBean.getSysYouth());
                }
            }
        });
    }

    private void toMasterMic() {
        String[] per = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        new MPermissions(this).request(per, () -> {
            // This runs only after both audio permissions are granted. The current user leaves any
            // seat and queue before index 0 is claimed.
            getMeetingName();
            mTipDialog.show();
            offMicAndPollQueue();
            mUserMicIndex = 0;
            if (mRtcEngine != null) {
                // 主播角色
                mAgoraRole = 1;
                mRtcEngine.setClientRole(mAgoraRole);
            }
            if (mChannelInfo != null) {
                ValvaviaDataAPI.sharedInstance().onEvent(this, null,
                        "语聊房间", "click", "上麦",
                        "roomid=" + roomId
                        + "&channelId=" + mChannelInfo.getChannelId()
                        + "&channelName=" + mChannelInfo.getChannelName()
                        + "&pushUrl=" + mChannelInfo.getPushUrl()
                        + "&rtmpPullUrl=" + mChannelInfo.getRtmpPullUrl()
                        + "&creator=" + mUserBean.getUid()
                        + "&index=0");
            }
            return null;
        }, (b) -> {
            showToast(DemoCache.getContext().getString(R.string.msg_code_prm_tips_open_mic));
            return null;
        });
    }

    @Override
    public void onCompleted(int type, String uid) {
        // Type 1 puts the current user on the master mic. Type 2 opens the seat chooser with no
        // preselected seat (-1). Type 3 takes the given user off, first from the queue by IM
        // account and then from the mic.
        switch (type) {
            case 1://自己上麦
                toMasterMic();
                break;
            case 2:
                showChooseMicIndexDialog(uid, StaticData.getIMHead() + uid, DemoCache.getAccount(), -1);
                ValvaviaDataAPI.sharedInstance().onEvent(this, null,
                        "语聊房间", "click", "点击用户卡片-抱TA上麦",
                        "roomid=" + roomId
                        + "&to=" + uid);
                break;
            case 3:
                showToast(getString(R.string.msg_code_take_off_mic_ok));
                pollQueue(StaticData.getIMHead() + uid, true, false);//用户下麦
                offOtherMicAndPollQueue(uid);
                ValvaviaDataAPI.sharedInstance().onEvent(this, null,
                        "语聊房间", "click", "点击用户卡片-抱TA下麦",
                        "roomid=" + roomId
                        + "&to=" + uid);
                break;
            default:
                break;
        }
    }

    private void showWaitMicDialog(int index) {
        // The master always gets the applicant list. Anyone else sees the list when their queue
        // state is 0 and sees nothing in state 1 or 102. Any other state opens the apply dialog.
        if (isMineOnMasterPosition()) { // 坑主
            showApplyMicListDialog();
        } else {
            if (onQueueMicState == 0) {
                showApplyMicListDialog();
            } else if (onQueueMicState != 1 &&
                    onQueueMicState != 102) {
                showApplyMicDialog(index);
            }
        }
    }

    private void showSwitchConfirm(int index) {
        MDialog mDialog = new MDialog(this);
        mDialog.setTitle(getString(R.string.picture_prompt));
        mDialog.setMessage(getString(R.string.msg_code_chat_long_text_c));
        mDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = Preferences.getUser();
                if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
                    return;
                }
                String uid = userBean.getUid();
                String account = StaticData.getIMHead() + uid;
                // The user applies for themselves with type 0, so the account is both the
                // applicant and the operator.
                rowMicrophone(index, uid, account, account, 0, new OnMicrophoneCompletedCallBack() {
                    @Override
                    public void onFinished(int code) {
                        showToast(getString(R.string.msg_code_chat_apply_for_wait_master_agree));
                    }
                });
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void showApplyMicListDialog() {
        // A new list dialog is built on every call, so it always shows the current applyQueues.
        applyOnMicListDialog = new ApplyOnMicListDialog();
        applyOnMicListDialog.setData(applyQueues, roomId, isMineOnMasterPosition());
        applyOnMicListDialog.setOperatOnClickListener(queueMicBean -> showButtomOnMicOperateDialog(queueMicBean, applyOnMicListDialog));
        applyOnMicListDialog.show(getSupportFragmentManager());
    }

    private void showApplyMicDialog(int index) {
        if (applyOnMicDialog == null) {
            applyOnMicDialog = new ApplyOnMicDialog();
        }

        // The listener is replaced on each call, so the reused dialog applies for the index passed
        // most recently.
        applyOnMicDialog.setApplyOnClickListener(new ApplyOnMicDialog.OnApplyListener() {
            @Override
            public void apply() {
                UserBean userBean = Preferences.getUser();
                if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
                    return;
                }
                String uid = userBean.getUid();
                String account = StaticData.getIMHead() + uid;
                rowMicrophone(index, uid, account, account, 0, new OnMicrophoneCompletedCallBack() {
                    @Override
                    public void onFinished(int code) {
                        applyOnMicDialog.dismiss();
                    }
                });
            }
        });
        // This keeps the reused fragment from being added twice.
        if (!applyOnMicDialog.isAdded()) {
            applyOnMicDialog.show(getSupportFragmentManager());
        }
    }


    /**
     * 上麦申请相关请求
     * 0 申请上麦
     * 1 同意并上麦
     * 2 驳回申请
     *
     * @param index
     * @param uid
     * @param accid
     * @param operateId
     * @param type
     * @param callBack
     */
    private void rowMicrophone(int index, String uid, String accid, String operateId, int type, OnMicrophoneCompletedCallBack callBack) {
        // With no room id, the method returns silently and the callback never runs.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (!isDestroyed()) {
            mTipDialog.show();
        }
        //roomId, atIndex, uid, account, operationAccountId, operationType
        RequestClient.rowMicrophone(roomId, index, uid, accid, operateId, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // The callback runs only on success, and always with code 1. A failure shows the
                // server message, if there is one, instead.
                if (stResponse.isSuccess()) {// 申请成功
                    if (callBack != null) {
                        callBack.onFinished(1);
                    }
                } else {
                    if (!TextUtils.isEmpty(stResponse.getMessage())) {
                        showToast(stResponse.getMessage());
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }
        });
    }

    private void showButtomOnMicOperateDialog(QueueMicBean queueMicBean, ApplyOnMicListDialog applyOnMicListDialog) {

        List<QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData> data = new ArrayList<>();

        // In queue state 0 the only action is cancelling the application. In any other state the
        // choices are agree and reject. Cancel is always offered last.
        if (onQueueMicState == 0) {
            data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                    .msg_code_chat_cancel_apply), getResources().getColor(R.color.color_333333), 16, null));
        } else {
            data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                    .agree), getResources().getColor(R.color.color_333333), 16, null));
            data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                    .msg_code_chat_bohui), getResources().getColor(R.color.color_333333), 16, null));
        }
        data.add(new QMUIBottomSheet.BottomListSheetBuilder.BottomSheetListItemData(getString(R.string
                .msg_code_chat_cancel), getResources().getColor(R.color.color_333333), 16, null));


        QMUIBottomSheet.BottomListSheetBuilder bottomSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        for (int i = 0; i < data.size(); i++) {
            bottomSheetBuilder.addItem(data.get(i));
        }
        bottomSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                if (tag.equals(getString(R.string.msg_code_chat_cancel_apply))) {
                    // The queue entry is keyed by the "queue_" prefix plus the uid, not by the IM
                    // account.
                    pollQueue("queue_" + queueMicBean.getUid(), false, false);
                    applyOnMicListDialog.dismiss();
                } else if (tag.equals(getString(R.string.agree))) {//同意
                    showChooseMicIndexDialog(queueMicBean.getUid(), queueMicBean.getAccount(), DemoCache.getAccount(), queueMicBean.getIndex());
                } else if (tag.equals(getString(R.string.msg_code_chat_bohui))) {//拒绝
                    // A rejection is sent as type 2 with no callback, so the only feedback is the
                    // server message when it fails.
                    rowMicrophone(queueMicBean.getIndex(), queueMicBean.getUid(), queueMicBean.getAccount(), DemoCache.getAccount(), 2, null);
                } else if (tag.equals(getString(R.string.msg_code_chat_cancel))) {
                    dialog.dismiss();
                }
            }
        }).build().show();
    }


    MasterChooseMicIndexDialog masterChooseMicIndexDialog;

    private void showChooseMicIndexDialog(String uid, String account, String operateAccountid, int index) {
        masterChooseMicIndexDialog = new MasterChooseMicIndexDialog(this);
        masterChooseMicIndexDialog.setData(roomId, mMicEntries, index, mRoomMode);
        masterChooseMicIndexDialog.setOnConfirmButtonClickListener(new MasterChooseMicIndexDialog.OnConfirmButtonClick() {
            @Override
            public void masterChooseMicIndexOk(int masterChooseMicIndex) {
                rowMicrophone(masterChooseMicIndex, uid, account, operateAccountid, 1, new OnMicrophoneCompletedCallBack() {
                    @Override
                    public void onFinished(int code) {
                        // After a successful move onto the mic, message 6 carries the uid and is
                        // posted with a 15 * 1000 = 15000 ms delay.
                        MicHelper.getInstance().takeOnMic(roomId, account);
                        Message msg = new Message();
                        msg.what = 6;
                        msg.obj = uid;
                        mPostHandler.sendMessageDelayed(msg, 15 * 1000);
                    }
                });
            }
        });
        masterChooseMicIndexDialog.show();
    }

}
