package com.gartavo.qiudai.avchart.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.LiveYearActTouchControl;
import com.gartavo.qiudai.avchart.model.BottleTypeBean;
import com.gartavo.qiudai.avchart.model.BoxTypeBean;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.GiftListBean;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.model.UserBagBean;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.guide.bean.GuideTipsEvent;
import com.gartavo.qiudai.module.bean.RoomYearBean;
import com.gartavo.qiudai.module.utils.AdJumpUtil;
import com.gartavo.qiudai.year.YearEventControlFragment;
import com.gartavo.qiudai.year.YearEventTouchControl;
import com.gartavo.qiudai.year.bean.YearCurrentStateModel;
import com.gartavo.qiudai.year.bean.YearRoomEventModel;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback,
        GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack,
        WhiteBoardView.WhiteBoardListener {

    GiftDialogV4Fragment giftDialogFragment;


    private RoomDetail mRoomDetail;

    private TextView rechargeBtn;

    private ImageView btnPlaySong;


    // 是否已经关注该直播间
    int ifAttentionRoom;

    private ImageView noticeRoomIv;
    private ImageView attentionRoomIv;

    private List<GiftListBean> mGiftList = new ArrayList<>();
    private boolean isShowDialogOnGodMic = false;


    private MicItemBaseView[] mAudioUserImages;
    private MicItemBaseView[] mGameModeUserImages;
    private MicItemBaseView[] mOuterPKUserImages;
    private MicItemBaseView[] mInnerPKUserImages;
    private MicItemBaseView[] mBoardUserImages;
    private MicItemBaseView[] mBlindAudioUserImages;



    private SVGAImageView mOpenBottle;
    private SVGAImageView mOpenBox;



    private List<BoxTypeBean> mBoxTypes = new ArrayList<>();


    private boolean isInit;

    private boolean isGiftInit = false;

    // 年度活动浮框
    private LiveYearActTouchControl yearActTouchControl;

    private YearCurrentStateModel stateModel;
    private String currentStadus = "N进30";
    private YearEventControlFragment controlFragment;
    private YearEventTouchControl yearEventTouchControl;

    private void yearEventData(){
        // Room type 3 gets no yearly event views or requests.
        if (mRoomPType == 3){
            return;
        }
        RequestClient.getCurrentState(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<YearCurrentStateModel> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    stateModel = resp.getObject(YearCurrentStateModel.class);
                    if (stateModel != null) {
                        // Until this reply arrives, currentStadus keeps its default, and a click
                        // passes that default.
                        currentStadus = stateModel.getStageDesc();
                    }
                }
            }
        });
        // Created before the banner request below, whose reply uses yearEventTouchControl without
        // a null check.
        if (yearEventTouchControl == null){
            yearEventTouchControl = new YearEventTouchControl(this);
            // currentStadus is read at click time, so the latest stage received is passed.
            yearEventTouchControl.setYearActClickListener(type -> {
                // Every click drops the previous fragment and makes a new instance with the
                // current stage and the clicked type.
                if(controlFragment != null){
                    controlFragment = null;
                }
                if(controlFragment == null){
                    controlFragment = YearEventControlFragment.Companion.newInstance(roomId,
                            currentStadus,type);
                }
                if(!controlFragment.isAdded() && getSupportFragmentManager()!=null){
                    controlFragment.show(getSupportFragmentManager().beginTransaction(),
                            "controlFragment");
                }
            });
        }
        RequestClient.getYearBanner(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<YearRoomEventModel> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    YearRoomEventModel yearBean = resp.getObject(YearRoomEventModel.class);
                    // The isFinishing check keeps the reply from touching views once the activity
                    // is finishing.
                    if (yearBean != null && !isFinishing()) {
                        // The float shows only while the server's end timestamp is later than the
                        // server's own current timestamp; the device clock is not used.
                        if (yearBean.getActivityEndTimeStamp()> yearBean.getCurTimeStamp()){
                            yearEventTouchControl.setUpView(yearBean);
                            yearEventTouchControl.showFloat();
                        }else {
                            yearEventTouchControl.hideFloat();
                        }
                    }
                }
            }
        });
    }

    private void getGiftListV2() {
        RequestClient.getGiftListV2(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GiftListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mGiftList = resp.getList(GiftListBean.class);
                    // filterRoomGift runs right after the bag request is sent, not after its
                    // reply, since getUserBag answers in a later callback.
                    getUserBag(false);
                    filterRoomGift();
                }
            }
        });
    }

    private void getUserBag(boolean refreshBag) {
        RequestClient.getUserBag(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<UserBagBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    UserBagBean userBagBean = resp.getObject(UserBagBean.class);
                    buildGiftPanelData(userBagBean,refreshBag);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void buildGiftPanelData(UserBagBean bagBean,boolean refreshBag) {
        if (bagBean == null || mGiftList == null || mGiftList.size() == 0) {
            return;
        }
        GiftListBean backpackBean;
        // The backpack tab is kept as the last entry of mGiftList. Reuse it when the last entry
        // already has type GIFT_BACKPAKE; otherwise build a fresh one to append below.
        if (mGiftList.get(mGiftList.size() - 1) != null && mGiftList.get(mGiftList.size() - 1).getGiftTypeId() == StaticData.GIFT_BACKPAKE) {
            backpackBean = mGiftList.get(mGiftList.size() - 1);
        } else {
            backpackBean = new GiftListBean();
            backpackBean.setGiftTypeId(StaticData.GIFT_BACKPAKE);
            backpackBean.setGiftTypeName(getString(R.string.msg_code_chat_backpack));
        }
        // Panel order is bottles, then boxes, then plain bag items.
        List<GiftBean> giftBeen = new ArrayList<>();
        //瓶子
        if (bagBean.getBottleList() != null && bagBean.getBottleList().size() > 0) {
            for (BottleTypeBean bean : bagBean.getBottleList()) {
                GiftBean giftBean = new GiftBean();
                giftBean.setBriefPic(bean.getBriefPic());
                giftBean.setLuxuryPic(bean.getLuxuryPic());
                giftBean.setGiftName(bean.getBottleName());
                giftBean.setBagType(1);
                giftBean.setGiftType(bean.getId());
                giftBean.setAnimationApp(bean.getAnimationApp());
                giftBean.setGivePropIdV2(bean.getGivePropIdV2());
                giftBean.setGivePropNameV2(bean.getGivePropNameV2());
                giftBean.setGivePropPicV2(bean.getGivePropPicV2());
                giftBean.setGivePropUnitV2(bean.getGivePropUnitV2());
                giftBean.setOnceDiamond(bean.getOnceDiamond());
                giftBean.set_bottleId(bean.getId());
                giftBean.setLuckCouponName(bean.getLuckCouponName());
                giftBean.setLuckCouponPic(bean.getLuckCouponPic());
                if (bean.getPrize() != null) {
                    giftBean.setPrize(bean.getPrize());
                }
                giftBeen.add(giftBean);
            }
            mOpenBottle.setVisibility(View.VISIBLE);
            mOpenBottle.startAnimation();
        } else {
            mOpenBottle.setVisibility(View.GONE);
            mOpenBottle.stopAnimation(true);
        }
        // 宝箱
        if (bagBean.getBoxList() != null && bagBean.getBoxList().size() > 0) {
            for (BoxTypeBean box : bagBean.getBoxList()) {
                GiftBean giftBean = new GiftBean();
                giftBean.setBriefPic(box.getBriefPic());
                giftBean.setLuxuryPic(box.getLuxuryPic());
                giftBean.setGiftName(box.getBoxName());
                giftBean.setGiftType(box.getId());
                giftBeen.add(giftBean);
            }
            // Only one floating icon shows at a time. The box animation starts only when the
            // bottle icon is hidden, so bottles take precedence.
            if (mOpenBottle.getVisibility() == View.GONE) {
                mOpenBox.setVisibility(View.VISIBLE);
                mOpenBox.startAnimation();
            } else {
                mOpenBox.setVisibility(View.GONE);
                mOpenBox.stopAnimation(true);
            }
        } else {
            mOpenBox.setVisibility(View.GONE);
            mOpenBox.stopAnimation(true);
        }
        // 普通背包的
        if (bagBean.getBagList() != null) {
            giftBeen.addAll(bagBean.getBagList());
        }

        // Same test as above. An existing backpack tab only gets its list replaced, so repeated
        // refreshes never append a second backpack tab.
        if (mGiftList.get(mGiftList.size() - 1) != null && mGiftList.get(mGiftList.size() - 1).getGiftTypeId() == StaticData.GIFT_BACKPAKE) {
            mGiftList.get(mGiftList.size() - 1).setGiftWebVoList(giftBeen);
        } else {
            backpackBean.setGiftWebVoList(giftBeen);
            mGiftList.add(backpackBean);
        }
        // Only the first load (refreshBag false) marks the gift panel ready. Refreshes from
        // getUserBoxGift leave isGiftInit as it is.
        if (!refreshBag){
            isGiftInit = true;
        }
        if (giftDialogFragment != null && giftDialogFragment.isVisible()) {
            giftDialogFragment.refreshGiftPanel();
        }
    }

    /**
     * 获取财富等级并缓存
     */
    private void getWealthLevel() {
        if (mUserBean == null) {
            return;
        }
        String wealthLevel = mUserBean.getWealthLevel();
        // Only the part before the first "_" is the level, e.g. "15_2" gives 15 and "8" stays 8.
        if (wealthLevel.contains("_")) {
            String[] strUn = wealthLevel.split("_");
            if (strUn != null && strUn.length > 0) {
                wealthLevel = strUn[0];
            }
        }
        // parseInt throws NumberFormatException unless that part is an integer string. A null
        // wealth level fails earlier, at contains.
        DemoCache.setWealthLevel(Integer.parseInt(wealthLevel));
    }

    /**
     * 过滤礼物列表中礼物
     */
    private void filterRoomGift() {
        if (mGiftList == null || mGiftList.size() == 0) {
            return;
        }
        getWealthLevel();
        for (GiftListBean bean : mGiftList) {
            if (bean.getGiftWebVoList() == null) {
                continue;
            }
            Iterator<GiftBean> it = bean.getGiftWebVoList().iterator();
            while (it.hasNext()) {
                GiftBean lst = it.next();
                // Gifts with an empty roomids string are kept in every room. Otherwise the gift
                // stays only if roomids contains this roomId as a substring.
                if (!TextUtils.isEmpty(lst.getRoomids()) && !lst.getRoomids().contains(roomId)) {
                    it.remove();
                }
            }
        }
    }
    /**
     * 获取游戏房礼物列表
     */
    private void getGameGiftList() {
        RequestClient.getGameGiftList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GiftListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // The game-room list replaces mGiftList as is, with no backpack tab and no
                    // room filtering, and marks the panel ready at once.
                    mGiftList = resp.getList(GiftListBean.class);
                    isGiftInit = true;
                }
            }
        });
    }

    // 年度活动浮框
    private void getRoomYearPool() {
        if (mRoomPType == 3){
            return;
        }
        // Besides room type 3, the pool float is skipped outside the period Tools.isYearTime
        // reports.
        if (!Tools.isYearTime()){
            return;
        }
        if (yearActTouchControl == null) {
            yearActTouchControl = new LiveYearActTouchControl(this);
            yearActTouchControl.setYearActClickListener(type -> {
                // RequestClient.isTest picks the test or production H5 host, and the clicked type
                // is sent as the type query parameter.
                String url = RequestClient.isTest ? StaticData.TEST_H5_HEAD : StaticData.H5_HEAD;
                url = url + "/yearactive?type=" + type;
                AdJumpUtil.adJump(LiveActivity.this, getString(R.string.msg_res_year_title),
                        url, true, 4, false, true);
            });
        }
        RequestClient.getRoomYearPool(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<RoomYearBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    RoomYearBean yearBean = resp.getObject(RoomYearBean.class);
                    if (yearBean != null && !isFinishing()) {
                        yearActTouchControl.setUpView(yearBean);
                        yearActTouchControl.showFloat();
                    }
                }
            }
        });
    }
    /**
     * 缓存全部礼物数据
     */
    private void getAllGiftToCache() {
        RequestClient.getGiftList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GiftListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    final List<GiftListBean> listBean = resp.getList(GiftListBean.class);
                    if (listBean == null) {
                        return;
                    }
                    // saveToGiftMap runs off the main thread. Gifts sharing an id overwrite
                    // earlier ones, so the last one in list order wins.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveToGiftMap(listBean);
                        }
                    }).start();
                }
            }
        });
    }

    public void getBottleGift() {
        RequestClient.getBottleGift(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<BottleTypeBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    String res = resp.getData();
                    // Empty data leaves the previous mBottleMap untouched. Otherwise the JSON is
                    // read as a map from string key to BottleTypeBean.
                    if (TextUtils.isEmpty(res)) {
                        return;
                    }
                    Gson gson = new Gson();
                    mBottleMap = gson.fromJson(res, new TypeToken<HashMap<String, BottleTypeBean>>() {
                    }.getType());
                }
            }
        });
    }

    private void saveToGiftMap(List<GiftListBean> beans) {
        for (GiftListBean bean : beans) {
            if (bean == null || bean.getGiftWebVoList() == null || bean.getGiftWebVoList().size() == 0) {
                continue;
            }
            for (GiftBean giftBean : bean.getGiftWebVoList()) {
                if (giftBean == null) {
                    continue;
                }
                mGiftMap.put(giftBean.getGiftId(), giftBean);
            }
        }
    }

    /**
     * 获取用户背包礼物
     */
    public void getUserBoxGift() {
        // Refresh mode rebuilds the backpack tab without changing isGiftInit.
        getUserBag(true);
    }
    /**
     * 获取宝箱类型资源
     */
    private void getBoxType() {
        // Needs mUserBean set, since the token is read with no null check. On failure the server
        // message is shown and mBoxTypes keeps its previous value.
        RequestClient.getBoxType(mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<BoxTypeBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    mBoxTypes = resp.getList(BoxTypeBean.class);
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }




    /**
     * *****************************************初始化View*********************************************
     */

    /**
     * 设置View的事件监听
     */
    private void setListener() {

        giftBtn.setOnClickListener(buttonClickListener);
        giftLayout.setOnClickListener(buttonClickListener);
        mOpenBox.setOnClickListener(this);
        mOpenBottle.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        mQueueMicLayout.setOnClickListener(this);

        // Every mic view array must be filled before this runs; a null array throws here.
        for (MicItemBaseView view : mAudioUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mBlindAudioUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mBoardUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mGameModeUserImages) {
            view.setOnClickListener(buttonClickListener);
        }

        for (MicItemBaseView view : mOuterPKUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        for (MicItemBaseView view : mInnerPKUserImages) {
            view.setOnClickListener(buttonClickListener);
        }
        mGodMicView.setOnClickListener(buttonClickListener);
        findView(R.id.layout_notice).setOnClickListener(buttonClickListener);
        noticeRoomIv.setOnClickListener(buttonClickListener);
        attentionRoomIv.setOnClickListener(buttonClickListener);
        roomPvTv.setOnClickListener(buttonClickListener);
        mShieldBtn.setOnClickListener(buttonClickListener);
        btnPlaySong.setOnClickListener(buttonClickListener);
    }

    private void showFollowTips() {
        // The follow tip goes out only when the room isn't followed, this is a first entry ("0"),
        // the room type isn't 3 and guide dialogs are on. mRoomDetail must be non-null at that
        // point.
        if (ifAttentionRoom == 0 && "0".equals(DemoCache.isFirstEnterRoom) && mRoomPType != 3) {
            if (DemoCache.isShowGuideDialog) {
                EventBus.getDefault().post(new GuideTipsEvent(roomId,mRoomDetail.getMobileBackgroundPic(),mRoomDetail.getName()));
            }
        }
    }

    private void getMeetingName() {
        if(mChannelInfo!=null){
            // With no channel info, the previous meetingName is kept.
            meetingName = mChannelInfo.getChannelName();
        }
    }

    /**
     * 点击1号麦位：自己在麦上则下麦，有人则显示其信息，空位则按情况上麦或排麦
     * @param index 麦位序号
     */
    private void toGodMic(int index) {
        if (mGodMicView.isMine()) { // 自己下1号麦位
            // 轮麦判断
            pollQueue(DemoCache.getAccount(), false, false);
            offMicAndPollQueue();
            return;
        }
        if (mGodMicView.isOnMic) { // 1号麦位有人，直接显示人的信息
            showUserInfoDialog(mGodMicView.mChatRoomMember);
            return;
        }
        // 1号麦位没有人，上1号麦位
        if (!isInit) {
            showToast(DemoCache.getContext().getString(R.string.msg_code_chat_syncing_for_wait));
            return;
        }
        int mineOnMicIndex = isMineOnMicIndex(DemoCache.getAccount());
        // With no seat-1 holder info or an empty uid, the seat dialog opens with null.
        if (mGodHoweInfo == null || TextUtils.isEmpty(mGodHoweInfo.getUid())) {
            showGodMicByClick(null);
        } else {
            // 1号麦位是自己
            if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUid()) && mGodHoweInfo.getUid().equals(mUserBean.getUid())) {
                isShowDialogOnGodMic = false;
                // For the result of isMineOnMicIndex, 0 is refused with a toast and a positive
                // index queues the user for this seat. Any other value means the user is not
                // seated.
                if (mineOnMicIndex == 0) {
                    showToast(getString(R.string.msg_code_chat_master_cannot_switch_godmic));
                } else if (mineOnMicIndex > 0) {
                    addQueue(index, localmicMute);
                } else {
                    getMeetingName();
                    // Joining needs seat 0 occupied and at least one mic entry; otherwise a
                    // not-started toast shows.
                    if (getMicItemView(0).isOnMic() && mMicEntries != null && mMicEntries.size() != 0) {
                        joinChannel(index);
                    } else {
                        showToast(getString(R.string.msg_code_chat_nobegin));
                    }
                }
            } else { // 1号麦位不是自己
                showGodMicByClick(mGodHoweInfo);
            }
        }
    }

}
