package com.gartavo.qiudai.avchart.activity;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.callback.OnCompletedCallBack;
import com.gartavo.qiudai.avchart.fragment.GiftCircleDialogFragment;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.model.BottleTypeBean;
import com.gartavo.qiudai.avchart.model.BoxTypeBean;
import com.gartavo.qiudai.avchart.model.GiftListBean;
import com.gartavo.qiudai.avchart.model.OverAllGiftBean;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.model.UserTopBean;
import com.gartavo.qiudai.avchart.ui.WhiteBoardView;
import com.gartavo.qiudai.main.activity.OneKeyDispatchActivity;
import com.gartavo.qiudai.main.dialog.UpdateBlackRoomDialog;
import com.gartavo.qiudai.module.chat.box.LuckBoxDialog;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenu;
import com.gartavo.qiudai.widget.blurredgridmenu.GridMenuFragment;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.WalletType;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LiveActivity extends LivePlayerBaseActivity implements GiftDialogV4Fragment.GetMXChatRoomMembersCallback, GiftCircleDialogFragment.GetMXChatRoomMembersCallback, View.OnClickListener, OnCompletedCallBack, WhiteBoardView.WhiteBoardListener {

    GiftDialogV4Fragment giftDialogFragment;

    private LuckBoxDialog mDialogFragment;
    private GridMenuFragment mGridMenuFragment;
    private List<GridMenu> menus = new ArrayList<>();

    private RelativeLayout mTopRightRankOneLayout, mTopRightRankTwoLayout, mTopRightRankThreeLayout;
    private RoundedImageView mTopRightRankOneHead, mTopRightRankTwoHead, mTopRightRankThreeHead;
    private TextView mTopRightTitle;
    private TextView mTopRightRankBg;

    private WalletItem diamondWallet;
    private TextView diamondTv;
    private ImageView attentionRoomIv;

    private RoomDetail mRoomDetail;

    private List<GiftListBean> mGiftList = new ArrayList<>();
    private List<BoxTypeBean> mBoxTypes = new ArrayList<>();

    int ifAttentionRoom;


    private boolean isGiftInit = false;

    /**
     * ---------------------------- 事件 ----------------------------
     **/


    @Override
    public void openBoxDialog(int index, OverAllGiftBean overAllGiftBean) {
        if (mDialogFragment == null) {
            mDialogFragment = LuckBoxDialog.newInstance(mBoxTypes, roomId);
        }
        // Showing is skipped while the dialog is added, visible or being removed, so the same
        // instance is never added twice. The dialog is built only on the first call, with the box
        // types and room id of that moment.
        if (mDialogFragment.isAdded() || mDialogFragment.isVisible() || mDialogFragment.isRemoving()) {

        } else {
            mDialogFragment.setmIndex(index);
            goFragment(mDialogFragment);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_more:
                initTopRightPop();
                ValvaviaDataAPI.sharedInstance().onEvent(this, v, "语聊房间", "click", "点击房间右上角更多", "roomid=" + roomId);
                break;
            case R.id.layout_paidai_button:
                // A user on the master position opens the dispatch screen instead of joining the
                // mic queue.
                if (isMineOnMasterPosition()) {
                    startActivityForResult(new Intent(this, OneKeyDispatchActivity.class).putExtra("roomid", roomId), 1);
                } else {
                    getMeetingName();
                    // Joining the queue requires mic 0 to be occupied and at least one mic entry
                    // to exist. Muted users are refused before the wait dialog opens.
                    if (!getMicItemView(0).isOnMic() || mMicEntries == null || mMicEntries.size() == 0) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_chat_nobegin));
                        return;
                    } else if (isMineMuted()) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_chat_muted_for_apply_onmic));
                        return;
                    }
                    showWaitMicDialog(-1);
                }

                break;
            case R.id.tv_chongzhi:
                // The current balance is read back from the label, so diamondTv must hold plain
                // integer text, as getDiamond writes it.
                showRechargeDialog(Integer.parseInt(diamondTv.getText().toString()), false, 2);
                break;
            case R.id.layout_menu:
            case R.id.live_layout:
            case R.id.message_list_view_layout:

                if (mMenuLayoutBg.getVisibility() == View.VISIBLE) {
                    ValvaviaDataAPI.sharedInstance().onEvent(this, v, "语聊房间", "click", "点击更多-关闭", "roomid=" + roomId);
                }
                mMenuLayoutBg.setVisibility(View.GONE);
                break;
            case R.id.layout_room_top:
            case R.id.layout_top_right_rank:
            case R.id.layout_treasure:
                toRoomRank(0);
                ValvaviaDataAPI.sharedInstance().onEvent(this, v, "语聊房间", "click", "点击房间榜单", "roomid=" + roomId);
                break;
            case R.id.layout_queue_mic:
                getMeetingName();
                if (!getMicItemView(0).isOnMic() || mMicEntries == null || mMicEntries.size() == 0) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_nobegin));
                    return;
                } else if (isMineMuted()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_muted_for_apply_onmic));
                    return;
                }
                // Only dispatch rooms pass 1 to the wait dialog. All other modes pass -1, like the
                // paidai button.
                showWaitMicDialog(mRoomMode == ChatRoomMould.DISPATCH.getValue() ? 1 : -1);

                break;
            case R.id.layout_bgm_float:
                openBGMPage();
                break;
            case R.id.iv_open_box_two:
            case R.id.iv_open_box:
                openBoxDialog(0, null);
                break;
            case R.id.iv_open_bottle:
                showButtomGift(null, true, true);
                break;
            case R.id.tv_room_type:
                // Only the room creator may open this dialog, and mRoomDetail must already be
                // loaded when the label is tapped.
                if (!TextUtils.isEmpty(mRoomDetail.getCreator()) && !TextUtils.isEmpty(DemoCache.getAccount()) && DemoCache.getAccount().equals(mRoomDetail.getCreator())) {
                    UpdateBlackRoomDialog dialog = new UpdateBlackRoomDialog();
                    dialog.setRoomId(roomId);
                    dialog.show(getSupportFragmentManager());
                }
                break;
        }
    }


    private void attition() {
        RequestClient.setFolloweRoom(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_attention_success));
                    // Local follow state and the icon change only on a successful response.
                    // Network errors leave both unchanged without a message.
                    ifAttentionRoom = 1;
                    attentionRoomIv.setImageResource(R.mipmap.icon_room_attentioned);
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, null, "语聊房间", "click", "关注房间成功", roomId + "");

                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    /**
     * 取消房间关注
     */
    private void cancelAttition() {
        RequestClient.cancelFolloweRoom(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    showToast(getString(R.string.msg_code_chat_cancel_attention_success));
                    ifAttentionRoom = 0;
                    attentionRoomIv.setImageResource(R.mipmap.icon_room_top_attention);
                    ValvaviaDataAPI.sharedInstance().onEvent(LiveActivity.this, null, "语聊房间", "click", "取消关注房间成功", roomId + "");
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    private void setupGridMenu() {
        // Entries are appended, so calling this more than once duplicates the menu items.
        mGridMenuFragment = new GridMenuFragment();
        menus.add(new GridMenu(getString(R.string.msg_code_chat_message_title), R.mipmap.icon_live_meesage, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_uc_title), R.mipmap.icon_live_user_center, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_recharge_title), R.mipmap.icon_live_chongzhi, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_share_title), R.mipmap.icon_live_share, 0));
        menus.add(new GridMenu(getString(R.string.msg_code_chat_attention), R.mipmap.icon_live_oper_attention, 0));
    }

    /**
     * 获取房间是否已经关注
     */
    private void getIfAttition() {
        RequestClient.ifAttition(roomId, "room", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    // The flag is unboxed into an int. Only 1 counts as followed, and any other
                    // value shows the not-followed icon.
                    ifAttentionRoom = stResponse.getObject(Integer.class);
                    attentionRoomIv.setImageResource(ifAttentionRoom == 1 ? R.mipmap.icon_room_attentioned : R.mipmap.icon_room_top_attention);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MLog.e("chaisheng", "requestCode" + requestCode + "resultCode" + resultCode);
        if (requestCode == 0 && resultCode == 1) {
            String extraAccount = data.getStringExtra("account");
            // The cache is keyed by accounts that carry the IM prefix, so the prefix is added only
            // when the returned account lacks it. This step expects data to be non-null with an
            // "account" extra.
            String account = extraAccount.startsWith(StaticData.getIMHead()) ? extraAccount : (StaticData.getIMHead() + extraAccount);
            ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, account);
            if (chatRoomMember != null) {
                showButtomGift(chatRoomMember, false, false);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getDiamond();
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
            getUserBoxGift();
        }
    }
    //========================================== 钱包 ===========================================

    private void getDiamond() {
        // Without a logged-in user no request is made, so the balance label keeps its old text.
        if (mUserBean == null) {
            return;
        }
        RequestClient.getAllDiamond(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    diamondWallet = stResponse.getObject(WalletItem.class);
                    // A missing wallet object leaves the previously shown balance in place.
                    if (diamondWallet == null) {
                        return;
                    }
                    diamondWallet.setWalletType(WalletType.DIAMOND);
                    diamondTv.setText(diamondWallet.getDiamondAmount() + "");
                }
            }
        });
    }

