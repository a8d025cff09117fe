package com.gartavo.qiudai.avchart.activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.fragment.PlaySongDialog;
import com.gartavo.qiudai.avchart.helper.RoomShieldSetUtils;
import com.gartavo.qiudai.avchart.model.ActivityBean;
import com.gartavo.qiudai.avchart.model.NationalDayRankTopOneBean;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.ui.LiveBGMDialog;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.avchart.view.ShieldMenu;
import com.gartavo.qiudai.main.activity.AccusationActivity;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.module.utils.AdJumpUtil;
import com.gartavo.qiudai.module.widget.share.ShareDialog;
import com.gartavo.qiudai.module.widget.share.base.ShareDefault;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.util.ServiceUtils;
import com.netease.nim.uikit.util.StaticData;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;

import io.agora.rtc.IRtcEngineEventHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice chat room screen. It handles seat, gift, banner and popup-menu clicks and receives Agora
 * RTC engine events. RTC callbacks arrive off the UI thread, so view work is posted with
 * runOnUiThread or through mPostHandler.
 */
public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback, GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {


    private ImageView btnPlaySong;


    /**
     * A value of 1 means the room is followed; any other value is treated as not followed.
     */
    int ifAttentionRoom; //是否关注房间

    List<ActivityBean> mActivitys;
    private List<NationalDayRankTopOneBean> mBannerImgs02 = new ArrayList<>();


    View.OnClickListener buttonClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPlaySong:
                    // The host seat cannot order songs, so the dialog is never opened for the
                    // host.
                    if (isMineOnMasterPosition()) {
                        showToast("主持人不可以点歌哦");
                        return;
                    }
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击点歌按钮", "roomid=" + roomId);
                    // Each tap builds a new dialog from the current member list, room id and room
                    // mode.
                    mPlaySongDialog = new PlaySongDialog(mMXMembers, roomId, mRoomMode);
                    goFragment(mPlaySongDialog);
                    break;

                case R.id.btn_back:
                case R.id.qmui_topbar_item_left_back:
                    // moveTaskToBack hides the room without finishing the activity, so the room
                    // session keeps running in the background.
                    showFollowTips();
                    moveTaskToBack(true);
                    break;


                case R.id.gift_btn://打开礼物面板
                    // While the more-menu background is showing, this button only closes it. The
                    // gift panel opens only on a tap when the menu is hidden.
                    if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {

                        mMenuLayoutBg.setVisibility(View.GONE);
                        ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);


                        return;
                    }
                    showButtomGift(null, false, false);
                    break;


                case R.id.tv_room_pv://人气值
                    toRoomRank(4);
                    break;
                case R.id.gift_layout:
                    giftLayout.setVisibility(View.GONE);
                    break;
                case R.id.layout_notice:
                case R.id.iv_room_notice:
                    showNiticeDialog();
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击房间公告", "roomid=" + roomId);
                    break;
                case R.id.iv_room_attention://关注房间
                    // Tapping toggles the follow state based on the last known ifAttentionRoom
                    // value.
                    if (ifAttentionRoom == 1) {
                        cancelAttition();
                    } else {
                        attition();

                    }
                    break;

                case R.id.iv_user_god:
                    toGodMic(9);
                    break;
                case R.id.icon_shield:
                    ShieldMenu shieldMenu = new ShieldMenu(LiveActivity.this);
                    // hh is passed as the last offset of showAtAnchorView.
                    int hh = (v.getHeight() - v.getHeight()) / 2;
                    shieldMenu.getShieldMenu().showAtAnchorView(v, 1, 0, 0, hh);
                    // The shield icon is refreshed only after the menu closes, so it shows
                    // whatever was chosen in the menu.
                    shieldMenu.getShieldMenu().setOnDismissListener(() -> {
                        RoomShieldSetUtils setUtils = new RoomShieldSetUtils();
                        boolean isShield = setUtils.openOne();
                        mShieldBtn.setImageResource(isShield ? R.mipmap.icon_shield_close : R.mipmap.icon_shield_open);
                    });
                    break;


                case R.id.iv_outerpk_user8:
                case R.id.iv_outerpk_user7:
                case R.id.iv_outerpk_user6:
                case R.id.iv_outerpk_user5:
                case R.id.iv_outerpk_user4:
                case R.id.iv_outerpk_user3:
                case R.id.iv_outerpk_user2:
                case R.id.iv_outerpk_user1:
                case R.id.iv_outerpk_user0:
                case R.id.iv_innerpk_user8:
                case R.id.iv_innerpk_user7:
                case R.id.iv_innerpk_user6:
                case R.id.iv_innerpk_user5:
                case R.id.iv_innerpk_user4:
                case R.id.iv_innerpk_user3:
                case R.id.iv_innerpk_user2:
                case R.id.iv_innerpk_user1:
                case R.id.iv_innerpk_user0:
                case R.id.iv_game_user7:
                case R.id.iv_game_user6:
                case R.id.iv_game_user5:
                case R.id.iv_game_user4:
                case R.id.iv_game_user3:
                case R.id.iv_game_user2:
                case R.id.iv_game_user1:
                case R.id.iv_game_user0:
                case R.id.iv_board_user5:
                case R.id.iv_board_user4:
                case R.id.iv_board_user3:
                case R.id.iv_board_user2:
                case R.id.iv_board_user1:
                case R.id.iv_board_user0:
                case R.id.iv_blind_user8:
                case R.id.iv_blind_user7:
                case R.id.iv_blind_user6:
                case R.id.iv_blind_user5:
                case R.id.iv_blind_user4:
                case R.id.iv_blind_user3:
                case R.id.iv_blind_user2:
                case R.id.iv_blind_user1:
                case R.id.iv_blind_user0:
                case R.id.iv_user8:
                case R.id.iv_user7:
                case R.id.iv_user6:
                case R.id.iv_user5:
                case R.id.iv_user4:
                case R.id.iv_user3:
                case R.id.iv_user2:
                case R.id.iv_user1:
                case R.id.iv_user0:

                    // Maps every layout's seat view to a seat index. Not every layout has every
                    // seat: game views stop at 7, board views stop at 5, and index 8 exists only
                    // for the standard, blind, innerpk and outerpk layouts.
                    switch (v.getId()) {
                        case R.id.iv_user8:
                        case R.id.iv_blind_user8:
                        case R.id.iv_innerpk_user8:
                        case R.id.iv_outerpk_user8:
                            toMic(8);
                            break;
                        case R.id.iv_user7:
                        case R.id.iv_blind_user7:
                        case R.id.iv_game_user7:
                        case R.id.iv_innerpk_user7:
                        case R.id.iv_outerpk_user7:
                            toMic(7);
                            break;
                        case R.id.iv_user6:
                        case R.id.iv_blind_user6:
                        case R.id.iv_game_user6:
                        case R.id.iv_innerpk_user6:
                        case R.id.iv_outerpk_user6:
                            toMic(6);
                            break;
                        case R.id.iv_user5:
                        case R.id.iv_blind_user5:
                        case R.id.iv_board_user5:
                        case R.id.iv_game_user5:
                        case R.id.iv_innerpk_user5:
                        case R.id.iv_outerpk_user5:
                            toMic(5);
                            break;
                        case R.id.iv_user4:
                        case R.id.iv_blind_user4:
                        case R.id.iv_board_user4:
                        case R.id.iv_game_user4:
                        case R.id.iv_innerpk_user4:
                        case R.id.iv_outerpk_user4:
                            toMic(4);
                            break;
                        case R.id.iv_user3:
                        case R.id.iv_blind_user3:
                        case R.id.iv_board_user3:
                        case R.id.iv_game_user3:
                        case R.id.iv_innerpk_user3:
                        case R.id.iv_outerpk_user3:
                            toMic(3);
                            break;
                        case R.id.iv_user2:
                        case R.id.iv_blind_user2:
                        case R.id.iv_board_user2:
                        case R.id.iv_game_user2:
                        case R.id.iv_innerpk_user2:
                        case R.id.iv_outerpk_user2:
                            toMic(2);
                            break;
                        case R.id.iv_user1:
                        case R.id.iv_blind_user1:
                        case R.id.iv_board_user1:
                        case R.id.iv_game_user1:
                        case R.id.iv_innerpk_user1:
                        case R.id.iv_outerpk_user1:
                            toMic(1);
                            break;
                        case R.id.iv_user0:
                        case R.id.iv_blind_user0:
                        case R.id.iv_board_user0:
                        case R.id.iv_game_user0:
                        case R.id.iv_innerpk_user0:
                        case R.id.iv_outerpk_user0:
                            // 0 号麦位直接在此处理
                            if (getMicItemView(0).isMine()) {

                                // The current user is on seat 0. They are removed from the queue
                                // first and then taken off the mic, which also polls the queue.
                                pollQueue(DemoCache.getAccount(), false, false);
                                offMicAndPollQueue();

                            } else if (getMicItemView(0).isOnMic() && getMicItemView(0).getChatRoomMember() != null) {

                                // Seat 0 is taken by someone else. Their profile is read from the
                                // member cache by account, not from the seat view.
                                showUserInfoDialog(ChatRoomMemberCache.getInstance().
                                        getChatRoomMember(roomId, getMicItemView(0).getChatRoomMember().getAccount()));

                            } else if (isMineMuted()) {
                                showToast(DemoCache.getContext().getString(R.string.msg_code_chat_muted_cannot_on_mic));
                            } else if (isMineOnMic()) {
                                showToast(DemoCache.getContext().getString(R.string.msg_code_chat_noswitch_master));
                            } else {
                                // Seat 0 cannot be taken until room sync has finished and set
                                // isInit. Until then the user only sees a wait message.
                                if (!isInit) {
                                    showToast(getString(R.string.msg_code_chat_syncing_for_wait));
                                    return;
                                }
                                // Role operation 1 with a null target. The result comes back to
                                // this activity through OnCompletedCallBack.
                                operationRoomRole(null, 1, LiveActivity.this);
                            }
                            break;

                    }

                    break;


            }
        }
    };


    private IndicatorViewPager.IndicatorViewPagerAdapter bannerAdapter01 = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The indicator tabs are empty placeholder views; only the pages carry content.
                convertView = new View(container.getContext());
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Pages are reused through convertView, so the click listener below is replaced on
                // every bind.
                convertView = new MImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // position is always below getCount(), so mActivitys is non-null here. A null entry
            // leaves the reused view unbound.
            ActivityBean activityBean = mActivitys.get(position);
            if (activityBean != null && convertView instanceof MImageView) {
                MImageView view = (MImageView) convertView;
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageUrl(activityBean.getPic());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdJumpUtil.adJump(LiveActivity.this, activityBean.getBannerName(), activityBean.getUrl(), true, 4, false, true);
                    }
                });
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // A null activity list means zero pages, not a crash.
            return mActivitys == null ? 0 : mActivitys.size();
        }
    };


    private IndicatorViewPager.IndicatorViewPagerAdapter bannerAdapter02 = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Same empty placeholder tab as in the first banner.
                convertView = new View(container.getContext());
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_gq_rank_user_item, container, false);
            }

            // mBannerImgs02 is created non-null at construction, so no null check is needed here
            // or in getCount().
            NationalDayRankTopOneBean rankTopOneBean = mBannerImgs02.get(position);
            if (rankTopOneBean != null) {
                RoundedImageView iv_user_icon = convertView.findViewById(R.id.iv_user_icon);
                RelativeLayout layout = convertView.findViewById(R.id.layout);
                iv_user_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // An empty avatar URL falls back to the default round avatar.
                if (TextUtils.isEmpty(rankTopOneBean.getAvatar())) {
                    iv_user_icon.setImageResource(R.mipmap.nim_avatar_default_circle);
                } else {
                    iv_user_icon.setImageUrl(rankTopOneBean.getAvatar());
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(LiveActivity.this, GodInfoActivity.class);
                        i.putExtra("godUid", rankTopOneBean.getUid());
                        // Opens the ranked user's profile using request code 1, the same code the
                        // report screen uses.
                        startActivityForResult(i, 1);
                    }
                });
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return mBannerImgs02.size();
        }
    };


    View.OnClickListener popItemOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every popup item must carry its PopupWindow as its view tag. Any other tag fails
            // this cast, and a null tag fails at dismiss() below.
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            switch (v.getId()) {
                case R.id.pop_share_layout:
                    // Share link built from the room id and app channel. Rooms with mRoomPType 3
                    // also get "&ptype=3".
                    String url = StaticData.H5_HEAD + "/room/index.html?roomid=" + roomInfo.getRoomId() + "&channelId=" + StaticData.APP_CHANNEL_ID;
                    if (mRoomPType == 3) {
                        url += "&ptype=3";
                    }
                    // With no room icon, the share image stays an empty string.
                    String shareImg = "";
                    if (mRoomDetail != null && mRoomDetail.getExtInfo() != null && !TextUtils.isEmpty(mRoomDetail.getExtInfo().getIcon())) {
                        shareImg = StaticData.formatImageUrl(mRoomDetail.getExtInfo().getIcon());
                    }
                    ShareDialog sharedialog = new ShareDialog();
                    sharedialog.setShareType(new ShareDefault(LiveActivity.this, shareImg, url,
                            "\"" + roomInfo.getName() + "\"" + getString(R.string.msg_code_chat_share_text_a),
                            getString(R.string.msg_code_chat_share_text_b) + getString(R.string.app_name) + getString(R.string.msg_code_chat_share_text_c) + "\"" + roomInfo.getName() + "\"" + getString(R.string.msg_code_chat_share_text_d)));
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "语聊房间", "click", "点击分享", roomInfo.getRoomId());
                    // Records which target the share went to, tagged with the room id.
                    sharedialog.setShareItemListener((s, s1) -> ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, v, "房间分享" + roomInfo.getRoomId(), "click", "点击分享" + s + "到" + s1, roomInfo.getRoomId()));
                    sharedialog.show(getSupportFragmentManager());
                    break;

                case R.id.pop_exit_layout:
                    exitAndClearRoom();
                    break;
                case R.id.pop_reset_layout:
                    // The reset runs only after the user confirms in the dialog. It uses role
                    // operation 4 with an empty target.
                    showCommonDialg(getString(R.string.msg_code_chat_long_text_a), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            operationRoomRole("", 4, (code, data) -> showToast(getString(R.string.msg_code_chat_reset_ok)));
                        }
                    });
                    break;

                case R.id.pop_kefu_layout://客服
                    ServiceUtils.startSobotChat(LiveActivity.this);
                    break;

                case R.id.pop_inform_layout:
                    Intent intent1 = new Intent(LiveActivity.this, AccusationActivity.class);//投诉中心
                    intent1.putExtra("toReportId", roomId);
                    // Report type "2" marks the reported id as a room id.
                    intent1.putExtra("toReportType", "2");
                    startActivityForResult(intent1, 1);
                    break;

                default:
                    break;
            }
            // Runs for every item, including unknown ids, so the popup always closes after a tap.
            popupWindow.dismiss();
        }
    };

    private boolean isInit;

    private PlaySongDialog mPlaySongDialog;
    private RoomDetail mRoomDetail;


    /**
     * RTC Callback
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onClientRoleChanged(int oldRole, final int newRole) {
            MLog.e("chaisheng", "onClientRoleChanged()=====oldRole；newRole" + oldRole + newRole);
            // 2：观众，1：主播
            if (oldRole == 2 && newRole == 1 && mUserMicIndex >= 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinChannelSuccess(mUserMicIndex);
                    }
                });
            }
            // When dropped to audience, background music stops. The playing flag and the floating
            // BGM control are reset, and any pending message 8 is dropped.
            if (oldRole == 1 && newRole == 2) {
                if (mRtcEngine != null) {
                    mRtcEngine.stopAudioMixing();//停止混音
                    LiveBGMDialog.isPlaying = false;//是否播放音乐
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBgmFloat();
                            mPostHandler.removeMessages(8);
                            if (mLiveBGMFloatTouchControl != null)
                                mLiveBGMFloatTouchControl.hideFloat();
                        }
                    });
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mask prints the uid as an unsigned 32-bit value, so an int of -1 is
                    // logged as 4294967295.
                    Log.i("agora", "Join channel success, uid: " + (uid & 0xFFFFFFFFL) + "；；；channel = " + channel);
                    // Joining the channel closes the waiting tip dialog.
                    tipDialogDissmiss();
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // In Agora, uid 0 is the local user, so only local network quality is forwarded. The
            // message uses what 9, with upload quality in arg1 and download quality in arg2.
            if (uid == 0) {
                Message message = new Message();
                message.what = 9;
                message.arg1 = txQuality;
                message.arg2 = rxQuality;
                mPostHandler.sendMessage(message);
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            MLog.e("chaisheng", "onAudioVolumeIndication");
            super.onAudioVolumeIndication(speakers, totalVolume);
            // A null or empty speaker list is sent as message 11 with no payload.
            if (speakers == null || speakers.length == 0) {
                Message message = new Message();
                message.what = 11;
                mPostHandler.sendMessage(message);
            } else {
                MLog.e("chaisheng", "speakers = " + speakers.length + "totalVolume:" + totalVolume);
                // A single entry for the local user (uid 0) at volume 0 means nobody is speaking.
                // All seat animations stop, and message 10 is not sent.
                if (speakers != null && speakers.length == 1) {
                    IRtcEngineEventHandler.AudioVolumeInfo speaker = speakers[0];
                    if (speaker != null && speaker.uid == 0 && speaker.volume == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopAllMicAnim();
                            }
                        });
                        return;
                    }
                }
                // Any other list goes to the handler as message 10 with the raw speakers array in
                // obj.
                Message message = new Message();
                message.what = 10;
                message.obj = speakers;
                mPostHandler.sendMessage(message);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            MLog.e("chaisheng", "routing = " + routing);
        }
    };

}
