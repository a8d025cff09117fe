/*
 * Turns each ChatRoomMember in the list into one row showing avatar, nickname, sex icon, role
 * badge, wealth and charm level icons and medals. Most badges come from the member's extension
 * map, using the keys sex, roleId, WealthHide, wealthLevel, charmHide and glamourLevel. The wealth
 * and charm helpers set view visibilities that onBindViewHolder then reads to decide whether the
 * whole level container shows. Tapping the medal area opens a MedalShowDialog for the signed-in
 * viewer, and tapping the row passes the member's account to the listener. setData swaps the list
 * and redraws every row.
 */
package com.gartavo.qiudai.avchart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MedalViewUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.fragment.IOnClickAdapterItem;
import com.gartavo.qiudai.main.helper.WealthTitleHelper;
import com.gartavo.qiudai.module.widget.MedalShowDialog;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;
import java.util.Map;

/**
 * A null list is allowed and gives zero rows, because getItemCount checks for it. No row is bound
 * until the list holds entries.
 */
public class OnLinePeopleAdapter extends RecyclerView.Adapter<OnLinePeopleAdapter.ViewHolder> {
    
    private Context mContext;
    private List<ChatRoomMember> mList;

    public OnLinePeopleAdapter(Context context, List<ChatRoomMember> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Public and possibly null. Each click handler reads it when the click happens, so a listener
     * set after binding still receives clicks.
     */
    public IOnClickAdapterItem listener;

    public void setOnItemClickListener(IOnClickAdapterItem listener1) {
        this.listener = listener1;
    }

    @NonNull
    @Override
    public OnLinePeopleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vipandonline_container_bottom_item, parent, false);
        return new OnLinePeopleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnLinePeopleAdapter.ViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the holder keeps whatever the
        // previous bind put into it.
        ChatRoomMember data = mList.get(position);
        if (data == null) {
            return;
        }
        // The index text is hidden on every row this adapter binds.
        holder.indexTv.setVisibility(View.GONE);
        // A null or empty avatar URL falls back to the default circular avatar.
        if (TextUtils.isEmpty(data.getAvatar())) {
            holder.head.setImageResource(R.mipmap.nim_avatar_default_circle);
        } else {
            holder.head.setImageUrl(data.getAvatar());
        }
        holder.tvNick.setText(data.getNick());
        if (data.getExtension() != null) {
            Map<String, Object> extension = data.getExtension();
            // With no sex key the value is 0, which clears the icon. A value of 1 picks the girl
            // icon, and any other Integer, for example 2, picks the boy icon.
            int sex = extension.get("sex") == null ? 0 : ((Integer) extension.get("sex") == 1 ? R.mipmap.icon_rank_room_sex_girl : R.mipmap.icon_rank_room_sex_boy);
            holder.ivSex.setImageResource(sex);
        } else {
            // Resource 0 clears the icon, so a recycled row does not keep the previous member's
            // sex icon.
            holder.ivSex.setImageResource(0);
        }

        // Order matters: setWealthAndGlamour must run before the visibility check below, because
        // that check reads the visibilities it sets.
        setManagerImg(data, holder.ivRole);
        setWealthAndGlamour(data, holder.ivWealth, holder.ivGlamour, holder.level);
        //勋章
        MedalViewUtils.setMedal(data, holder.medalLayout, holder.medal01, holder.medal02, holder.medal03, holder.medalCount);

