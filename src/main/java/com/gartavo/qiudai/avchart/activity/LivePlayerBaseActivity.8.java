package com.gartavo.qiudai.avchart.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.base.ui.TActivity;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.BeautifulNoBean;
import com.gartavo.qiudai.avchart.model.BlindRoomInfoBean;
import com.gartavo.qiudai.avchart.model.BoxGiftBrocastBean;
import com.gartavo.qiudai.avchart.model.OpenBottleNoticeBean;
import com.gartavo.qiudai.avchart.model.OpenBoxMsgBean;
import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.model.OverAllNoticeCPInfoBean;
import com.gartavo.qiudai.avchart.model.ReciveDanmuBean;
import com.gartavo.qiudai.avchart.model.RoomRedPacketMsg;
import com.gartavo.qiudai.avchart.model.SendBottleMsgBean;
import com.gartavo.qiudai.avchart.model.SendGiftBean;
import com.gartavo.qiudai.avchart.model.UserBaseInfoBean;
import com.gartavo.qiudai.avchart.model.UserCFLevelUpgradeBean;
import com.gartavo.qiudai.avchart.model.UserLevelUpgradeBean;
import com.gartavo.qiudai.avchart.model.VipMicBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.avchart.ui.BlindChosePartnerAnimationView;
import com.gartavo.qiudai.avchart.ui.GameContainerWebView;
import com.gartavo.qiudai.avchart.ui.UserLevelCFUpgradeDialog;
import com.gartavo.qiudai.avchart.ui.UserLevelUpgradeDialog;
import com.gartavo.qiudai.widget.giftlibray.GiftControl;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.DanMuBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class LivePlayerBaseActivity extends TActivity implements ModuleProxy, IEmoticonSelectedListener {
    protected String roomId;
    protected UserBean mUserBean;
    protected MessageRecycleViewEx messageListPanel;
    //全站礼物队列
    private LinkedList<String> mAllMicGiftQueue = new LinkedList<>();

    /**
     * A member missing from the local cache counts as not muted.
     */
    protected boolean isMineMuted() {
        ChatRoomMember mine = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if(mine != null) {
            return mine.isTempMuted();
        }
        return false;
    }

    //带礼物队列
    private LinkedList<SendGiftBean> mRecevieGiftQueue = new LinkedList<>();

    //普通礼物队列
    protected LinkedList<SendGiftBean> mReceiveNormalGiftQueue = new LinkedList<>();

    private void onReceivedOverAllGift(Map<String, Object> obj) {
        // A value of 1 hides all-site banners. The default of 0 shows them. The same check guards
        // every banner handler below.
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        // The map is turned back into JSON so fastjson can bind it to the bean. Every handler here
        // uses this round trip.
        OverAllGiftBean data = JSON.parseObject(JSON.toJSONString(obj), OverAllGiftBean.class);
        if(data != null) {
            data.setGiftIcon(data.getStatic_pic());
            if (!TextUtils.isEmpty(data.getMt_gif())) {
                data.setMtGif(data.getMt_gif());
            }
            giftControl.loadGift(data);
        }
    }

    private void onReceivedOverRedPacket(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        RoomRedPacketMsg data = JSON.parseObject(JSON.toJSONString(obj), RoomRedPacketMsg.class);
        if(data != null && data.getRedPackage() != null && data.getFromExt() != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            UserBaseInfoBean fromExt = new UserBaseInfoBean();
            fromExt.setUid(data.getFromExt().getUid());
            fromExt.setNickname(data.getFromExt().getNickname());
            fromExt.setAvatar(data.getFromExt().getAvatar());
            dataBean.setFrom(fromExt);
            UserBaseInfoBean receiver = new UserBaseInfoBean();
            receiver.setAvatar(data.getFromExt().getAvatar());
            receiver.setNickname(data.getFromExt().getNickname());
            dataBean.setReceiver(receiver);
            dataBean.setRoomid(data.getRedPackage().getRoomId());
            dataBean.setRoomname(data.getRoomName());
            dataBean.setAction(data.getAction());
            giftControl.loadGift(dataBean);
        }
    }


    private void onRoomRedPacketUpdate(Map<String, Object> obj) {
        RoomRedPacketMsg data = JSON.parseObject(JSON.toJSONString(obj), RoomRedPacketMsg.class);
        // Only updates for the current room are handled. roomId must be non-null here, or equals
        // throws.
        if(data != null && data.getRedPackage() != null && roomId.equals(data.getRoomid())) {
            RoomRedPacketMsg.RedPackageBean redPackage = data.getRedPackage();
            // If the surplus still equals the full amount, nobody has claimed yet, so the full
            // animation is shown. Otherwise only the remaining amount is refreshed.
            if(redPackage.getAmount() == redPackage.getSurplusAmount()) {
                showRPAnim(redPackage.getId(), redPackage.getEndTimes(), redPackage.getSurplusAmount());
            } else {
                roomRedPacket(redPackage.getId(), redPackage.getEndTimes(), redPackage.getSurplusAmount());
            }
        }
    }

    private void onReceivedOverAllCPSuccess(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        String object = JSON.toJSONString(obj);
        MLog.e("devlog", object);
        OverAllGiftBean data = JSON.parseObject(object, OverAllGiftBean.class);
        if(data != null) {
            if(data.getCps() != null && data.getCps().size() > 0) {
                // Each CP pair becomes its own banner. The room id and room name come from the
                // outer payload, and the action is fixed to "6-1".
                for (OverAllNoticeCPInfoBean bean : data.getCps()) {
                    OverAllGiftBean dataBean = new OverAllGiftBean();
                    UserBaseInfoBean fromExt = new UserBaseInfoBean();
                    fromExt.setNickname(bean.getNickname1());
                    fromExt.setAvatar(bean.getAvatar1());
                    dataBean.setFrom(fromExt);
                    UserBaseInfoBean receiver = new UserBaseInfoBean();
                    receiver.setAvatar(bean.getAvatar2());
                    receiver.setNickname(bean.getNickname2());
                    dataBean.setReceiver(receiver);
                    dataBean.setRoomid(data.getRoomid());
                    dataBean.setRoomname(data.getRoomname());
                    dataBean.setAction("6-1");
                    giftControl.loadGift(dataBean);
                }
            }
        }
    }

    private void onReceivedADanmu(Map<String, Object> obj, String sendFID) {
        // Danmu has its own switch. A value of 1 drops the message before it is parsed.
        int isShield = Preferences.getInt("key_room_set_danmu", 0);
        if (isShield == 1) {
            return;
        }

        String object = JSON.toJSONString(obj);
        MLog.e("devlog", object);
        // The same JSON is parsed twice: once for the message text and once for the display bean
        // passed along.
        ReciveDanmuBean danmuBean = JSON.parseObject(object, ReciveDanmuBean.class);
        if (danmuBean == null) {
            return;
        }
        DanMuBean data = JSON.parseObject(object, DanMuBean.class);

        onReceivedADanmu(danmuBean.getMsg(), data, sendFID);
    }

    //建立开房通知的消息体
    private void buildOpenRoomMsg(Map<String, Object> obj, final IMMessage message) {
        // onRoomOpen runs before the creator lookup, so it fires even if the member fetch fails.
        // "creator" must be present in the payload, or toString throws.
        onRoomOpen();
        String creator = obj.get("creator").toString();
        // The message is shown only once the creator is in the member cache. If the fetch fails,
        // the message is dropped.
        if (ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, creator) == null) {
            ChatRoomMemberCache.getInstance().fetchMember(roomId, creator, new SimpleCallback<ChatRoomMember>() {
                @Override
                public void onResult(boolean success, ChatRoomMember result, int code) {
                    if (success) {
                        messageListPanel.inComingMessage(message);
                    }
                }
            });
        } else {
            messageListPanel.inComingMessage(message);
        }
    }

    //显示开启宝箱的消息提示
    private void showOpenBottleNotice(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        OpenBottleNoticeBean data = JSON.parseObject(JSON.toJSONString(obj), OpenBottleNoticeBean.class);
        if(data != null && data.getGifts() != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomid());
            dataBean.setRoomname(data.getRoomname());
            dataBean.setBoxName(data.getGifts().getGiftTitle());
            dataBean.setGift_num(data.getNum());
            dataBean.setBoxNum(data.getBottleNum());
            dataBean.setBoxId(data.getBottleId());
            dataBean.setFrom(data.getFromExt());
            dataBean.setGiftIcon(data.getGifts().getGiftPic());
            giftControl.loadGift(dataBean);
        }
    }

    //显示送出宝箱的消息提示
    private void showSendBottleNotice(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        SendBottleMsgBean data = JSON.parseObject(JSON.toJSONString(obj), SendBottleMsgBean.class);
        if(data != null && data.getFrom() != null && data.getTo() != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomId());
            dataBean.setRoomname(data.getRoomName());
            dataBean.setBoxName(data.getGiftTitle());
            dataBean.setGift_num(data.getNum());
            List<UserBaseInfoBean> to = new ArrayList<>();
            to.add(data.getTo());
            dataBean.setTo(to);
            dataBean.setFrom(data.getFrom());
            dataBean.setGiftIcon(data.getGiftPic());
            giftControl.loadGift(dataBean);
        }
    }

    //宝箱礼物的
    private void showOpenBoxNotice(final BoxGiftBrocastBean data) {
        // Count how often each gift id appears, so repeats share one banner. Example: gifts [3, 3,
        // 7] give {3=2, 7=1}, which makes two banners: gift 3 ×2 and gift 7 ×1.
        HashMap<Integer, Integer> map = new HashMap<>();
        for (Integer i : data.getGifts()) {
            if (map.containsKey(i)) {
                int value = map.get(i);
                map.put(i, ++value);
            } else {
                map.put(i, 1);
            }
        }

        // One banner per distinct gift id. HashMap order is not defined, so the banners do not
        // follow the order of the original list.
        Iterator<Map.Entry<Integer, Integer>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomid());
            dataBean.setRoomname(data.getRoomname());
            dataBean.setBoxName(data.getBoxName());
            dataBean.setGift_id(String.valueOf(entry.getKey()));
            dataBean.setGift_num(entry.getValue());
            dataBean.setBoxNum(data.getBoxNum());
            dataBean.setBoxId(data.getBoxId());
            dataBean.setFrom(data.getFromExt());
            dataBean.setToExt(data.getToExt());

            if (data.getGiftList() != null) {
                // The icon lookup uses the String form of the gift id, so keys in getGiftList must
                // be strings. When the map is present, getGiftPic is not used even if the lookup
                // misses.
                dataBean.setGiftIcon((String) data.getGiftList().get(dataBean.getGift_id()));
            } else if(!TextUtils.isEmpty(data.getGiftPic())){
                dataBean.setGiftIcon(data.getGiftPic());
            }

            giftControl.loadGift(dataBean);

        }
    }


    private void buildBeautifulNoNotice(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        BeautifulNoBean data = JSON.parseObject(JSON.toJSONString(obj), BeautifulNoBean.class);
        if(data != null) {
            OverAllGiftBean dataBean = new OverAllGiftBean();
            dataBean.setAction(data.getAction());
            dataBean.setRoomid(data.getRoomid());
            dataBean.setNolevel(data.getNolevel());
            dataBean.setNoName(data.getNoName());
            UserBaseInfoBean fromBean = new UserBaseInfoBean();
            fromBean.setAvatar(data.getAvatar());
            fromBean.setNickName(data.getNickName());
            dataBean.setFrom(fromBean);

            giftControl.loadGift(dataBean);
        }
    }

    private void buildOpenBoxTopNotice(Map<String, Object> obj) {
        int isShield = Preferences.getInt("key_room_set_banner", 0);
        if (isShield == 1) {
            return;
        }
        BoxGiftBrocastBean data = JSON.parseObject(JSON.toJSONString(obj), BoxGiftBrocastBean.class);
        if(data != null && data.getFromExt() != null) {
            //显示对应的礼物提示
            showOpenBoxNotice(data);
        }
    }


    //建立开宝箱消息
    private void buildOpenBoxMsg(Map<String, Object> obj, final IMMessage message) {
        final OpenBoxMsgBean boxMsg = JSON.parseObject(JSON.toJSONString(obj), OpenBoxMsgBean.class);
        // The message is handled only when the payload has a "from" key and parses, and the value
        // of "from" is non-empty.
        if (obj.containsKey("from") && boxMsg != null) {
            final String uid = obj.get("from").toString();
            if (!TextUtils.isEmpty(uid)) {
                // Same rule as the open-room message: save only after the sender is cached, and
                // drop the message if the fetch fails.
                if (ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, uid) == null) {
                    ChatRoomMemberCache.getInstance().fetchMember(roomId, uid, new SimpleCallback<ChatRoomMember>() {
                        @Override
                        public void onResult(boolean success, ChatRoomMember result, int code) {
                            if (success) {
                                MicHelper.getInstance().saveOpenBoxMsg(messageListPanel, roomId, boxMsg.getGifts(), message, obj);
                            }
                        }
                    });
                } else {
                    MicHelper.getInstance().saveOpenBoxMsg(messageListPanel, roomId, boxMsg.getGifts(), message, obj);
                }
            }
        }
    }

    private void upgradePrompt(Map<String, Object> obj) {
        UserLevelUpgradeBean data = JSON.parseObject(JSON.toJSONString(obj), UserLevelUpgradeBean.class);
        UserLevelUpgradeDialog userLevelUpgradeDialog = new UserLevelUpgradeDialog(this, false);
        userLevelUpgradeDialog.setData(data);
        userLevelUpgradeDialog.show();
    }


    private void upgradeCFPrompt(Map<String, Object> obj) {
        UserCFLevelUpgradeBean data = JSON.parseObject(JSON.toJSONString(obj), UserCFLevelUpgradeBean.class);
        UserLevelCFUpgradeDialog userLevelCFUpgradeDialog = new UserLevelCFUpgradeDialog(this, false);
        userLevelCFUpgradeDialog.setData(data);
        userLevelCFUpgradeDialog.show();
        // The labā info is refreshed only when the upgraded user is the current account. The uid
        // is compared against the account mapped through getDDIDForAccount.
        if (data != null && data.getFromExt() != null &&  !TextUtils.isEmpty(data.getFromExt().getWealthLevel()) && !TextUtils.isEmpty(data.getFromExt().getUid()) && data.getFromExt().getUid().equals(Tools.getDDIDForAccount(DemoCache.getAccount()))) {
            getUserLabaInfo();
        }
    }

    public MessageRecycleViewEx getMessageListPanel() {
        return messageListPanel;
    }

    /**
     * Returns "" rather than null when the queue is empty. The head is only read, not removed.
     */
    private String getFirstAllMicQueue() {
        String queue = mAllMicGiftQueue.size() > 0 ? mAllMicGiftQueue.getFirst() : "";
        MLog.e("mAllMicGiftQueue.size","" + mAllMicGiftQueue.size());
        return queue;
    }

    /**
     * The message is queued before playGiftAnim, so the head of the queue is always the gift that
     * is playing. A gift that arrives while the queue is non-empty only waits; nothing here starts
     * it.
     */
    private void addGiftReceveQueue(SendGiftBean msg) {
        MLog.e("devlog,礼物队列个数", mRecevieGiftQueue.size() + ";" + (isLoadingGiftSvgaAnim ? "还在加载中" : "加载完成"));
        if (mRecevieGiftQueue.size() == 0) {
            mRecevieGiftQueue.add(msg);
            playGiftAnim(msg);
        } else {
            mRecevieGiftQueue.add(msg);
        }
    }

    /**
     * Same rule as the gift queue above. Only an empty queue starts playNormalGiftAnim, and the
     * head stays queued while it plays.
     */
    private void addNormalGiftReceveQueue(SendGiftBean msg) {
        MLog.e("devlog,普通礼物队列个数", "" + mReceiveNormalGiftQueue.size());
        if (mReceiveNormalGiftQueue.size() == 0) {
            mReceiveNormalGiftQueue.add(msg);
            playNormalGiftAnim(msg);
        } else {
            mReceiveNormalGiftQueue.add(msg);
        }
    }

    /**
     * Reads the head without removing it. Returns null when the queue is empty.
     */
    private SendGiftBean getFirstGiftQueue() {
        SendGiftBean msg = mRecevieGiftQueue.size() > 0 ? mRecevieGiftQueue.getFirst() : null;
        MLog.e("mRecevieGiftQueue.size", mRecevieGiftQueue.size() + "");
        return msg;
    }

    /**
     * Reads the head without removing it. Returns null when the queue is empty.
     */
    protected SendGiftBean getFirstNormalGiftQueue() {
        SendGiftBean msg = mReceiveNormalGiftQueue.size() > 0 ? mReceiveNormalGiftQueue.getFirst() : null;
        MLog.e("mReceiveNormalGiftQueue.size", "" + mReceiveNormalGiftQueue.size());
        return msg;
    }

    private GiftControl giftControl;

    boolean isLoadingGiftSvgaAnim = false;

    private void findBlindView() {
        mBlindNavigationIV1 = (ImageView) findView(R.id.iv_navigation_1);
        mBlindNavigationIV2 = (ImageView) findView(R.id.iv_navigation_2);
        mBlindNavigationIV3 = (ImageView) findView(R.id.iv_navigation_3);
        mBlindNavigationArrowIV1 = (ImageView) findView(R.id.iv_navigation_arrow_1);
        mBlindNavigationArrowIV2 = (ImageView) findView(R.id.iv_navigation_arrow_2);
        mBlindSetupIV = (ImageView) findView(R.id.iv_setup);
        mTVExplandeInBlindMode = (TextView) findView(R.id.tv_explain);
        mChosePartnerAnimation = (BlindChosePartnerAnimationView) findView(R.id.view_chose_partner_animation);
        // Only the explanation text gets a click handler here. The other blind views are only
        // bound.
        mTVExplandeInBlindMode.setOnClickListener(baseClickListener);
    }

    TextView tvMatchCountDown;
    protected ImageView pkLeftResult;
    protected ImageView pkRightResult;

    private void findPkView() {
        tvMatchCountDown = (TextView) findView(R.id.tvMatchCountDown);
        pkLeftResult = (ImageView) findView(R.id.leftRes);
        pkRightResult = (ImageView) findView(R.id.rightRes);
    }

    protected ImageView masterPKBtn;

    protected int mRoomMode = 0;
    protected BlindRoomInfoBean mBlindRoomInfo;
    protected ImageView mBlindNavigationIV1;
    protected ImageView mBlindNavigationIV2;
    protected ImageView mBlindNavigationIV3;
    protected ImageView mBlindNavigationArrowIV1;
    protected ImageView mBlindNavigationArrowIV2;
    protected ImageView mBlindSetupIV;
    protected TextView mTVExplandeInBlindMode;
    protected BlindChosePartnerAnimationView mChosePartnerAnimation;
    protected int mGameId = -1;
    //切换当前房间模式
    protected void getBlindInfo(int roomMode) {
        // BLIND keeps the current blind state. Every other mode clears it, and only the fallback
        // mode also nulls mBlindRoomInfo.
        if (roomMode == ChatRoomMould.BLIND.getValue()) {
            mRoomMode = ChatRoomMould.BLIND.getValue();
        } else if (roomMode == ChatRoomMould.BOARD.getValue()) {
            mRoomMode = ChatRoomMould.BOARD.getValue();
            clearValueForBlind();
        } else if (roomMode == ChatRoomMould.GAME.getValue()) {
            // The game is loaded with mGameId as it is at this moment. That value is -1 until
            // something sets it.
            mRoomMode = ChatRoomMould.GAME.getValue();
            loadWebGame(mGameId);
            clearValueForBlind();
        } else {
            mRoomMode = roomMode;
            mBlindRoomInfo = null;
            clearValueForBlind();
        }
        // Hidden for every mode except PK_INNER, and never shown here. masterPKBtn must already be
        // bound before this runs.
        if(roomMode != ChatRoomMould.PK_INNER.getValue()) {
            masterPKBtn.setVisibility(View.GONE);
        }
    }

    protected GameContainerWebView mLiveGameAreaWebView;

    private void loadWebGame(int gameId) {
        // The web view is initialised before loading. The loader gets the current account's mic
        // position.
        initGameWeb();
        mLiveGameAreaWebView.startLoad(isMineOnMicIndex(DemoCache.getAccount()), gameId);
    }

    //region VIP 麦


    protected Map<Integer, VipMicBean> mVipMicCache = new HashMap<Integer, VipMicBean>();

    private void getVipMic(final boolean ifFirstEnter) {
        if (mUserBean == null) {
            return;
        }
        // Nothing is fetched without a logged-in user, and in that case the first-enter mic list
        // is not requested either.
        RequestClient.getMicVipInfo(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse st = STResponse.init(response);
                if (st.isSuccess()) {
                    List<VipMicBean> list = st.getList(VipMicBean.class);
                    setVipMicInfoToCache(list);
                } else {
                    showToast(st.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                // onAfter runs after both success and error. This means the first-enter mic list
                // is fetched even when the VIP request fails.
                super.onAfter(id);
                if (ifFirstEnter) {
                    getAllMicList(null, ifFirstEnter);
                }
            }
        });
    }
    //endregion


    //region 麦序相关


    private void setVipMicInfoToCache(List<VipMicBean> list) {
        // An empty or null list leaves the cache unchanged. Entries are never cleared here.
        if (list == null || list.size() == 0) {
            return;
        }
        for (VipMicBean bean : list) {
            // Entries are keyed by level, so a later entry with the same level replaces an earlier
            // one.
            mVipMicCache.put(bean.getLevel(), bean);
        }
    }
    //endregion
}
