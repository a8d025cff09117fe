package com.gartavo.qiudai.avchart.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.input.InputConfig;
import com.gartavo.qiudai.avchart.input.InputPanel;
import com.gartavo.qiudai.avchart.model.BoxMsg;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.RoomMemberModel;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.model.UserDanmuInfoBean;
import com.gartavo.qiudai.avchart.model.UserLabaInfoBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.BlindMasterOperateDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.NoticeDialog;
import com.gartavo.qiudai.module.widget.PropsBuyDialog;
import com.gartavo.qiudai.widget.danmuku.DanMuHelper;
import com.gartavo.qiudai.widget.danmuku.model.DanmakuEntity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MagicPickerView;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.MagicBean;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.DanMuBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.view.BindPhoneDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.zhy.http.okhttp.callback.StringCallback;

import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    protected MessageRecycleViewEx messageListPanel;//消息列表
    protected EmoticonPickerView emoticonPickerView;
    protected MagicPickerView mMagicPickerView;
    protected InputPanel inputPanel; //底部输入布局
    protected ChatRoomInfo roomInfo;
    protected UserBean mUserBean;
    protected RtcEngine mRtcEngine;
    protected boolean voiceMute = false;    //用户声音是否禁用
    protected boolean localmicMute = false;//本地麦克是否静音
    protected int mMyMicPhoneState = 0;
    protected int mStateForBlindMode;
    protected List<Entry<String, String>> mMicEntries; // 上麦列表
    private EditText messageEditText; //输入框
    protected DanMuHelper mDanMuHelper;
    protected LinearLayout controlContainer;
    protected TextView tvFirstRechargeTips, tvRechargeToast;

    protected ScaleAnimation scaleAnimation;
    protected Map<Integer, GiftBean> mGiftMap = new HashMap<>();//礼物存放map
    List<MagicBean> mMagicBeans;
    List<MagicBean> mMagicEmojiBeans = new ArrayList<>();
    protected UserLabaInfoBean mUserLabaInfo;
    protected UserDanmuInfoBean mUserDanmuInfo;
    private InputConfig inputConfig = new InputConfig();
    protected String roomId;

    /**
     * 发送的消息
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        // The cast assumes every message given here is a ChatRoomMessage; any other IMMessage type
        // throws ClassCastException.
        ChatRoomMessage chatRoomMessage = (ChatRoomMessage) msg;
        Map<String, Object> maps = msg.getRemoteExtension();
        if (maps == null) {
            maps = new HashMap<>();
        }
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        // The sender's member type goes into the remote extension under "type". The extension is
        // written back only when the member and its type are known. Otherwise a newly created map
        // is dropped and the message keeps a null extension.
        if (member != null && member.getMemberType() != null) {
            maps.put("type", member.getMemberType().getValue());
            chatRoomMessage.setRemoteExtension(maps);
        }
        // The mute check comes after the extension is filled but before sending. A temporarily
        // muted member gets false and nothing is sent or shown.
        if (member != null && member.isTempMuted()) {
            Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_muted_cannot_sendmsg), Toast.LENGTH_SHORT).show();
            return false;
        }
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                if (code == 13004) {//聊天室禁言
                    Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_muted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_sendmsg_failed_code) + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(DemoCache.getContext(), getString(R.string.msg_code_chat_sendmsg_failed_text), Toast.LENGTH_SHORT).show();
            }
        });
        // The message is added to the local list right away, before the send callback. A failed
        // send only shows a toast, so the message stays in the list.
        messageListPanel.inComingMessage(msg);
        return true;
    }

    //=======================================输入框相关
    @Override
    public void onInputPanelExpand() {
        controlContainer.setVisibility(View.GONE);
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
        controlContainer.setVisibility(View.VISIBLE);
    }

    /*
     *--actionPanel顶部按钮
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();

        return actions;
    }

    private boolean isTeamPkReady() {
        boolean first = false;
        boolean second = false;
        // Seats 1–4 form one side and seats 5–8 the other. Seat 0 and seats above 8 never count.
        // Both sides need at least one occupied seat.
        for (MicItemBaseView view : getMicItemViewArray()) {
            if (view.getIndex() > 0 && view.getIndex() <= 4 && view.isOnMic) {
                first = true;
            } else if (view.getIndex() > 4 && view.getIndex() <= 8 && view.isOnMic) {
                second = true;
            }
        }
        return first && second;
    }

    private void showBlindExplandDialog() {
        Intent intent = new Intent(this, BlindModeExplandActivity.class);
        startActivityForResult(intent, 1234);
    }

    private void showBlindMasterOperateDialog() {
        final BlindMasterOperateDialog dialog = new BlindMasterOperateDialog(this);
        dialog.setData(roomId, mStateForBlindMode, new BlindMasterOperateDialog.CallBackOnStateOne() {
            @Override
            public void masterReportData() {
                masterReportAllUserOnMic();
            }

            @Override
            public boolean checkAllMicEmpty() {
                return isMicAllEmpty();
            }
        });
        dialog.show();
    }

    private void startInputActivity(int type) {
        // Each type turns on exactly one of these flags; a type outside 0–3 turns all four off.
        // inputConfig is a shared field, so values set below for an earlier type stay set on later
        // calls.
        inputConfig.setEmojiAndDanmu(type == 0);
        inputConfig.setDanmuSelectorShow(type == 1);
        inputConfig.setLabaTitleShow(type == 2);
        inputConfig.setEmojiLayoutShow(type == 3);
        inputConfig.isTextAudioSwitchShow = true;
        if (type == 0) {     //普通
            inputConfig.setDanmuInfoBean(mUserDanmuInfo);
        } else if (type == 1) {   //弹幕
            ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
            // With no vipId in the member extension, the vip id and danmu info are not updated.
            // The values from a previous call are kept.
            if (member != null && member.getExtension() != null && member.getExtension().get("vipId") != null) {
                // vipId must be stored as an Integer; the cast fails on any other number type.
                int vipId = (int) member.getExtension().get("vipId");
                inputConfig.setVipId(vipId);
                inputConfig.setDanmuInfoBean(mUserDanmuInfo);

            }
        } else if (type == 2) {   //普通喇叭
            inputConfig.setLabaInfo(mUserLabaInfo);
        } else if (type == 3) { //表情
            inputConfig.setMagicBeans(mMagicBeans);
            inputConfig.setRoomId(roomId);
        }

        InputActivity.startActivityForResult(LivePlayerBaseActivity.this, messageEditText.getText().toString(), inputConfig, new InputActivity.InputActivityProxy() {
            @Override
            public void onSendMessage(String msg, DanMuBean danMuBean) {
                if (isMineMuted()) {
                    showToast(getString(R.string.msg_code_chat_muted_cannot_sendmsg));
                    return;
                }
                String text = MessageHelper.getInstance().checkLoclAntiSpam(msg);
                MLog.e("发送的文本：" + text);
                if (type == 1) {
                    LivePlayerBaseActivity.this.sendADanmu(text, danMuBean);
                } else if (type == 2) {
                    LivePlayerBaseActivity.this.sendALaba(text);
                } else {
                    // The phone-binding gate applies only to normal and emoji input; danmu and
                    // laba sends skip it.
                    if (DemoCache.getPhoneBindState() == 1 && TextUtils.isEmpty(DemoCache.getBindPhone())) {
                        BindPhoneDialog dialog = new BindPhoneDialog(LivePlayerBaseActivity.this);
                        dialog.setFrom(true);
                        dialog.show();
                        return;
                    }
                    // 白板答题判断使用过滤前的原文
                    int result = isBoardAnswer(msg);
                    // Results 3 and -1 send the filtered text with no board handling and no
                    // picture rain.
                    if (result == 3 || result == -1) {//正常消息，无关白板
                        inputPanel.onTextMessageSendButtonPressed(text, false);
                        return;
                    }
                    // A correct answer is reported only once. The chat then shows asterisks of the
                    // original length, so "apple" is sent as "*****". This keeps the answer hidden
                    // from others.
                    if (result == 1) {
                        if (!alreadyAnswerRightBoard()) {
                            reportRightAnser(msg);
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < msg.length(); i++) {
                            stringBuilder.append("*");
                        }
                        text = stringBuilder.toString();
                    }
                    showPicRain(text);
                    // Only result 2 sends with the flag set; every other result that reaches here
                    // sends with false.
                    inputPanel.onTextMessageSendButtonPressed(text, result == 2);
                }
            }

            @Override
            public void onMagicClick(String name, String content) {
                LivePlayerBaseActivity.this.onStickerSelected(name, content);
            }

            @Override
            public void buyDanMuColor(String name) {
                new PropsBuyDialog(LivePlayerBaseActivity.this, "" + name, false).show();
            }

        });
    }

    private void addRoomDanmaku(DanmakuEntity danmakuEntity, DanMuBean mDanMuInfoBean) {
        // A danmaku is shown only when its style is a color string starting with "#", such as
        // "#FF0000". Any other style drops the danmaku with no message.
        if (mDanMuHelper != null && mDanMuInfoBean != null && !TextUtils.isEmpty(mDanMuInfoBean.getStyle()) && mDanMuInfoBean.getStyle().startsWith("#")) {
            mDanMuHelper.setDanmuTextColor(mDanMuInfoBean.getStyle());
            mDanMuHelper.addDanMu(danmakuEntity, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 20 with RESULT_OK, data and EXTRA_TEXT must be present, since the text
        // length sets the cursor. The returned text goes back into the edit box with the cursor at
        // the end.
        if (resultCode == RESULT_OK && requestCode == 20) {     //从InputActivity接收数据
            String sendText = data.getStringExtra("EXTRA_TEXT");
            MoonUtil.identifyFaceExpressionSmall(DemoCache.getContext(), messageEditText, sendText, 0);
            messageEditText.setSelection(sendText.length());
            inputPanel.hideInputPanel();
            // The mode reopens the matching input: 1 emoji (type 3), 2 the action panel, 3 normal
            // (type 0), 4 danmu (type 1), 5 laba (type 2). Mode 0 or any other value reopens
            // nothing.
            switch (data.getIntExtra("EXTRA_MODE", 0)) {
                case 1://表情
                    inputConfig.lastInputBtnClick = 3;
                    startInputActivity(3);
                    break;
                case 2:
                    inputPanel.toggleActionPanelLayout();
                    break;
                case 3:
                    startInputActivity(0);
                    break;
                case 4:
                    inputConfig.lastInputBtnClick = 1;
                    startInputActivity(1);
                    break;
                case 5:
                    startInputActivity(2);
                    break;
            }
        }
    }

    //=======================================礼物接收
    protected void onGiftReceived(SendGiftBean sendGiftBean) {
        // Only gifts sent by the current account trigger a member refresh.
        if (!TextUtils.isEmpty(sendGiftBean.getFrom()) && sendGiftBean.getFrom().equals(DemoCache.getAccount())) {
            getMemberExtra("memberConfigChange");
        }
    }

    //=======================================切换页面
    public void toggleEmojiLayout() {
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    protected void hideEmojiLayout() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setBackgroudTranslucence();
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    protected void hideMagicLayout() {
        if (mMagicPickerView != null) {
            mMagicPickerView.setBackgroudTranslucence();
            mMagicPickerView.setVisibility(View.GONE);
        }
    }

    private void showEmojiLayout() {
        messageEditText.requestFocus();
        emoticonPickerView.setCustom(true);
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());

        // Stickers are offered only when vipId is 4 or more and the magic list is non-empty.
        boolean isVip3 = member != null && member.getExtension() != null &&
                member.getExtension().get("vipId") != null && (int) member.getExtension().get("vipId") >= 4;

        emoticonPickerView.setWithSticker(isVip3 && mMagicBeans != null && mMagicBeans.size() > 0);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.setMagics(mMagicBeans);
        emoticonPickerView.show(this);
    }

    private void showMagicLayout() {
        messageEditText.requestFocus();
        mMagicPickerView.setCustom(true);
        mMagicPickerView.setMagics(mMagicEmojiBeans);
        mMagicPickerView.setVisibility(View.VISIBLE);
        mMagicPickerView.show(this);
    }

    @Override
    public void onStickerSelected(String magicBeanName, String magicBeanId) {
        inputPanel.onTextMessageSendButtonPressed(magicBeanId, false);
    }

    @Override
    public void onEmojiSelected(String key) {
        MLog.e("点击了表情：" + key);
        Editable mEditable = messageEditText.getText();
        // The "/DEL" key leaves the text unchanged. Any other key is inserted at the selection,
        // sent as its own message right away, and then the picker closes.
        if (!key.equals("/DEL")) {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            // A selection of -1 is clamped to 0, so the key is inserted at the start.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
            inputPanel.onTextMessageSendButtonPressed(key, false);
            hideEmojiLayout();
        }
    }

    public Map<Integer, GiftBean> getGiftMap() {
        return mGiftMap;
    }

    /**
     * 公告
     */
    protected void showNiticeDialog() {
        if (roomInfo != null) {
            NoticeDialog dialog = new NoticeDialog(this);
            dialog.setData(TextUtils.isEmpty(roomInfo.getAnnouncement()) ? getString(R.string.msg_code_chat_room_notice) :
                    roomInfo.getAnnouncement());
        }
    }

    protected void getMemberExtra(final String notifyExt) {
        if (mUserBean == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        RequestClient.member(mUserBean.getUid(), roomId,
                Tools.getVersionName(DemoCache.getContext()),
                Tools.getPhoneBrand(), notifyExt, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse stResponse = STResponse.init(response);
                        if (stResponse.isSuccess()) {
                            // getVipMic always runs on success; its flag is true only for
                            // "memberEnter".
                            getVipMic("memberEnter".equals(notifyExt));

                            RoomMemberModel roomMemberModel = stResponse.getObject(RoomMemberModel.class);
                            if ("memberEnter".equals(notifyExt)) {
                                //萌新入会
                                if (roomMemberModel != null && "1".equals(roomMemberModel.getMengxin())) {
                                    // The first-recharge hint shows only on "memberEnter", for a
                                    // member marked "1" whose wealth amount is 0 or less.
                                    if (mUserBean.getWealthAmount() <= 0) {
                                        loadFirstAnim();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public void loadFirstAnim() {
        // Without a prepared animation, the tips view is never made visible.
        if (scaleAnimation == null) {
            return;
        }
        tvFirstRechargeTips.setVisibility(View.VISIBLE);
        tvFirstRechargeTips.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, the tip is replaced by the recharge toast view.
                tvFirstRechargeTips.setVisibility(View.GONE);
                tvRechargeToast.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    protected boolean isMineOnMic() {
        if (mMicEntries == null) {
            return false;
        }
        for (Entry<String, String> entry : mMicEntries) {
            // An empty account never matches, so a member with no account is never counted as on
            // mic.
            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(DemoCache.getAccount()) && entry.key.equals(DemoCache.getAccount())) {
                return true;
            }
        }
        return false;
    }

    protected int isMineOnMicIndex(String account) {
        if (mMicEntries == null) {
            return -1;
        }
        for (Entry<String, String> entry : mMicEntries) {
            // Entries with an empty value are skipped, so a later entry with the same key can
            // supply the seat. The first entry that parses to a config decides. If that entry
            // yields no config, the search stops with -1.
            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(account) && entry.key.equals(account)) {
                String json = entry.value;
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                ChannelConfig channelConfig = JSON.parseObject(json, ChannelConfig.class);
                if (channelConfig != null) {
                    return channelConfig.getIndex();
                }
                break;
            }
        }
        return -1;
    }

    protected void setVoiceMute(boolean mute) {
        MLog.e("设置声音禁用");
        if (mRtcEngine != null) {
            mRtcEngine.muteAllRemoteAudioStreams(mute);
        }
        // The flag is stored even without an engine, so it reflects the requested state.
        voiceMute = mute;
    }

    protected void setLocalMute(boolean muted, int phoneState) {
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(muted);
        }

        // The phone state is recorded alongside the mute flag, whether or not an engine exists.
        mMyMicPhoneState = phoneState;
        localmicMute = muted;
    }

    public GiftBean getGiftById(int giftId) {
        // An empty map returns null, the same as an id that is not in the map.
        if (mGiftMap == null || mGiftMap.size() == 0) {
            return null;
        }
        return mGiftMap.get(giftId);
    }

    private void onReceivedGift(Map<String, Object> info, IMMessage message) {
        String giftJson = JSON.toJSONString(info);
        MLog.e("chaisheng,22222222", giftJson);
        SendGiftBean bean = JSON.parseObject(giftJson, SendGiftBean.class);
        if (bean != null) {
            onGiftReceived(bean);
            bean.setGiftIcon(bean.getStatic_pic());
            // 房间内没有该成员时抓取成员信息
            ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, bean.getFrom());
            if (member != null) {
                // A gift-animation setting of 0, the default, means animations are on. Any other
                // value skips queuing but still allows the chat entry below.
                if (Preferences.getInt("key_room_set_gift_animation", 0) == 0) {
                    // 有svg动画的礼物与普通礼物分队列展示
                    if (!TextUtils.isEmpty(bean.getMt_svg())) {
                        addGiftReceveQueue(bean);
                    } else {
                        addNormalGiftReceveQueue(bean);
                    }
                }
            } else {
                // If the sender is not cached, the member is only fetched; this gift gets no
                // animation.
                ChatRoomMemberCache.getInstance().fetchMember(roomId, bean.getFrom(), new SimpleCallback<ChatRoomMember>() {
                    @Override
                    public void onResult(boolean success, ChatRoomMember result, int code) {
                    }
                });
            }
        }
        // Only gifts without a box name appear in the chat list.
        if (bean != null && bean.getBox_name() == null && TextUtils.isEmpty(bean.getBox_name())) {
            messageListPanel.inComingMessage(message);
        }
    }

    private void onReceivedOverBox(Map<String, Object> info) {
        // A banner setting of 1 drops box results entirely.
        if (Preferences.getInt("key_room_set_banner", 0) == 1) {
            return;
        }
        BoxMsg boxMsg = JSON.parseObject(JSON.toJSONString(info), BoxMsg.class);
        if (boxMsg != null) {
            // A box win reuses the gift queue. The winning animation serves as both icon and gif,
            // with a quantity of 1.
            SendGiftBean bean = new SendGiftBean();
            bean.setGiftIcon(boxMsg.getWinningApp());
            bean.setApp_voice(boxMsg.getWinningSound());
            bean.setMt_gif(boxMsg.getWinningApp());
            bean.setGift_num(1);
            if (Preferences.getInt("key_room_set_gift_animation", 0) == 0) {
                addGiftReceveQueue(bean);
            }
        }
    }
}