//    **************************************top榜单*********************************************

    private void getTop() {
        // Without a logged-in user the ranking badge is not refreshed.
        if (mUserBean == null) {
            return;
        }
        RequestClient.getTop(mUserBean.getUid(), mUserBean.getAccessToken(), roomId, 1, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    List<UserTopBean> topBeans = stResponse.getList(UserTopBean.class);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopRightRankBg.getLayoutParams();
                    int i = Tools.dip2px(LiveActivity.this, 55);
                    if (topBeans == null || topBeans.size() == 0) {
                        layoutParams.width = i;
                        mTopRightRankBg.setLayoutParams(layoutParams);
                        mTopRightRankOneLayout.setVisibility(View.GONE);
                        mTopRightRankTwoLayout.setVisibility(View.GONE);
                        mTopRightRankThreeLayout.setVisibility(View.GONE);
                        mTopRightTitle.setVisibility(View.VISIBLE);
                    } else {
                        mTopRightTitle.setVisibility(View.GONE);
                        // This zero is always overwritten by one of the three branches below
                        // before the params are applied.
                        layoutParams.width = 0;
                        // At most three avatars are shown, so j is clamped to 1..3 in this branch.
                        // For example, 5 entries give j = 3 and all three slots are visible.
                        int j = topBeans.size() > 3 ? 3 : topBeans.size();
                        mTopRightRankOneLayout.setVisibility(j > 0 ? View.VISIBLE : View.GONE);
                        mTopRightRankTwoLayout.setVisibility(j > 1 ? View.VISIBLE : View.GONE);
                        mTopRightRankThreeLayout.setVisibility(j > 2 ? View.VISIBLE : View.GONE);
                        if (j == 1) {
                            if (topBeans.get(0) != null && !TextUtils.isEmpty(topBeans.get(0).getAvatar())) {
                                mTopRightRankOneHead.setImageUrl(topBeans.get(0).getAvatar());
                            } else {
                                mTopRightRankOneHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            // The background width grows with the number of avatars: none gives
                            // 55dp with the title text, 1 gives 27dp, 2 gives 38dp and 3 gives
                            // 57dp.
                            layoutParams.width = Tools.dip2px(LiveActivity.this, 27);
                        } else if (j == 2) {
                            if (topBeans.get(0) != null && !TextUtils.isEmpty(topBeans.get(0).getAvatar())) {
                                mTopRightRankOneHead.setImageUrl(topBeans.get(0).getAvatar());
                            } else {
                                mTopRightRankOneHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            if (topBeans.get(1) != null && !TextUtils.isEmpty(topBeans.get(1).getAvatar())) {
                                mTopRightRankTwoHead.setImageUrl(topBeans.get(1).getAvatar());
                            } else {
                                mTopRightRankTwoHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            layoutParams.width = Tools.dip2px(LiveActivity.this, 38);
                        } else {
                            if (topBeans.get(0) != null && !TextUtils.isEmpty(topBeans.get(0).getAvatar())) {
                                mTopRightRankOneHead.setImageUrl(topBeans.get(0).getAvatar());
                            } else {
                                mTopRightRankOneHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            if (topBeans.get(1) != null && !TextUtils.isEmpty(topBeans.get(1).getAvatar())) {
                                mTopRightRankTwoHead.setImageUrl(topBeans.get(1).getAvatar());
                            } else {
                                mTopRightRankTwoHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            if (topBeans.get(2) != null && !TextUtils.isEmpty(topBeans.get(2).getAvatar())) {
                                mTopRightRankThreeHead.setImageUrl(topBeans.get(2).getAvatar());
                            } else {
                                mTopRightRankThreeHead.setImageResource(R.mipmap.nim_avatar_default_circle);
                            }
                            layoutParams.width = Tools.dip2px(LiveActivity.this, 57);
                        }
                        mTopRightRankBg.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }





//========================================== 礼物 ===========================================

    @Override
    public void showButtomGift(ChatRoomMember chatRoomMember, boolean ifGift, boolean showAnim) {
        // The four-argument version is called with isMic false, so the given member stays the gift
        // target.
        showButtomGift(chatRoomMember, ifGift, showAnim, false);
    }

    public void showButtomGift(ChatRoomMember chatRoomMember, boolean ifGift, boolean showAnim, boolean isMic) {
        // For the mic variant, the gift target is replaced by whoever sits on mic 0. If mic 0 is
        // empty, a toast is shown and nothing opens.
        if(isMic){
            if(!getMicItemView(0).isOnMic()){
                showToast(getString(R.string.string_new_user_gift_tips));
                return;
            }else{
                chatRoomMember = getMicItemView(0).getChatRoomMember();
            }
        }
        // The first-recharge hint is dismissed the first time the gift panel opens, and the
        // recharge toast takes its place.
        if("0".equals(isFirstEnterRoom) && tvFirstRechargeTips != null
                && tvFirstRechargeTips.getVisibility() == View.VISIBLE){
            tvFirstRechargeTips.setVisibility(View.GONE);
            tvFirstRechargeTips.clearAnimation();
            if(tvRechargeToast != null){

                tvRechargeToast.setVisibility(View.VISIBLE);
            }
        }
        Log.e("ZZYY", "size：" + mGiftList.size());
        // Gifts can only be sent once the gift list has loaded, is non-empty and the room detail
        // is known. Otherwise the user is asked to wait.
        if (!isGiftInit || mRoomDetail == null || mGiftList == null || mGiftList.size() == 0) {
            showToast(getString(R.string.msg_code_chat_gift_init_for_wait));
            return;
        }
        int teamId = 0;
        if (giftDialogFragment == null) {
            giftDialogFragment = GiftDialogV4Fragment.newInstance();
        }
        // Same guard as for the box dialog, which prevents a second add while the gift dialog is
        // already attached.
        if (giftDialogFragment.isAdded() || giftDialogFragment.isVisible() || giftDialogFragment.isRemoving()) {
        } else {
            giftDialogFragment.setMXChatRoomMembersCallbackListener(this);

            // The team id is sent with the gift only in PK modes: the room PK id for PK_OUTER and
            // the team PK id for PK_INNER. In every other mode it is 0.
            if (mRoomMode == ChatRoomMould.PK_OUTER.getValue() && mRoomPKInfo != null) {
                teamId = mRoomPKInfo.getId();
            } else if (mRoomMode == ChatRoomMould.PK_INNER.getValue() && mTeamPKInfo != null) {
                teamId = mTeamPKInfo.getId();
            }
            giftDialogFragment.setData(mGiftList, mRoomDetail, chatRoomMember, mRoomMode, mRoomPType, ifGift, teamId, mBottleMap, showAnim, isMic);
            goFragment(giftDialogFragment);
        }
    }

    public HashMap<String, BottleTypeBean> getBottleMap(){
        return mBottleMap;
    }

    public void goFragment(DialogFragment fragment) {
        // Nothing is shown once the activity has been destroyed.
        if (isDestroyed) return;
        FragmentManager childFragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Fragments are tagged with their simple class name, so only one instance per dialog class
        // is tracked here. A second instance of the same class would be shown through the existing
        // tag rather than added.
        if (childFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
            transaction.add(fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss keeps the commit from throwing when it runs after the activity has
        // saved its state. The trade-off is that the dialog may be dropped if that state is later
        // restored.
        transaction.commitAllowingStateLoss();
        // The transaction runs at once, so a following isAdded() check on the same fragment
        // already sees it as added. Without this, two quick taps could both pass that check and
        // add the fragment twice.
        childFragmentManager.executePendingTransactions();
    }

    public void showUserInfoDialog(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        showInfoDialog(member);
    }

}
