/*
 * Renders one group as a selectable row for inviting. The view inflates its layout and caches the
 * child views once, then setData binds a GroupBeanV2 plus a checked state. The row shows an icon,
 * a name, an optional type label, a description, a game icon when GameManager knows the game id,
 * and a current/max member count. The checkbox listener is supplied from outside through
 * setCheckBoxCheckListener.
 */
package com.valvavia.tita.android.view.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class InviteGroupItemView extends LinearLayout {

    private GroupBeanV2 mData;

    private RoundedImageView iconView;
    private TextView nameView;
    private TextView signView;
    private MImageView gamIconView;
    private TextView groupTypeView;
    private TextView groupSizeView;
    private TextView unReadMsgView;
    private TextView distanceView;
    private CheckBox checkBox;

    public InviteGroupItemView(Context context) {
        super(context);
        init();
    }

    public InviteGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteGroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_invite_group_item, this);
        iconView = (RoundedImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        signView = (TextView) findViewById(R.id.signature);
        gamIconView = (MImageView) findViewById(R.id.game_icon);
        groupTypeView = (TextView) findViewById(R.id.type);
        groupSizeView = (TextView) findViewById(R.id.size);
        unReadMsgView = (TextView) findViewById(R.id.unread_msg_number);
        distanceView = (TextView) findViewById(R.id.distance_text);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
    }

    public void setData(GroupBeanV2 bean, boolean isChecked) {
        this.mData = bean;
        setData2UI(bean, isChecked);
    }

    /**
     * Mind the order of calls. setData2UI sets the checked state, and CompoundButton calls an
     * attached listener whenever that changes the state. So binding a row after attaching the
     * listener can report a change the user did not make.
     */
    public void setCheckBoxCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setData2UI(GroupBeanV2 bean, boolean isChecked) {
        if (bean != null) {
            // The checked state comes from the caller on each bind rather than from the bean, so
            // the caller owns the selection.
            checkBox.setChecked(isChecked);
            iconView.loadImage(bean.getIcon(), "group", 100, 100);
            nameView.setText(bean.getName());
            if (TextUtils.isEmpty(bean.getTypeStr())) {
                groupTypeView.setVisibility(View.GONE);
            }else{
                groupTypeView.setVisibility(View.VISIBLE);
                groupTypeView.setText(bean.getTypeStr());
            }

            signView.setText(bean.getDescription());
            GameBean game = GameManager.getInstance().getGameById(bean.getGameId());
            if (game != null) {
                gamIconView.setVisibility(View.VISIBLE);
                gamIconView.loadCombinedImage(game.getGameIcon(), "game");
            } else {
                gamIconView.setVisibility(View.GONE);
            }
            // Shows the count as current over max, so 5 of 10 gives "5/10". Unlike GroupItemView,
            // no background marks a full group.
            groupSizeView.setText(bean.getCurent() + "/" + bean.getMax());
        }
    }

}
