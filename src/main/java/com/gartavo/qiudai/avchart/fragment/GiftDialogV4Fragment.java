/*
 * A DialogFragment gift panel, where setData must run before the view is created. setData flattens
 * the gift groups into one list, keeps the room, member, team and mic flag, and picks the first
 * gift. The view shows the gifts in a grid with the picked one in yellow, plus a line naming the
 * receivers. Send either opens a bag bottle, through the activity or a buy dialog, or asks the
 * server to give the picked gift once to each receiver and reports any lack of diamonds through
 * the callback.
 */
package com.gartavo.qiudai.avchart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.model.BottleTypeBean;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.model.GiftListBean;
import com.gartavo.qiudai.avchart.model.RoomDetail;
import com.gartavo.qiudai.avchart.ui.BottleBuyGiftDialog;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The room's gift panel: the gifts in a grid, the receivers (the chosen member, or everyone on
 * mic), and "send" which asks the server to give the picked gift once to each receiver. A refused
 * send for lack of diamonds (code 1001) opens the recharge dialog through the callback. A bag bottle is opened instead.
 */
public class GiftDialogV4Fragment extends DialogFragment {
    static final int CODE_NOT_ENOUGH = 1001;
    protected final List<GiftBean> gifts = new ArrayList<>();
    /**
     * receiverAccounts reads this when no member is chosen, and send uses it to open recharge.
     */
    protected GetMXChatRoomMembersCallback callback;
    protected RoomDetail roomDetail;
    /**
     * The chosen receiver; null means the gift goes to everyone on mic.
     */
    protected ChatRoomMember member;
    protected int teamId;
    protected boolean isMic;
    private GiftBean picked;
    private TextView receivers;
    private ArrayAdapter<GiftBean> adapter;

    public static GiftDialogV4Fragment newInstance() {
        return new GiftDialogV4Fragment();
    }

    public void setMXChatRoomMembersCallbackListener(GetMXChatRoomMembersCallback callback) {
        this.callback = callback;
    }

    public void setData(List<GiftListBean> giftList, RoomDetail roomDetail, ChatRoomMember member, int roomMode, int roomPType,
                        boolean ifGift, int teamId, HashMap<String, BottleTypeBean> bottleMap, boolean showAnim, boolean isMic) {
        // Cleared first so that a repeated call replaces the gifts; groups with no gift list are
        // skipped.
        gifts.clear();
        for (GiftListBean type : giftList) {
            if (type.getGiftWebVoList() != null) {
                gifts.addAll(type.getGiftWebVoList());
            }
        }
        this.roomDetail = roomDetail;
        this.member = member;
        this.teamId = teamId;
        this.isMic = isMic;
        // The first gift is picked by default. With no gifts, picked stays null and send only
        // shows the nobody toast.
        picked = gifts.isEmpty() ? null : gifts.get(0);
    }

    /** Redraws the panel (after the gift list or the balance changed). */
    public void refreshGiftPanel() {
        // The adapter is null until onCreateView, so a refresh before the view exists does
        // nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            receivers.setText(receiverText());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View root = inflater.inflate(R.layout.dialog_gift_panel, container, false);
        receivers = root.findViewById(R.id.gift_receivers);
        receivers.setText(receiverText());
        GridView grid = root.findViewById(R.id.gift_grid);
        // The adapter wraps the same gifts list, so changes made by setData show after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<GiftBean>(getContext(), R.layout.item_gift_panel, gifts) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                GiftBean gift = gifts.get(position);
                text.setTextColor(gift == picked ? Color.YELLOW : Color.WHITE);
                // Bag gifts of type 2 show their count, such as "x3"; all other gifts show their
                // diamond price.
                text.setText(gift.getGiftName() + "\n" + (gift.getBagType() == 2 ? "x" + gift.getGift_num() : gift.getDiamondAmount()));
                return text;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The grid is redrawn so the yellow mark moves to the newly picked gift.
            picked = gifts.get(position);
            adapter.notifyDataSetChanged();
        });
        root.findViewById(R.id.gift_send).setOnClickListener(v -> send());
        return root;
    }

    /** The receivers' accounts: the member, or everyone on mic when none was chosen. */
    protected List<String> receiverAccounts() {
        List<String> accounts = new ArrayList<>();
        if (member != null) {
            accounts.add(member.getAccount());
        } else {
            // With no chosen member, the account of each ChannelConfig the callback returns is
            // added, so the callback must be set by then.
            for (ChannelConfig config : callback.getAll()) {
                accounts.add(config.getAccount());
            }
        }
        return accounts;
    }

    private String receiverText() {
        return getString(R.string.str_gift_to, member != null ? member.getNick() : getString(R.string.str_gift_all_mic));
    }

    private void send() {
        // a bottle from the bag is opened (bought first, after asking when it gives a prop along)
        if (picked != null && picked.getBagType() == 1) {
            // The panel closes before either the buy dialog or the bottle opening.
            dismissAllowingStateLoss();
            // The buy dialog shows only when the bottle gives a prop and the user has not turned
            // the reminder off.
            if (picked.getGivePropIdV2() > 0 && !DemoCache.isOpenBottleNoRemind()) {
                BottleBuyGiftDialog.newInstance(picked, 1, roomDetail.getRoomid()).show(getParentFragmentManager(), "BottleBuyGiftDialog");
            } else {
                ((LiveActivity) requireActivity()).openBottle(picked, 1);
            }
            return;
        }
        List<String> accounts = receiverAccounts();
        if (picked == null || accounts.isEmpty()) {
            Toast.makeText(getContext(), R.string.str_gift_nobody, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each receiver gets a count of 1, and the accounts go to the server as one comma-joined
        // string, such as "a,b".
        RequestClient.sendGift(roomDetail.getRoomid(), picked.getGiftId(), 1, String.join(",", accounts), teamId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The fragment may be detached by the time the reply arrives, and then no toast is
                // shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    dismissAllowingStateLoss();
                } else if (resp.getCode() == CODE_NOT_ENOUGH) {
                    // The diamonds asked for are the price times the number of receivers: a
                    // 10-diamond gift to 3 people on mic asks for 30.
                    callback.recharge(String.valueOf(picked.getDiamondAmount() * accounts.size()), true);
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface GetMXChatRoomMembersCallback {
        List<ChannelConfig> getAll();

        void recharge(String orderDiamond, boolean isSender);

        void openBox(int index);
    }
}
