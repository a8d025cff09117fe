package com.gartavo.qiudai.avchart.activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.doodle.TransactionCenter;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.LiveOperationHelper;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.BoardDataBean;
import com.gartavo.qiudai.avchart.model.BoardNineToFourDataBean;
import com.gartavo.qiudai.avchart.model.LabaReceiveInfoBean;
import com.gartavo.qiudai.avchart.model.NationalDayGiftBean;
import com.gartavo.qiudai.avchart.model.OpenBoxGiftBean;
import com.gartavo.qiudai.avchart.model.UserDanmuInfoBean;
import com.gartavo.qiudai.avchart.model.UserLabaInfoBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.BoardSigleEndDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.OpenBoxGetGiftDialog;
import com.gartavo.qiudai.avchart.ui.OpenBoxGetGiftForNationalDayDialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.widget.PropsDanmuBuyDialog;
import com.gartavo.qiudai.widget.danmuku.model.DanmakuEntity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.DanMuBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.BindPhoneDialog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Abstract base for live room screens. It holds the horn (laba), danmu, mic queue and drawing
 * board handling shared by its subclasses.
 */
public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {

    // 是否已销毁
    protected boolean isDestroyed = false;

    // 用户信息
    protected UserBean mUserBean;
    protected UserLabaInfoBean mUserLabaInfo; //喇叭
    protected UserDanmuInfoBean mUserDanmuInfo; //弹幕
    // 房间ID
    protected String roomId;

    // 消息滚动列表
    protected MessageRecycleViewEx messageListPanel;

    /************************* UI *******************************/
    protected TextView mDanmuCount;
    private RoundedImageView mLabaUserHead;
    private TextView mLabaCount;
    protected RelativeLayout mPaidanLayout;
    // 派单按钮文字
    protected TextView mPaidanButtonText;
    protected RelativeLayout mLabaLayout;
    private TextView mLabaContent;
    private ImageView mGoRoomForLaba;
    private Animation labaStart;
    private Animation labaEnd;
    /**
     * Broadcasts waiting to play. The head is the one currently on screen, so a non-empty queue
     * means a broadcast is already showing.
     */
    protected LinkedList<LabaReceiveInfoBean> mLabaBrocastAnimationQueue = new LinkedList<>();
    protected WhiteBoardView mBoardLiveView;
    // 上麦申请队列
    protected List<Entry<String, String>> applyQueues = new ArrayList<>();
    protected ImageView mIvQueueMic;
    protected TextView mTvQueueNumber;
    /**
     * Compared with ChatRoomMould.DISPATCH to switch the apply-mic and paidan buttons.
     */
    protected int mRoomMode = 0;

    /**
     * Does nothing for a null bean. Empty content and a muted user are refused with a toast before
     * any request is sent.
     */
    private void sendADanmu(String content, final DanMuBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.msg_code_chat_enter_content_tips));
            return;
        }
        if (isMineMuted()) {
            showToast(getString(R.string.msg_code_chat_muted_for_cannot_senddanmu));
            return;
        }
        // The content is URL-encoded here, and receivers decode it with Tools.decodeUrl.
        RequestClient.sendDanmu(mUserBean.getUid(), mUserBean.getAccessToken(), roomId,
                Tools.encodeUrl(content),
                bean.getToolNo() + "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            // The local count drops by one only for a bean with id 1 while the
                            // stored amount is positive. Other danmu types leave the badge alone.
                            if (mUserDanmuInfo != null
                                    && mUserDanmuInfo.getAmount() > 0 && bean.getId() == 1) {
                                mUserDanmuInfo.setAmount(mUserDanmuInfo.getAmount() - 1);
                                if (mUserDanmuInfo.getAmount() > 0) {
                                    mDanmuCount.setVisibility(View.VISIBLE);
                                    // Counts above 99 show "…". For example, 100 shows "99" after
                                    // the decrement, while 101 drops to 100 and shows "…".
                                    mDanmuCount.setText(mUserDanmuInfo.getAmount() > 99 ? "…" : mUserDanmuInfo.getAmount() + "");
                                } else {
                                    mDanmuCount.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Failure codes: 4 opens the danmu purchase dialog, 2 opens recharge
                            // at the bean's price, 3 asks for phone binding, and anything else
                            // toasts the server message.
                            if (resp.getCode() == 4) {
                                new PropsDanmuBuyDialog(LivePlayerBaseActivity.this).show();
                            } else if (resp.getCode() == 2) {
                                showRechargeDialog(bean.getPrice(), true, 3);
                            } else if (resp.getCode() == 3) {
                                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(LivePlayerBaseActivity.this);
                                bindPhoneDialog.setFrom(true);
                                bindPhoneDialog.show();
                            } else {
                                showToast(resp.getMessage());
                            }
                        }
                    }
                });
    }

    private void sendALaba(final String content) {
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.msg_code_chat_enter_content_tips));
            return;
        }
        if (isMineMuted()) {
            showToast(getString(R.string.msg_code_chat_muted_for_cannot_sendlaba));
            return;
        }
        MLog.e("chaisheng", "hostId = " + getHostId());
        RequestClient.sendLaba(mUserBean.getUid(), mUserBean.getAccessToken(), Tools.encodeUrl(content),
                roomId, getHostId(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            // The response replaces the whole cached horn info, so the badge
                            // reflects the server's remaining quantity.
                            mUserLabaInfo = resp.getObject(UserLabaInfoBean.class);
                            if (mUserLabaInfo != null) {
                                mLabaCount.setVisibility(mUserLabaInfo.getQuantity() > 0 ? View.VISIBLE : View.GONE);
                                mLabaCount.setText(mUserLabaInfo.getQuantity() > 99 ? "…" : mUserLabaInfo.getQuantity() + "");
                            }
                        } else {
                            if (resp.getCode() == 2) {
                                // If no horn info has been loaded yet, recharge is offered with a
                                // price of 0.
                                showRechargeDialog(mUserLabaInfo != null ? mUserLabaInfo.getPrice() : 0, true, 3);
                            } else if (resp.getCode() == 3) {
                                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(LivePlayerBaseActivity.this);
                                bindPhoneDialog.setFrom(true);
                                bindPhoneDialog.show();
                            } else {
                                showToast(resp.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Builds a type-1 danmaku entry. Nick and avatar are filled only when the sender is in the
     * member cache; otherwise only the decoded text is set.
     */
    private void onReceivedADanmu(String extra, DanMuBean bean, String account) {
        DanmakuEntity boldDanmuEntity = new DanmakuEntity();
        boldDanmuEntity.setType(1);
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, account);
        if (chatRoomMember != null) {
            boldDanmuEntity.setName(chatRoomMember.getNick());
            boldDanmuEntity.setAvatar(chatRoomMember.getAvatar());
        }
        boldDanmuEntity.setText(Tools.decodeUrl(extra));
        addRoomDanmaku(boldDanmuEntity, bean);
    }

    private void getUserExtraInfo() {
        getUserLabaInfo();
        getUserDanmuInfo();
    }

    private void getUserLabaInfo() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.userLabaInfo(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mUserLabaInfo = resp.getObject(UserLabaInfoBean.class);
                    if (mUserLabaInfo != null) {
                        mLabaCount.setVisibility(mUserLabaInfo.getQuantity() > 0 ? View.VISIBLE : View.GONE);
                        mLabaCount.setText(mUserLabaInfo.getQuantity() > 99 ? "…" : mUserLabaInfo.getQuantity() + "");
                        // Besides the badge, this response also updates the cached wealth level.
                        DemoCache.setWealthLevel(mUserLabaInfo.getLevel());
                    }
                }
            }
        });
    }

    private void getUserDanmuInfo() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.userDanmuInfo(1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mUserDanmuInfo = resp.getObject(UserDanmuInfoBean.class);
                    if (mUserDanmuInfo != null && mUserDanmuInfo.getAmount() > 0) {
                        mDanmuCount.setVisibility(View.VISIBLE);
                        mDanmuCount.setText(mUserDanmuInfo.getAmount() > 99 ? "…" : mUserDanmuInfo.getAmount() + "");
                    }
                }
            }
        });
    }

    private void onReceivedLaba(Map<String, Object> remoteExtension) {
        // A stored value of 1 means the user has switched room horn broadcasts off, so incoming
        // ones are dropped.
        if (Preferences.getInt("key_room_set_laba", 0) == 1) {
            return;
        }
        // The enter and exit animations are loaded once and reused for every broadcast.
        if (labaStart == null) {
            labaStart = AnimationUtils.loadAnimation(LivePlayerBaseActivity.this, R.anim.follow_anim_from_right_to_center);
        }
        if (labaEnd == null) {
            labaEnd = AnimationUtils.loadAnimation(LivePlayerBaseActivity.this, R.anim.follow_anim_from_center_to_left);
        }
        // The extension map is serialized to JSON and parsed back so fastjson can bind it to the
        // bean.
        LabaReceiveInfoBean bean = JSON.parseObject(JSON.toJSONString(remoteExtension), LabaReceiveInfoBean.class);
        addLabaBrocastQueue(bean);
    }

    private void playLabaBrocast(final LabaReceiveInfoBean bean) {
        // A bean without a sender is not played, because setupLabaView reads the avatar and
        // nickname from it.
        if(bean!=null&&null==bean.getFromUser()){
            return;
        }
        if (bean == null) {
            return;
        }
        mLabaLayout.setVisibility(View.VISIBLE);
        mLabaLayout.startAnimation(labaStart);
        setupLabaView(bean);
        // Message 5 on endAnimHandler is sent 8000 ms after the enter animation starts.
        Message msg = new Message();
        msg.what = 5;
        endAnimHandler.sendMessageDelayed(msg, 8 * 1000);
    }

    /**
     * Playback starts only when the queue was empty before this add. Beans added while one is
     * showing just wait in the queue.
     */
    private void addLabaBrocastQueue(LabaReceiveInfoBean bean) {
        if (mLabaBrocastAnimationQueue.size() == 0) {
            mLabaBrocastAnimationQueue.add(bean);
            playLabaBrocast(bean);
        } else {
            mLabaBrocastAnimationQueue.add(bean);
        }
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    private LabaReceiveInfoBean pollFristForLabaQueue() {
        if (mLabaBrocastAnimationQueue.size() > 0) {
            return mLabaBrocastAnimationQueue.getFirst();
        }
        return null;
    }

    private void findLabaView() {
        mLabaLayout = findView(R.id.layout_laba);
        mLabaUserHead = findView(R.id.iv_laba_user_head);
        mGoRoomForLaba = findViewById(R.id.btn_go);
        mLabaContent = findViewById(R.id.tv_laba_content);
    }

    private void setupLabaView(final LabaReceiveInfoBean labaReceiveInfoBean) {
        mLabaUserHead.setImageUrl(labaReceiveInfoBean.getFromUser().getAvatar());
        mLabaContent.setText(labaReceiveInfoBean.getFromUser().getNickname() + ":" + Tools.decodeUrl(labaReceiveInfoBean.getMsg()));
        mGoRoomForLaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping go inside the same room only shows a toast. An empty or different room
                // id leaves through logoutChatRoom with the target room's name and id.
                if (!TextUtils.isEmpty(labaReceiveInfoBean.getRoomid()) && roomId.equals(labaReceiveInfoBean.getRoomid())) {
                    showToast(getString(R.string.msg_code_chat_already_in_room));
                } else {
                    logoutChatRoom(R.string.jump_other_live, labaReceiveInfoBean.getRoomname(), labaReceiveInfoBean.getRoomid());
                }
            }
        });
    }

    private void onReceivedBoxGift(OpenBoxGiftBean bean) {
        if (bean == null) return;
        OpenBoxGetGiftDialog dialog = new OpenBoxGetGiftDialog(this, false);
        dialog.setData(bean);
        dialog.show();
        // The open-box message takes a list of gift ids. Here it holds only this bean's gift id,
        // while the count comes from getGiftNum.
        List<Integer> giftNum = new ArrayList<>();
        giftNum.add(bean.getGiftId());
        // 发送模拟礼物消息
        MicHelper.getInstance().sendOpenBoxMsg(getMessageListPanel(), roomId, DemoCache.getAccount(), bean.getBoxName(), bean.getGiftNum(), giftNum, true);
    }

    private void onReceivedGQBoxGift(NationalDayGiftBean bean) {
        if (bean == null) return;
        OpenBoxGetGiftForNationalDayDialog dialog = new OpenBoxGetGiftForNationalDayDialog(this, false);
        dialog.setData(bean);
        dialog.show();
    }

    /**
     * 房间角色操作
     *
     * @param toUserId   目标用户account
     * @param type       操作类型
     * @param onComplete 回调
     */
    protected void operationRoomRole(String toUserId, final int type, OnCompletedCallBack onComplete) {
        // An empty target account is sent as an empty DDID. The same value is handed to the
        // callback together with the type.
        final String finalToUserId = !TextUtils.isEmpty(toUserId) ? Tools.getDDIDForAccount(toUserId) : "";
        RequestClient.operationRoomRole(toUserId, type, roomId, finalToUserId,
                Tools.getPhoneBrand(), Tools.getVersionName(DemoCache.getContext()), "", "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_exception));
                        return;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            if (onComplete != null) {
                                onComplete.onCompleted(type, finalToUserId);
                            }
                        } else {
                            // Failures with an empty message are silent.
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                showToast(resp.getMessage());
                            }
                        }
                    }
                });
    }

    protected void setApplyMicButtonForRoomMode(boolean isON) {
        // When off, dispatch mode shows the order label at text size 10, and the paidan button
        // appears only for users whose ifGod is 1. Other modes hide the label.
        if (isON == false) {
            if (mRoomMode == ChatRoomMould.DISPATCH.getValue()) {
                int s = 10;
                mTvQueueNumber.setTextSize(s);
                mTvQueueNumber.setVisibility(View.VISIBLE);
                mIvQueueMic.setImageResource(R.mipmap.icon_onwheat_bg);
                mTvQueueNumber.setText(getString(R.string.msg_code_chat_apply_mic_button_text_diandan));
                mPaidanButtonText.setText(getString(R.string.msg_code_chat_paidan_button_text));
                mPaidanLayout.setVisibility(mUserBean != null && mUserBean.getIfGod() == 1 ? View.VISIBLE : View.GONE);
            } else {
                mTvQueueNumber.setVisibility(View.GONE);
                mIvQueueMic.setImageResource(R.mipmap.icon_onwheat);
            }
        } else {
            // When on, paidan appears only in dispatch mode while the current user is on the
            // master position.
            mPaidanLayout.setVisibility(mRoomMode == ChatRoomMould.DISPATCH.getValue() && isMineOnMasterPosition() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The position is 1-based, and 0 means not queued. For example, a match at list index 2
     * returns 3.
     */
    protected int getMicQueueIndex() {
        for (int i = 0; i < applyQueues.size(); i++) {
            if (applyQueues.get(i).key.equals(LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount()))) {
                return ++i;
            }
        }
        return 0;
    }

    private void onReceivedBoardData(Map<String, Object> remoteExtension) {
        BoardDataBean boardDataBean = JSON.parseObject(JSON.toJSONString(remoteExtension), BoardDataBean.class);
        if (boardDataBean != null) {
            TransactionCenter.getInstance().onReceive(roomId, DemoCache.getAccount(), boardDataBean.getData());
        }
    }

    private void boardStartChooseWord(Map<String, Object> remoteExtension, IMMessage message) {
        int indexOnMic = -1;
        int sessId = -1;
        int uid = 0;
        // The casts run in order, so a missing or non-Integer value keeps the defaults for it and
        // every later key. For example, without "sessid", sessId stays -1 and uid stays 0, while
        // index keeps its parsed value.
        try {
            indexOnMic = (Integer) remoteExtension.get("index");
            sessId = (Integer) remoteExtension.get("sessid");
            uid = (Integer) remoteExtension.get("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only mic indexes 0 to 8 are valid. The chooser's seat gets a 15 second countdown.
        if (indexOnMic >= 0 && indexOnMic < 9) {
            ((MicItemBoardView) getMicItemView(indexOnMic)).startCountDown(15);
            // The draw user is taken from mic seat 0, whoever is choosing.
            String drawUserID = getMicItemView(0).getChatRoomMember() != null ? getMicItemView(0).getChatRoomMember().getAccount() : "";
            if (isMineOnMicIndex(DemoCache.getAccount()) == indexOnMic) { //如果是我选词
                //获取选词信息
                mBoardLiveView.queryRandThesaurus(drawUserID, roomId);

                // The session is set only when a sessid was parsed.
                if (sessId >= 0) {
                    mBoardLiveView.setSessionInfo(sessId, indexOnMic);
                }
            } else {
                // Everyone other than the chooser sees the waiting view for the chooser's uid.
                mBoardLiveView.setWaiterView(roomId, uid + "");
            }
            messageListPanel.inComingMessage(message);
        }
        //清除麦位
        MicItemBaseView[] baseViews = getMicItemViewArray();
        for (MicItemBaseView view : baseViews) {
            if (view.getIndex() != indexOnMic && view instanceof MicItemBoardView) {
                ((MicItemBoardView) view).cancelCountDown();
                ((MicItemBoardView) view).clearTopState();
            }
        }

    }

    private void boardStartDrawWord(Map<String, Object> remoteExtension) {
        int indexOnMic = -1;
        try {
            indexOnMic = (Integer) remoteExtension.get("index");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawing gets a 90 second countdown on the drawer's seat.
        if (indexOnMic >= 0 && indexOnMic < 9) {
            ((MicItemBoardView) getMicItemView(indexOnMic)).startCountDown(90);
        }
        //清除麦位
        MicItemBaseView[] baseViews = getMicItemViewArray();
        for (MicItemBaseView view : baseViews) {
            // Unlike the choose step, seats whose own index is outside 0 to 8 are skipped here.
            if (view.getIndex() >= 0 && view.getIndex() < 9) {
                if (view.getIndex() != indexOnMic && view instanceof MicItemBoardView) {
                    ((MicItemBoardView) view).cancelCountDown();
                    ((MicItemBoardView) view).clearTopState();
                }
            }
        }
    }

    private void boardSignEnd(Map<String, Object> remoteExtension) {

        BoardNineToFourDataBean dataBean = JSON.parseObject(JSON.toJSONString(remoteExtension), BoardNineToFourDataBean.class);
        if (dataBean != null) {
            // The end dialog appears only when the message carries an answer and the activity is
            // not destroyed.
            if (!TextUtils.isEmpty(dataBean.getAnswer())) {
                if (isDestroyed) {
                    return;
                }
                BoardSigleEndDialog dialog = new BoardSigleEndDialog(LivePlayerBaseActivity.this);
                dialog.setViewInitedListener(new BoardSigleEndDialog.ViewInitedListenr() {
                    @Override
                    public void inited(ImageView imageView) {
                        // getSnot receives the dialog's image view before clearBoard runs. Keep
                        // this order so the board is not cleared first.
                        if (mBoardLiveView != null) {
                            mBoardLiveView.getSnot(imageView);
                            mBoardLiveView.clearBoard();
                        }
                    }
                });
                dialog.setData(dataBean, roomId);
                dialog.show();

            }
        }
    }


}