        // The level container is hidden only when both the wealth icon and the charm icon are
        // gone. If either one shows, the container stays visible.
        if (holder.ivWealth.getVisibility() == View.GONE && holder.ivGlamour.getVisibility() == View.GONE) {
            holder.wealthLayout.setVisibility(View.GONE);
        } else {
            holder.wealthLayout.setVisibility(View.VISIBLE);
        }
        holder.medalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = "";
                UserBean user = Preferences.getUser();
                // With no signed-in user the tap does nothing. Otherwise the dialog gets the
                // viewer's uid and an id that Tools derives from the tapped member's account.
                if (user != null) {
                    uid = user.getUid();
                    new MedalShowDialog(mContext, uid, Tools.getDDIDForAccount(data.getAccount())).show();
                }
            }
        });
        // Both click listeners are set again on every bind and capture this position's member, so
        // a recycled holder always reports its current member.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickAdapterItem(data.getAccount());
                }
            }
        });
    }

    /**
     * Maps roleId 1 to 5 onto five badge images. A missing extension, a missing key or any other
     * value clears the badge. The value is unboxed as an int, so it is expected to be stored as an
     * Integer.
     */
    private void setManagerImg(ChatRoomMember data, ImageView ivRole) {
        if (data == null || data.getExtension() == null) {
            ivRole.setImageResource(0);
            return;
        }
        Map<String, Object> extension = data.getExtension();
        int roleId = 0;
        if (extension.get("roleId") != null) {
            roleId = (int) extension.get("roleId");
        }
        if (roleId == 1) {
            ivRole.setImageResource(R.mipmap.icon_live_craator);
        } else if (roleId == 2) {
            ivRole.setImageResource(R.mipmap.icon_super_admin);
        } else if (roleId == 3) {
            ivRole.setImageResource(R.mipmap.icon_jc_admin);
        } else if (roleId == 4) {
            ivRole.setImageResource(R.mipmap.icon_admin_service);        //客服
        } else if (roleId == 5) {
            ivRole.setImageResource(R.mipmap.icon_admin_daidaijiang);    //呆呆酱
        } else {
            ivRole.setImageResource(0);
        }
    }

    /**
     * Handles the wealth side and the charm side independently. The wealth icon comes from
     * Tools.getResImg with type 1, and the charm icon with type 2. A result of 0 hides that icon.
     */
    private void setWealthAndGlamour(ChatRoomMember data, ImageView ivWealth, ImageView ivGlamour, MImageView level) {
        if (data.getExtension() == null) {
            setDefault(ivWealth, ivGlamour, level);
        } else {
            Map<String, Object> extension = data.getExtension();
            int resId = 0;
            // String.valueOf lets both the String "1" and the Integer 1 count as hidden. Hiding
            // also clears the overlay on the level view.
            if (extension.get("WealthHide") != null && "1".equals(String.valueOf(extension.get("WealthHide")))) {
                ivWealth.setVisibility(View.GONE);
                level.setImageResource(0);
            } else {
                if (extension.get("wealthLevel") != null) {
                    resId = Tools.getResImg((String) extension.get("wealthLevel"), 1);
                    ivWealth.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
                    ivWealth.setImageResource(resId);
                    int wealthNo = 0;
                    // The overlay image is set only when a wealth icon was found. Wealth levels 9,
                    // 10 and 11 from WealthTitleHelper each get their own overlay, and every other
                    // level clears it.
                    if (resId > 0) {
                        wealthNo = WealthTitleHelper.getLevelForWealthLevel((String) extension.get("wealthLevel"));
                        if (wealthNo == 9) {
                            level.setImageResource(R.mipmap.icon_room_rank_guowang_car);
                        } else if (wealthNo == 10) {
                            level.setImageResource(R.mipmap.icon_room_rank_dihuang_car);
                        } else if (wealthNo == 11) {
                            level.setImageResource(R.mipmap.icon_room_rank_huanshen_car);
                        } else {
                            level.setImageResource(0);
                        }
                    } else {
                        level.setImageResource(0);
                    }
                } else {
                    // With no wealthLevel key, both the overlay and the wealth icon are cleared,
                    // so nothing stale remains from a recycled row.
                    level.setImageResource(0);
                    ivWealth.setVisibility(View.GONE);
                }
            }

            // The charm hide flag is tested the same way as the wealth flag and does not depend on
            // it.
            if (extension.get("charmHide") != null && "1".equals(String.valueOf(extension.get("charmHide")))) {
                ivGlamour.setVisibility(View.GONE);
            } else {
                // resId is reused here and now holds the charm icon. The wealth result has already
                // been applied above.
                resId = Tools.getResImg((String) extension.get("glamourLevel"), 2);
                ivGlamour.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
                ivGlamour.setImageResource(resId);
            }
        }
    }

    /**
     * Used when a member has no extension map: it hides both level icons and clears the overlay.
     */
    private void setDefault(ImageView ivWealth, ImageView ivGlamour, MImageView level) {
        ivWealth.setVisibility(View.GONE);
        ivGlamour.setVisibility(View.GONE);
        level.setImageResource(0);
    }

    /**
     * Replaces the list reference and rebinds every row. There is no per-item diff.
     */
    public void setData(List<ChatRoomMember> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The holder looks each child view up once, so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView indexTv;
        ImageView ivRole;
        RoundedImageView head;
        TextView tvNick;
        ImageView ivSex;
        ImageView ivWealth;
        MImageView level;
        ImageView ivGlamour;
        ConstraintLayout layout;
        LinearLayout wealthLayout;
        RelativeLayout medalLayout;
        RoundedImageView medal01, medal02, medal03;
        TextView medalCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            indexTv = itemView.findViewById(R.id.indexTv);
            ivRole = itemView.findViewById(com.valvavia.tita.daidai.R.id.ivRole);
            head = itemView.findViewById(R.id.head);
            tvNick = itemView.findViewById(R.id.tvNick);
            ivSex = itemView.findViewById(com.valvavia.tita.daidai.R.id.ivSex);
            ivWealth = itemView.findViewById(R.id.ivWealth);
            // The level overlay view is the one with id img in the row layout.
            level = itemView.findViewById(R.id.img);
            ivGlamour = itemView.findViewById(R.id.ivGlamour);
            layout = itemView.findViewById(R.id.layout);
            wealthLayout = itemView.findViewById(R.id.wealthLayout);
            medalLayout = itemView.findViewById(R.id.medalLayout);
            medal01 = itemView.findViewById(R.id.medal01);
            medal02 = itemView.findViewById(R.id.medal02);
            medal03 = itemView.findViewById(R.id.medal03);
            medalCount = itemView.findViewById(R.id.medalCount);
        }
    }

}
