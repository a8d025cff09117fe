/*
 * Renders one group as a list row. The view inflates its layout once and caches the child views,
 * then setData binds a GroupBeanV2 into them. The row shows an icon, a name, an optional type
 * label, a description and a member count. It also shows either a location line or a game icon,
 * chosen by the type fixed at construction. Game icons are looked up by id through the GameManager
 * singleton, and a null bean leaves the row unchanged.
 */
package com.valvavia.tita.android.view.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class GroupItemView extends LinearLayout {

    private GroupBeanV2 mData;

    private RoundedImageView iconView;
    private TextView nameView;
    private TextView signView;
    private MImageView gamIconView;
    private TextView groupTypeView;
    private TextView groupSizeView;
    private TextView unReadMsgView;
    private TextView distanceView;
    private TextView location;
    private MImageView iconlocation;

    // 为游戏还是城市标示
    private int mType;

    public GroupItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor sets mType. The others leave it 0, so their rows take the game-icon
     * branch in setData2UI; the location branch needs a value of 3.
     */
    public GroupItemView(Context context, int Type) {
        super(context);
        mType = Type;
        init();
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_item, this);
        location = (TextView) findViewById(R.id.location);
        iconlocation = (MImageView) findViewById(R.id.location_icon);
        iconView = (RoundedImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        signView = (TextView) findViewById(R.id.signature);
        gamIconView = (MImageView) findViewById(R.id.game_icon);
        groupTypeView = (TextView) findViewById(R.id.type);
        groupSizeView = (TextView) findViewById(R.id.size);
        unReadMsgView = (TextView) findViewById(R.id.unread_msg_number);
        distanceView = (TextView) findViewById(R.id.distance_text);
    }

    public void setData(GroupBeanV2 bean) {
        this.mData = bean;
        setData2UI(bean);
    }

    /**
     * Each optional view gets its visibility set in both branches, so a row bound again to a
     * different bean does not keep a label, icon or location from the previous one.
     */
    public void setData2UI(GroupBeanV2 bean) {
        if (bean != null) {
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
            // With mType 3 the location text and its icon replace the game icon. Otherwise both
            // location views are hidden, and the game icon shows only when GameManager finds the
            // bean's game id.
            if (mType == 3) {
                gamIconView.setVisibility(View.GONE);
                location.setVisibility(View.VISIBLE);
                location.setText(bean.getLocation());
                iconlocation.setVisibility(View.VISIBLE);
            } else {
                location.setVisibility(View.GONE);
                iconlocation.setVisibility(View.GONE);
                if (game != null) {
                    gamIconView.setVisibility(View.VISIBLE);
                    gamIconView.loadCombinedImage(game.getGameIcon(), "game");
                } else {
                    gamIconView.setVisibility(View.GONE);
                }
            }
            // A full group gets the red background: at 20 of 20 members, or more, the test holds,
            // while at 19 of 20 the normal background is used.
            if (bean.getCurent() >= bean.getMax()) {
                groupSizeView.setBackgroundResource(R.drawable.bg_group_type_red);
            } else {
                groupSizeView.setBackgroundResource(R.drawable.bg_group_type);
            }
            groupSizeView.setText(bean.getCurent() + "/" + bean.getMax());
        }
    }
}
