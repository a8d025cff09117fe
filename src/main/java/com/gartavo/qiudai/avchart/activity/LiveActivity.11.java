package com.gartavo.qiudai.avchart.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.LiveOperationHelper;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.helper.SendGiftToMicAnim;
import com.gartavo.qiudai.avchart.model.BlindRoomHeartValueBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.MagicBrocastBean;
import com.gartavo.qiudai.avchart.model.PointLocationBean;
import com.gartavo.qiudai.avchart.model.QueueMicBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.MicItemBlindView;
import com.gartavo.qiudai.avchart.ui.MicItemBoardView;
import com.gartavo.qiudai.avchart.ui.MicItemGameView;
import com.gartavo.qiudai.avchart.ui.MicItemView;
import com.gartavo.qiudai.avchart.ui.MicOuterPKItemView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.module.utils.base64.Base64;
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * 聊天室Activity（音频模式）
 */
public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,GiftCircleDialogFragment.GetMXChatRoomMembersCallback,
        View.OnClickListener,OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    private MicItemBaseView[] mBaseMicItemImages;

    //wallet
    private WalletItem diamondWallet;

    private MicItemBaseView[] mAudioUserImages;

    private MicItemBaseView[] mGameModeUserImages;

    private MicItemBaseView[] mBoardUserImages;

    private MicItemBaseView[] mBlindAudioUserImages;

    private MicItemBaseView[] mOuterPKUserImages;

    private MicItemBaseView[] mInnerPKUserImages;

    boolean isMagiceShow = false;

    private void offOtherMicAndPollQueue(String account) {
        if (TextUtils.isEmpty(DemoCache.getAccount()) || TextUtils.isEmpty(account)) {
            return;
        }
        // Queue entries for waiting users use the key "queue_" + account. Only the first matching
        // entry is polled.
        String mKey = "queue_" + account;
        if (queueMicEntries == null || queueMicEntries.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(mKey)) {
            return;
        }
        Iterator<Entry<String, String>> iterator = queueMicEntries.iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String akey = entry.key;
            if (TextUtils.isEmpty(akey)) {
                continue;
            }
            if (akey.equals(mKey)) {
                pollQueue(entry.key, false, false);
                break;
            }
        }

    }

    /**
     * 获取最小的空mic位置
     *
     * @return
     */
    private int getNexEmptyIndex() {
        // Seat 0 is skipped, so only seats 1 and up are candidates. Returns -1 when all of them
        // are taken.
        int mIndex = -1;
        for (int i = 1; i < getMicItemViewArray().length; i++) {
            if (!getMicItemView(i).isOnMic()) {
                mIndex = i;
                break;
            }
        }
        return mIndex;
    }

    /**
     * 排队上麦时自己的当前麦位
     *
     * @return
     */
    private int getMyIndexForTakeOnMic() {
        // The queue key for this account comes from LiveOperationHelper. A stored index of -1
        // means no particular seat was asked for, so the lowest free seat is used, which may
        // itself be -1.
        int mIndex = -1;
        if (mMicEntries != null && mMicEntries.size() > 0) {
            for (Entry<String, String> entry : mMicEntries) {
                if (TextUtils.isEmpty(entry.key)) {
                    continue;
                }
                if (TextUtils.isEmpty(entry.value)) {
                    continue;
                }
                if (entry.key.equals(LiveOperationHelper.getMicQueueKeyForAccount(DemoCache.getAccount()))) {
                    QueueMicBean mQueueMicBean = JSON.parseObject(entry.value, QueueMicBean.class);
                    if (mQueueMicBean.getIndex() == -1) {
                        mIndex = getNexEmptyIndex();
                    } else {
                        mIndex = mQueueMicBean.getIndex();
                    }
                    break;
                }
            }
        }
        return mIndex;
    }

    /**
     * 麦位1-4或5-8中是否有一组无人
     */
    @Override
    protected boolean isMicAllEmpty() {
        // Seat 0 is not counted. Returns true when seats 1–4 or seats 5–8 have nobody on mic. For
        // example, only seat 2 taken gives true, while seats 2 and 6 taken gives false.
        boolean hasFrontOnMic = false;
        boolean hasBackOnMic = false;
        for (MicItemBaseView micItemView : getMicItemViewArray()) {
            if (micItemView.getIndex() > 0 && micItemView.getIndex() <= 4 && micItemView.isOnMic) {
                hasFrontOnMic = true;
            } else if (micItemView.getIndex() > 4 && micItemView.getIndex() <= 8 && micItemView.isOnMic) {
                hasBackOnMic = true;
            }
        }
        return !hasFrontOnMic || !hasBackOnMic;
    }

    /**
     * 音量大小变化(聊天室)
     *
     * @param accid
     * @param volume
     */
    @Override
    protected void volumnChange(String accid, int volume) {
        super.volumnChange(accid, volume);
        MLog.e("account:" + accid);
        MicItemBaseView mMicItemView = getMicItemByAccount(accid);
        if (mMicItemView != null) {
            // A volume of 1 starts the speaking animation. Any other value stops it.
            if (volume == 1) {
                mMicItemView.playAnim();
            } else {
                mMicItemView.stopAnim();
            }
        }
    }

    // 设置自己禁言状态

    @Override
    protected void setOtherMicMuted(String accid, boolean isDisAudio) {
        super.setOtherMicMuted(accid, isDisAudio);
        // Only your own mute state is written back to the room queue. If your account has no mic
        // entry, the config is null and upDateQueue does nothing.
        if (accid.equals(DemoCache.getAccount())) {
            ChannelConfig mChaAudieo = getChannelConfigDisaudio(accid, isDisAudio);
            upDateQueue(mChaAudieo);
        }
    }

    /**
     *@param index
     *@param stauts
     * 设置麦位禁用或启用
     **/
    private void setChannelConfigDisable(int index, boolean stauts) {
        if (mChannelInfo != null && mChannelInfo.getConfig() != null) {
            // The config list is indexed by seat index.
            ChannelConfig config = mChannelInfo.getConfig().get(index);
            config.setEnabled(stauts);
        }
    }



    /**
     *@param account
     * 获取用户的麦位信息
     **/
    private ChannelConfig getChannelConfigDisaudio(String account, boolean isDisaudio) {
        if (mMicEntries == null || mMicEntries.size() == 0 || TextUtils.isEmpty(account)) {
            return null;
        }
        ChannelConfig mConfig = null;
        for (Entry<String, String> entry : mMicEntries) {
            // Here the mic entry is matched on the plain account, not the "queue_" key. The value
            // is parsed as JSON and only its disAudio flag is changed.
            if (!TextUtils.isEmpty(entry.key) && entry.key.equals(account)) {
                mConfig = JSON.parseObject(entry.value, ChannelConfig.class);
                mConfig.setDisAudio(isDisaudio);
                break;
            }
        }
        return mConfig;
    }


    /**
     * 禁言,开启禁言禁麦，停麦
     */
    private void upDateQueue(ChannelConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        String mJson = JSON.toJSONString(mConfig);
        NIMClient.getService(ChatRoomService.class).updateQueueEx(roomId, mConfig.getAccount(),
                mJson, true).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                MLog.e("chaisheng", "success");

            }

            @Override
            public void onFailed(int code) {
                MLog.e("chaisheng", "onfailed");
            }

            @Override
            public void onException(Throwable exception) {
                MLog.e("chaisheng", "onException");
                exception.fillInStackTrace();
            }
        });
    }


    @Override
    public void showRechargeDialog(int ddNum, boolean isMic, int type) {
        // The on-mic path first asks for confirmation and passes a suggested amount. Otherwise the
        // recharge screen opens directly. Both paths use request code 1.
        if (isMic) {

            MDialog mMDialog = new MDialog(this);
            mMDialog.setMessage(getString(R.string.msg_code_chat_yue_notenought_for_recharge));
            mMDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMDialog.dismiss();
                }
            });

            mMDialog.setPositiveButtonTextColor(Color.parseColor("#826cf6"));
            mMDialog.setPositiveButton(getString(R.string.msg_code_chat_recharge_title),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(LiveActivity.this, DiamondRechargeActivity.class)
                                    .putExtra("dd_recharge_money", Double.parseDouble(String.valueOf((ddNum / 100)))), 1);
                            mMDialog.dismiss();
                        }
                    });
            mMDialog.show();
        } else {
            Intent mIntent = new Intent(LiveActivity.this, DiamondRechargeActivity.class);
            startActivityForResult(mIntent, 1);
        }
    }

    public int getMyDiamond() {
        // Returns 0 until the diamond wallet has been loaded.
        return diamondWallet == null ? 0 : diamondWallet.getDiamondAmount();
    }


    /**
     * 播放礼物动画
     * @param sendGiftBean 礼物信息
     */
    @Override
    protected void showMicAnim(SendGiftBean sendGiftBean) {

        // The animation uses the seat views of the current room mode to find where each receiver
        // sits.
        SendGiftToMicAnim sendGiftToMicAnim = new SendGiftToMicAnim(sendGiftBean, mMXMembers, getMicItemViewArray(), mMicGiftLayout);

        sendGiftToMicAnim.setOnNormalGiftAnim(new SendGiftToMicAnim.OnNormalGiftAnim() {

            @Override
            public void endAnim() {
                // The head of the queue is the gift whose animation just finished, so it is
                // removed before the next one is taken. The next animation starts from this
                // callback, which makes gifts play one after another.
                if (mReceiveNormalGiftQueue != null && mReceiveNormalGiftQueue.size() > 0) {
                    mReceiveNormalGiftQueue.removeFirst();
                }
                SendGiftBean bean = getFirstNormalGiftQueue();
                if (bean != null) {
                    showMicAnim(bean);
                }
            }
        });
        sendGiftToMicAnim.showAnim();

    }

    // 骰子表情

    @Override
    protected void showDiceEmoticon(Map<String, Object> jsonObject) {
        MagicBrocastBean mMagicBrocastBean = JSON.parseObject(JSON.toJSONString(jsonObject), MagicBrocastBean.class);
        if (mMagicBrocastBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mMagicBrocastBean.getNumList())) {
            return;
        }
        // numList arrives as Base64 text whose decoded form is a JSON array of integers, one per
        // target, in the same order as the to list.
        String jsonRale = new String(Base64.getDecoder().decode(mMagicBrocastBean.getNumList().getBytes()));
        List<Integer> mCurrentNum = new Gson().fromJson(jsonRale, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        List<String> mTo = mMagicBrocastBean.getTo();
        if (mTo == null || mTo.size() == 0) {
            return;
        } else if (mTo.size() == 1) {
            String account = mTo.get(0);
            int mNum = 0;
            // With a single target, a missing or null number becomes 0. playMagicWithFrom turns 0
            // into 1 for the dice-like types.
            if (mCurrentNum != null && mCurrentNum.size() > 0) {
                if (mCurrentNum.get(0) != null) {
                    mNum = mCurrentNum.get(0);
                }
            }
            playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
        } else {
            // With several targets, number i belongs to target i. A null entry at that position
            // falls back to 1.
            for (int i = 0; i < mTo.size(); i++) {
                String account = mTo.get(i);
                int mNum = 1;
                if (mCurrentNum.get(i) != null) {
                    mNum = mCurrentNum.get(i);
                }
                playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
            }
        }
    }

    // 道具表情
    @Override
    protected void showMagicEmoticon(Map<String, Object> jsonObject) {
        MagicBrocastBean mMagicBrocastBean = JSON.parseObject(JSON.toJSONString(jsonObject), MagicBrocastBean.class);
        if (mMagicBrocastBean == null) {
            return;
        }
        List<String> mTo = mMagicBrocastBean.getTo();
        // Prop emoticons carry their numbers as a plain list in shaizi_num rather than a Base64
        // string.
        List<Integer> mCurrentNum = mMagicBrocastBean.getShaizi_num();
        if (mTo == null || mTo.size() == 0) {
            return;
        } else if (mTo.size() == 1) {
            String account = mTo.get(0);
            int mNum = 0;
            if (mCurrentNum != null && mCurrentNum.size() > 0) {
                if (mCurrentNum.get(0) != null) {
                    mNum = mCurrentNum.get(0);
                }
            }
            playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
        } else {
            for (int i = 0; i < mTo.size(); i++) {

                String account = mTo.get(i);
                int mNum = 1;
                if (mCurrentNum.get(i) != null) {
                    mNum = mCurrentNum.get(i);
                }
                playMagicWithFrom(account, mMagicBrocastBean.getEmoji_id(), mNum);
            }
        }

    }

    @Override
    public void onMagicSelected(final String type) {
        // Muted members may not send magic expressions. They get a toast and nothing is sent.
        if (isMineMuted()) {
            showToast(getString(R.string.msg_code_chat_muted_for_send_magic));
            return;
        }
        // Once a magic has been started this flag is set below, and any further selection is
        // ignored while it stays true.
        if(isMagiceShow){
           return;
        }

        List<String> mTo = new ArrayList<>();
        mTo.add(DemoCache.getAccount());
        List<Integer> mCurrentNum = new ArrayList<>();
        int mNum = 1;
        //设置摇骰子的数字
        if (type.equals("shaizi") || type.equals("shouzhang") || type.equals("gold") || type.equals(
                "maxshaizi")) {
            Random random = new Random();
            if (type.equals("shaizi")) {
                mNum = random.nextInt(6) + 1;
            } else if (type.equals("maxshaizi")) {
                mNum = random.nextInt(9) + 1;
            } else if (type.equals("shouzhang")) {
                mNum = random.nextInt(3) + 1;
            } else if (type.equals("gold")) {
                mNum = random.nextInt(2) + 1;
            }
            mCurrentNum.add(mNum);
        }
        //是否是显示新的服务器点数
        if(DemoCache.isUseNewDice() && (type.equals("shaizi") || type.equals("maxshaizi"))){
            rockDice(mUserBean.getUid(),type);
        }else{
            MicHelper.getInstance().sendMagicExpression(DemoCache.getAccount(), roomId,
                    type, mTo, mCurrentNum);
            playMagicWithFrom(DemoCache.getAccount(), type, mNum);
        }
        isMagiceShow = true;
        hideMagicLayout();

    }




    @Override
    protected void playMagicWithFrom(String accid, String emoji, int mNum) {
        for (MicItemBaseView micItemView : getMicItemViewArray()) {
            // Only seats that are on mic and hold the given account play the effect. If the
            // account sits on no seat, nothing happens.
            if (micItemView.getChatRoomMember() != null && !TextUtils.isEmpty(accid) && accid.equals(micItemView.getChatRoomMember().getAccount()) && micItemView.isOnMic()) {
                long time = 7000L;
                String pic = "";
                if (mMagicMap.get(emoji) != null) {
                    pic = mMagicMap.get(emoji).getPic();
                }
                Message message = new Message();
                if (emoji.equals("shaizi") || emoji.equals("shouzhang") || emoji.equals("gold") || emoji.equals("maxshaizi")) {
                    micItemView.playMagic(pic, true);
                    // A number of 0 means no number was supplied, so it is shown as 1.
                    if (mNum == 0) {
                        mNum = 1;
                    }
                    micItemView.setmNum(mNum);
                    message.arg1 = 1;
                    // Number-bearing types (dice, palm, gold) are shown for 3 s and marked with
                    // arg1 = 1. Everything else stays 7 s. When the delay ends, mPostHandler gets
                    // message 4 with the seat view as obj.
                    time = 3000L;
                } else {
                    micItemView.playMagic(pic, false);
                }
                // Last show time and magic id are kept on the seat view so later handling can tell
                // which effect it is showing.
                micItemView.setLastMagicShowTime(System.currentTimeMillis());
                micItemView.setMagicId(emoji);
                message.obj = micItemView;
                message.what = 4;
                mPostHandler.sendMessageDelayed(message, time);
            }
        }
    }

    @Override
    public MicItemBaseView getMicItemView(int index) {
        // Each room mode has its own seat array covering indexes 0–8. An index outside that range
        // returns a new view of the mode's type that is not part of the layout, so callers never
        // receive null.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            if (index >= 0 && index <= 8) {
                return mBlindAudioUserImages[index];
            }
            return new MicItemBlindView(this);
        }
        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
            if (index >= 0 && index <= 8) {
                return mBoardUserImages[index];
            }
            return new MicItemBoardView(this);
        }
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {
            if (index >= 0 && index <= 8) {
                return mGameModeUserImages[index];
            }
            return new MicItemGameView(this);
        }
        if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
            if (index >= 0 && index <= 8) {
                return mOuterPKUserImages[index];
            }
            return new MicOuterPKItemView(this);
        }
        if (mRoomMode == ChatRoomMould.PK_INNER.getValue()) {
            if (index >= 0 && index <= 8) {
                return mInnerPKUserImages[index];
            }
            return new MicOuterPKItemView(this);
        }
        if (index >= 0 && index <= 8) {
            return mAudioUserImages[index];
        }
        return new MicItemView(this);
    }

    @Override
    public MicItemBaseView[] getMicItemViewArray() {
        // Modes are checked in this order. NORMAL and DISPATCH share mBaseMicItemImages, and any
        // other mode falls back to mAudioUserImages.
        if (mRoomMode == ChatRoomMould.BLIND.getValue()) {
            return mBlindAudioUserImages;
        }
        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
            return mBoardUserImages;
        }
        if (mRoomMode == ChatRoomMould.GAME.getValue()) {
            return mGameModeUserImages;
        }
        if (mRoomMode == ChatRoomMould.NORMAL.getValue() || mRoomMode == ChatRoomMould.DISPATCH.getValue()) {
            return mBaseMicItemImages;
        }
        if (mRoomMode == ChatRoomMould.PK_OUTER.getValue()) {
            return mOuterPKUserImages;
        }
        if (mRoomMode == ChatRoomMould.PK_INNER.getValue()) {
            return mInnerPKUserImages;
        }
        return mAudioUserImages;
    }

    protected boolean isMeOnMicAndChosePartner(int index) {
        boolean isMeOnMic = false;
        // Returns false for an out-of-range seat or for your own seat. Otherwise it returns true
        // only when your account is a key among the mic entries.
        if (index < 0 || index > 8) {
            return false;
        } else {
            MicItemBaseView micItemBaseView = getMicItemView(index);
            if (micItemBaseView.getChatRoomMember() != null && !TextUtils.isEmpty(micItemBaseView.getChatRoomMember().getAccount()) && micItemBaseView.getChatRoomMember().getAccount().equals(DemoCache.getAccount())) {
                return false;
            }

            for (Entry<String, String> entry : mMicEntries) {
                if (!TextUtils.isEmpty(entry.key)) {
                    if (entry.key.equals(DemoCache.getAccount())) {
                        isMeOnMic = true;
                        break;
                    }
                }
            }
        }
        return isMeOnMic;
    }


    private void showBlindChoseConfirmDialog(int index) {

        if (index < 0 || index > 8) {
            return;
        } else {
            MicItemBaseView micItemBaseView = getMicItemView(index);
            final ChatRoomMember chatRoomMember = micItemBaseView.getChatRoomMember();
            // An empty seat cannot be chosen, so no dialog is shown.
            if (chatRoomMember == null) {
                return;
            }
            final BlindChosePartnerDialog blindChosePartnerDialog = new BlindChosePartnerDialog(this);
            blindChosePartnerDialog.setConfirmButtomListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chosePartner(chatRoomMember.getAccount());
                    blindChosePartnerDialog.dismiss();
                }
            });
            blindChosePartnerDialog.setData(index, chatRoomMember.getAvatar(), chatRoomMember.getNick());
            blindChosePartnerDialog.show();
        }

    }

    private void chosePartner(String partner) {
        if (mUserBean == null) {
            return;
        }
        // Both accounts are sent as DD ids. A failed response is shown as a toast, while a network
        // error is only logged.
        RequestClient.follow(roomId, Tools.getDDIDForAccount(DemoCache.getAccount()), Tools.getDDIDForAccount(partner), mUserBean.getAccessToken(), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (!stResponse.isSuccess()) {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    private boolean isChosedForBlindStateTwo(String account) {

        String dd = Tools.getDDIDForAccount(account);
        // True only while the room is in the CHOSE state and this member's DD id is among the
        // selected keys.
        if (mBlindRoomInfo == null || mBlindRoomInfo.getSelected() == null || mBlindRoomInfo.getState() != BlindState.CHOSE.getValue() || !mBlindRoomInfo.getSelected().containsKey(dd)) {
            return false;
        }
        return true;
    }

    private void setMicDataForBlindLogic(String mDDid, String account, ChannelConfig mConfig) {
        // Only seats 0–8 are decorated. The hat is cleared before the blind-mode marks are applied
        // again.
        int index = mConfig.getIndex();
        if (index < 0 || index > 8) {
            return;
        }
        ((MicItemBlindView) getMicItemView(index)).setHatVisable(false);
        if (mRoomMode == ChatRoomMould.BLIND.getValue() && mBlindRoomInfo != null) {
            /**位置变亮*/
            //自己所在位置
            if (!TextUtils.isEmpty(mDDid) && Tools.getDDIDForAccount(account).equals(mDDid)) {

                ((MicItemBlindView) getMicItemView(index)).setLight();
            }
            if (isChosedForBlindStateTwo(account)) {

                ((MicItemBlindView) getMicItemView(index)).setChosedText(getString(R.string.msg_code_chat_blind_choosed));
            }

            if (mBlindRoomInfo != null && mBlindRoomInfo.getState() == BlindState.RESULT.getValue()) {
                ((MicItemBlindView) getMicItemView(index)).setLight();
                if (mBlindRoomInfo.getSelected() != null) {
                    // In the RESULT state the selected map pairs a DD id with the partner's DD id.
                    // The IM head prefix plus that id gives the partner's account, which is used
                    // to find the partner's seat.
                    String mDDID = (String) mBlindRoomInfo.getSelected().get(Tools.getDDIDForAccount(account));
                    ChannelConfig mPatner = getChannelConfigByAccount(StaticData.getIMHead() + mDDID);
                    MicItemBaseView itemBaseView = null;
                    if (mPatner != null) {
                        itemBaseView = getMicItemView(mPatner.getIndex());
                    }
                    MLog.e("chaisheng111111111111111111111", itemBaseView + "");
                    if (itemBaseView != null) {
                        MLog.e("chaisheng", "已选" + mPatner.getIndex());
                        ((MicItemBlindView) getMicItemView(index)).setChosedText(getString(R.string.msg_code_chat_blind_choosed_text) + mPatner.getIndex());

                        //状态四首次进入播放动画
                        if (isStateFourChanged) {
                            // On entering state four, the start (this seat) and end (partner seat)
                            // coordinates are queued for the pairing animation.
                            int[] location1 = new int[2];
                            int[] location2 = new int[2];
                            getMicItemView(index).getLocationOnScreen(location1);
                            itemBaseView.getLocationInWindow(location2);
                            PointLocationBean bean = new PointLocationBean();
                            bean.setStart(location1);
                            bean.setEnd(location2);
                            addChosePartnerQueue(bean);
                        }
                    }
                }
            }



            Map<String, BlindRoomHeartValueBean> bean = mBlindRoomInfo.getData();
            if (bean != null && bean.containsKey(Tools.getDDIDForAccount(account))) {
                //设置贡献值
                BlindRoomHeartValueBean mHart = bean.get(Tools.getDDIDForAccount(account));
                if (mHart != null) {

                    // Only a grade of 1 or more is ranked. Seats 1–4 go to the girl list and seats
                    // 5–8 to the boy list, and only while the seat is on mic.
                    if (mHart.getGrade() >= 1) {
                        mHart.setIndex(index);
                        mHart.setAccount(account);
                        if (index > 0 && index <= 4 && getMicItemView(index).isOnMic()) {
                            addAndCompareGirlHeartValue(mHart);
                        } else if (index > 4 && index <= 8 && getMicItemView(index).isOnMic()) {
                            addAndCompareBoyHeartValue(mHart);
                        }
                    }

                }
            }
        }

    }




}
