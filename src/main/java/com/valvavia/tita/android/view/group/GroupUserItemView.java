/*
 * Renders one group member as a contact-style row. setData stores the member, the group's admin
 * value and the membership flag, then binds the member into the cached child views. The avatar
 * prefers the icon URL from a user detail that MApplication loads for the member, and setSexIcon
 * styles the sex and age badge. A delete button is shown or hidden from a flag that must be set
 * before binding, and its tag carries the member id for the click listener.
 */
package com.valvavia.tita.android.view.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class GroupUserItemView extends LinearLayout {

    private GroupMember mData;

    private RoundedImageView iconView;
    private TextView nameView;
    private EmojiconTextView signView;
    private MImageView gamIconView;
    private TextView sexAgeView;
    private TextView distanceView;
    private LinearLayout mGameIconLayout;
    private TextView alpha;// A-Z
    private ImageView mDeleteBtn;

    private String mAdmin;
    private boolean mIsMember;
    private boolean mOfficial;// 是否是官方
    private boolean isDeleteShow = false;

    private Context mContext;

    public GroupUserItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GroupUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupUserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_contact_item, this);
        iconView = (RoundedImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        signView = (EmojiconTextView) findViewById(R.id.signature);
        gamIconView = (MImageView) findViewById(R.id.game_icon);
        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        distanceView = (TextView) findViewById(R.id.distance);
        mGameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
        alpha = (TextView) findViewById(R.id.alpha);
        mDeleteBtn = (ImageView) findViewById(R.id.iv_delete);
    }

    public void setData(GroupMember bean, String admin, boolean isGroupMember) {
        this.mData = bean;
        this.mAdmin = admin;
        this.mIsMember = isGroupMember;

        setData2UI(bean);
    }

    public void setDeleteBtnListener(OnClickListener listener) {
        if (mDeleteBtn != null) {
            mDeleteBtn.setOnClickListener(listener);
        }
    }

    /**
     * This only stores the flag. The button changes visibility on the next setData2UI call, so
     * call this before setData.
     */
    public void setDeleteBtnShow(boolean isShow) {
        isDeleteShow = isShow;
    }

    public void setData2UI(GroupMember bean) {
        if (bean != null) {
            UserInfoDetailBean userInfo = MApplication.getInstance().loadUserDetail(getContext(), bean.getVersion(), bean.getMemberId(), bean.getNickName(), bean.getUserIcon(), bean.getBirthday(), null);
            // Falls back to the member's own icon when no detail comes back or the detail has no
            // icon URL.
            if (userInfo != null && userInfo.getUserIconUrl() != null) {
                iconView.loadImage(userInfo.getUserIconUrl(), "photo", 100, 100);
            } else {
                iconView.loadImage(bean.getUserIcon(), "photo", 100, 100);
            }
            // Colors are ARGB: opaque red when mOfficial is set, opaque black otherwise.
            if (mOfficial) {
                nameView.setTextColor(0xFFFF0000);
            } else {
                nameView.setTextColor(0xFF000000);
            }

            nameView.setText(bean.getNickName());
            // Concatenating with an empty string turns the age into text before it is passed to
            // setText.
            sexAgeView.setText(CommonUtils2.getAgeFromBirthday(bean.getBirthday()) + "");

            setSexIcon(bean.getSex());

            signView.setText(bean.getSignMsg());
            signView.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(isDeleteShow ? View.VISIBLE : View.GONE);
            // Tagging the button with the member id lets a listener set through
            // setDeleteBtnListener read, from the clicked view, which member this row shows.
            mDeleteBtn.setTag(bean.getMemberId());

        }
    }

    /**
     * Sex 0 gets the boy icon and the male background. Any other value gets the girl icon and the
     * female background.
     */
    public void setSexIcon(int sex) {
        Drawable sexIcon = null;
        if (sex == 0) {
            sexIcon = getResources().getDrawable(R.drawable.boy);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
        } else {
            sexIcon = getResources().getDrawable(R.drawable.girl);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first. Without this step the icon would keep empty bounds and not show.
        sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(), sexIcon.getMinimumHeight());
        sexAgeView.setCompoundDrawables(sexIcon, null, null, null);
        sexAgeView.setVisibility(View.VISIBLE);
    }

}
