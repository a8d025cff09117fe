package com.gartavo.qiudai.avchart.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.NationalDayGiftBean;
import com.gartavo.qiudai.avchart.model.OpenBoxGiftBean;
import com.gartavo.qiudai.avchart.module.LikeAttachment;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.RoomInnerPKResultDialog;
import com.gartavo.qiudai.avchart.ui.RoomPKWaitV2Dialog;
import com.gartavo.qiudai.avchart.ui.periscope.PeriscopeLayout;
import com.gartavo.qiudai.session.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import java.util.List;
import java.util.Map;

/**
 * 娱乐频道基础类
 */

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    private static final String TAG = LivePlayerBaseActivity.class.getSimpleName();

    protected String roomId;
    protected UserBean mUserBean;
    protected PeriscopeLayout periscopeLayout;
    protected MessageRecycleViewEx messageListPanel;
    protected int mRoomMode = 0;


    /**
     * 初始化聊天室的观察者
     */

    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty() || messageListPanel == null) {
                return;
            }
            for (ChatRoomMessage message : messages) {
                // 过滤不是同一个聊天室的消息
                if (TextUtils.isEmpty(message.getSessionId()) || !message.getSessionId().equals(roomId))
                    continue;
                if (message.getMsgType().getValue() == MsgTypeEnum.custom.getValue()) {
                    // 如果是自定义消息
                    DefaultCustomAttachment attacent = (DefaultCustomAttachment) message.getAttachment();
                    Map extension = message.getRemoteExtension();
                    if (extension == null) {
                        if (attacent != null && !TextUtils.isEmpty(attacent.getContent())) {
                            extension = JSON.parseObject(attacent.getContent(), new TypeReference<Map<String, Object>>() {
                            });
                            message.setRemoteExtension(extension);
                        }
                    }
                    Log.d("ZZYY", String.valueOf(extension));
                    if (extension == null || !extension.containsKey("action")) {
                        continue;
                    }
                    if (extension.get("action") == null) return;
                    // 获取操作的action 标识 代表不同的类型
                    String action = extension.get("action").toString();
                    MLog.e("自定义消息action：" + action);
                    if (action.equals("1-1")) {
                        // 1-1: 房间开关,5分钟房间自动关闭
                        buildOpenRoomMsg(extension, message);
                    } else if (action.equals("1-2")) {
                        // 1-2 关闭房间
                        closeRoom();
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("2-1")) {
                        // 2-1 送人一个礼物  使用加号累加的形式
                        onReceivedGift(extension, message);
                    } else if (action.equals("2-2")) {
                        // 2-2 点亮心愿单消息
                        messageListPanel.inComingMessage(message);
                        checkIsWish(message);
                    } else if (action.equals("2-3")) {
                        // 2-3 送人全服礼物
                        onReceivedOverAllGift(extension);
                    } else if (action.equals("2-4")) {
                        // 2-4 弹幕会有瞬殺特效
                        showMagicEmoticon(extension);
                    } else if (action.equals("2-5")) {
                        // 2-5 打开盲盒显示 顶部通知
                        buildOpenBoxTopNotice(extension);
                    } else if (action.equals("2-6")) {
                        // 2-6 打开盲盒显示 消息通知
                        buildOpenBoxMsg(extension, message);
                    } else if (action.equals("2-7")) {
                        // 2-7 软否--升级提示
                        upgradePrompt(extension);
                    } else if (action.equals("2-8")) {
                        // 2-8 衝鋒號角進攻
                        upgradeCFPrompt(extension);
                    } else if (action.equals("2-9")) {
                        // 2-9 全服排行榜上榜通知，新人榜
                        if (message.getChatRoomMessageExtension() != null &&
                                message.getChatRoomMessageExtension().getSenderExtension() != null) {
                            if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                    "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                continue;// 隐身进入
                            }
                        }
                        onlineAnim(extension, 9);
                    } else if (action.equals("2-10")) {
                        // 2-10 全服排行榜上榜通知，富豪榜
                        if (message.getChatRoomMessageExtension() != null &&
                                message.getChatRoomMessageExtension().getSenderExtension() != null) {
                            if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                    "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                continue;// 隐身进入
                            }
                        }
                        onlineAnim(extension, 10);
                    } else if (action.equals("2-11")) {
                        // 2-11 全服排行榜上榜通知，CP榜
                        if (message.getChatRoomMessageExtension() != null &&
                                message.getChatRoomMessageExtension().getSenderExtension() != null) {
                            if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                    "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                continue;// 隐身进入
                            }
                        }
                        onlineAnim(extension, 11);
                    } else if (action.equals("3-1")) {
                        // 3-1 上麦信息，避免重复发送，只发用户自己上麦消息
                        // 发送方 application
                        // 接收方 包含 上麦人
                        if (extension.containsKey("account")) {
                            if (extension.get("account").toString().equals(DemoCache.getAccount())) {
                                String account = message.getFromAccount();//从谁那里收到的消息
                                takeOnMic(account);
                            }
                        }
                    } else if (action.equals("3-2")) {
                        // 3-2 审核推荐
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("4-1")) {
                        // 4-1  最大歌单数量信息

                    } else if (action.equals("4-2")) {
                        // 4-2 接收下麦信息
                    } else if (action.equals("4-3")) {
                        // 4-3  更新当前用户财富等级
                        updateCaifuRank();
                    } else if (action.equals("5-1")) {
                        // 5-1 改变音量亮
                        if (extension.containsKey("volumn")) {
                            int volumn = (int) extension.get("volumn");
                            volumnChange(message.getFromAccount(), volumn);
                        }
                    } else if (action.equals("5-2")) {
                        // 5-2 关闭自己麦头
                        if (extension.containsKey("account")) {
                            boolean disAudio = (boolean) extension.get("disAudio");
                            micSelfMute(extension.get("account").toString(), disAudio);
                        }
                    } else if (action.equals("5-3")) {
                        // 5-3 控制闭麦相关状态
                        controlMicStateForGameWodi(extension);
                    } else if (action.equals("6-1")) {
                        //6-1 全服cp提示
                        onReceivedOverAllCPSuccess(extension);
                    } else if (action.equals("7-1")) {
                        // 7-1 弹幕
                        onReceivedADanmu(extension, message.getFromAccount());
                    } else if (action.equals("8-1")) {
                        // 8-1 喇叭
                        onReceivedLaba(extension);
                    } else if (action.equals("9-1")) {
                        // 9-1 画板游戏准备
                        if (mRoomMode == ChatRoomMould.BOARD.getValue())
                            onReceivedBoardData(extension);
                    } else if (action.equals("9-2")) {
                        // 9-2 画板开始随机选择画词的人
                        if (mRoomMode == ChatRoomMould.BOARD.getValue())
                            boardStartChooseWord(extension, message);
                    } else if (action.equals("9-3")) {
                        // 9-3 画板开始画词
                        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                            boardStartDrawWord(extension);
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (action.equals("9-4")) {
                        // 9-4 画板签到结束
                        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                            boardSignEnd(extension);
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (action.equals("9-5")) {
                        // 9-5 画板游戏结束
                        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
                            boardGameEnd(extension);
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (action.equals("11-1")) {
                        // 11-1 空信息  只是发送信息到群中 没有任何操作
                        messageListPanel.inComingMessage(message);
                    } else if ("12-1".equals(action)) {
                        // 12-1 关闭红包
                        hideRedPacket();
                    } else if ("12-2".equals(action)) {
                        // 12-2 抢红包次数动画
                        onReceivedOverRedPacket(extension);
                    } else if (action.equals("12-3")) {
                        // 12-3 骰子
                        showDiceEmoticon(extension);
                    } else if (action.equals("12-5")) {
                        // 发布会 清屏
                        clearMessageChat();
                    } else if ("12-6".equals(action)) {
                        // 房间更新红包消息推送
                        onRoomRedPacketUpdate(extension);
                    } else if (action.equals("20-5")) {
                        // 美丽公告
                        buildBeautifulNoNotice(extension);
                    } else if (action.equals("50-1")) {
                        // 50-1 开盒礼物动画，仅自己发出的消息延迟展示
                        final OpenBoxGiftBean giftBean = JSON.parseObject(JSON.toJSONString(extension), OpenBoxGiftBean.class);
                        if (message != null && !TextUtils.isEmpty(message.getFromAccount())) {
                            if (message.getFromAccount().equals(StaticData.getIMHead() + mUserBean.getUid())) {
                                endAnimHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onReceivedBoxGift(giftBean);
                                    }
                                }, 500);
                            }
                        }
                    } else if (action.equals("50-2")) {
                        // 50-2 盲盒红包
                        final NationalDayGiftBean giftBean = JSON.parseObject(JSON.toJSONString(extension), NationalDayGiftBean.class);
                        if (giftBean != null) {
                            if (message != null && !TextUtils.isEmpty(message.getFromAccount())) {
                                if (message.getFromAccount().equals(StaticData.getIMHead() + mUserBean.getUid())) {
                                    endAnimHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onReceivedGQBoxGift(giftBean);
                                        }
                                    }, 500);
                                }
                            }
                            MicHelper.getInstance().saveOpenBoxGiftMsg(messageListPanel, roomId, giftBean, message.getFromAccount());
                        }
                    } else if ("50-50".equals(action)) {
                        // 盲盒礼物倒计时
                        onReceivedOverBox(extension);
                    } else if (action.equals("60-1")) {
                        // 房间pk 请求
                        receiveRoomPkReq(extension);
                    } else if (action.equals("60-2")) {
                        // pk接受
                        if (mRoomPKWaitDialog != null && mRoomPKWaitDialog.isShowing())
                            mRoomPKWaitDialog.dismiss();
                        tvMatchCountDown.setVisibility(View.GONE);
                        roomPkBeginAnim(extension, false);
                    } else if (action.equals("60-3")) {
                        // pk结果
                        receiveRoomPkResult(extension);
                    } else if (action.equals("60-4")) {
                        // pk拒绝
                        receiveRoomPKRefuse();
                    } else if (action.equals("60-6")) {
                        // pk请求成功数据
                        if (!isMineOnMasterPosition()) return;
                        showPreBeginRoomPk(extension);
                    } else if (action.equals("70-0")) {
                        // 内场pk
                        roomPkBeginAnim(extension, true);
                    } else if (action.equals("70-1")) {
                        // 内场pk结果
                        showInnerPKResult(extension);
                    } else if (action.equals("70-2")) {
                        // 房间中使用窗口打开内场PK结果
                        RoomInnerPKResultDialog mRoomInnerPKResultDialog = new RoomInnerPKResultDialog(LivePlayerBaseActivity.this, false);
                        mRoomInnerPKResultDialog.setData(null, roomId);
                        mRoomInnerPKResultDialog.show();
                    } else if (action.equals("80-1")) {
                        // 用户1送给用户2，开瓶对应消息
                        showOpenBottleNotice(extension);
                    } else if (action.equals("80-2")) {
                        // 用户1收到用户2，开瓶对应消息
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("80-3")) {
                        // 连开动画
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("80-4")) {
                        // 用户送出，送瓶对应消息
                        showSendBottleNotice(extension);
                    } else if (action.equals("80-50")) {
                        // 购买游艇后房间公告
                        messageListPanel.inComingMessage(message);
                    } else if (action.equals("815-1")) {
                        // 开盲盒 保存到房间消息列表中
                        try {
                            List<Map> giftIdMap = (List<Map>) extension.get("gifts");
                            MicHelper.getInstance().saveOpenBoxMsg(messageListPanel, roomId, giftIdMap, message, extension);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message != null && message.getAttachment() instanceof LikeAttachment) {
                    // 如果是点赞消息 显示动画
                    periscopeLayout.addHeart();
                } else if (message != null && message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    // 通知消息
                    ChatRoomNotificationAttachment notificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                    MLog.e("通知类型：" + notificationAttachment.getType());
                    final String account = notificationAttachment.getOperator();

                    if (notificationAttachment.getType() == NotificationType.ChatRoomMemberIn) {
                        // 聊天室成员 进入聊天室 的通知消息
                        if (!TextUtils.isEmpty(notificationAttachment.getOperator()) && !notificationAttachment.getOperator().startsWith(StaticData.getIMHead())) {
                            messageListPanel.inComingMessage(message);
                        }
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberExit) {

                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomInfoUpdated) {
                        // 聊天室信息更新（聊天室名字等）
                        Map ext = notificationAttachment.getExtension();
                        onReceiveChatRoomInfoUpdate(ext);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMyRoomRoleUpdated) {
                        // 聊天室成员角色更新
                        final Map ext = notificationAttachment.getExtension();
                        ChatRoomMemberCache.getInstance().fetchMember(roomId, account, new SimpleCallback<ChatRoomMember>() {
                            @Override
                            public void onResult(boolean success, ChatRoomMember result, int code) {
                                if (success) {
                                    if (ext != null && ext.containsKey("ext")) {
                                        String action = ext.get("ext").toString();
                                        MLog.e("roomlog||ChatRoomMyRoomRoleUpdated:" , action);
                                        if (!TextUtils.isEmpty(action)) {
                                            if (action.equals("memberEnter")) {
                                                // 成员进入聊天室
                                                if (message.getChatRoomMessageExtension() != null && message.getChatRoomMessageExtension().getSenderExtension() != null) {
                                                    if (message.getChatRoomMessageExtension().getSenderExtension().containsKey("enterRoomHide") &&
                                                            "1".equals(String.valueOf(message.getChatRoomMessageExtension().getSenderExtension().get("enterRoomHide")))) {
                                                        return; // 隐身进入
                                                    }
                                                }
                                                messageListPanel.inComingMessage(message);
                                                vipEnterAnimV2(result);

                                            } else if (action.equals("memberConfigChange") || action.equals("memberSKCard")) {
                                                // 聊天室成员信息更改
                                                showMicList();
                                            }
                                        }
                                    }

                                }
                            }
                        });


                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomQueueBatchChange || notificationAttachment.getType() == NotificationType.ChatRoomQueueChange) {
                        // 聊天室麦上状态的更新

                        if (message.getAttachment() instanceof ChatRoomPartClearAttachment) {
                            getAllMicList(null, false);
                            continue;
                        }
                        ChatRoomQueueChangeAttachment attachment = (ChatRoomQueueChangeAttachment) message
                                .getAttachment();
                        if (TextUtils.isEmpty(attachment.getKey())) {

                            MLog.e(TAG, "Error: Queue is null key!");
                            return;
                        }
                        if (attachment.getKey().startsWith("wp_")
                                && !TextUtils.isEmpty(attachment.getContent())) {
                            ChannelConfig config = JSON.parseObject(attachment.getContent(), ChannelConfig.class);
                            if (!TextUtils.isEmpty(DemoCache.getAccount()) && attachment.getKey().equals(DemoCache.getAccount()) && attachment.getChatRoomQueueChangeType().equals(ChatRoomQueueChangeType.POLL)) { // 自己离开麦位
                                updateViewForOffMic();
                            }
                        }
                        getAllMicList(attachment, false);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomManagerAdd) {
                        // 聊天室添加管理员
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomManagerRemove) {
                        // 聊天室 取消管理员
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomRoomMuted) {
                        // 聊天室禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberTempMuteAdd) {
                        // 聊天室添加临时禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberTempMuteRemove) {
                        // 聊天室删除临时禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomRoomDeMuted) {
                        // 聊天室解禁
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberMuteAdd) {
                        // 聊天室添加禁言
                        messageListPanel.inComingMessage(message);
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberMuteRemove) {
                        messageListPanel.inComingMessage(message);// 聊天室删除禁言
                    } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberKicked) {
                        // 通知踢人操作
                        if (notificationAttachment.getTargets() == null
                                || notificationAttachment.getTargets().size() == 0) {
                            continue;
                        }
                        final String kickedAccount = notificationAttachment.getTargets().get(0);
                        onMemberKicked(kickedAccount);
                        messageListPanel.inComingMessage(message);
                        MLog.e("ChatRoomMemberKicked：" + kickedAccount);
                    }


                } else {
                    // 其他消息直接显示
                    setBoardWrongAnswer(message);
                    showPicRain(message.getContent());
                    messageListPanel.inComingMessage(message);
                }
            }
        }
    };

    TextView tvMatchCountDown;
    RoomPKWaitV2Dialog mRoomPKWaitDialog;

}
