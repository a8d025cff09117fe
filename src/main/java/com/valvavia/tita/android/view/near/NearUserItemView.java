/*
 * Renders one user row for nearby or same-game lists. The layout is chosen once in init: inside a
 * NearUserActivity, the value returned by its requestGameInfo picks the near-user layout or the
 * same-game layout, and any other context gets the same-game layout. The views are then looked up
 * by id in whichever layout was inflated. setData2UI binds straight from the bean, with no detail
 * lookup, and shows up to five game icons taken from GameManager's map.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.activity.NearUserActivity;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;
import java.util.Map;

/**
 * 附近的用户条目显示
 */
public class NearUserItemView extends LinearLayout {

    private RoundedImageView iconView;
    private MImageView gamIconView;
    private TextView nameView;
    private EmojiconTextView signView;
    private TextView sexAgeView;
    private TextView distanceView;
    private TextView loginTime;
    // 时间线
    private View mLine;
    // 官方标识
    private TextView mOfficialSign;
    
    private LinearLayout mGameIconLayout;
    
    private Context mContext;
    // 布局类型
    private int mType;

    public NearUserItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NearUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearUserItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
    	LayoutInflater mInflater = LayoutInflater.from(getContext());
    	// requestGameInfo is called during construction, so the layout stays fixed for the life of
    	// this view.
    	if (getContext() instanceof NearUserActivity) {
    		mType = ((NearUserActivity)getContext()).requestGameInfo();
    		// 类型8464使用附近用户布局，其余使用同游戏用户布局
    		if (mType == 8464) {
    			mInflater.inflate(R.layout.view_near_user_item, this);
			} else {
				mInflater.inflate(R.layout.view_same_game_user_item, this);
			}
		} else {
			mInflater.inflate(R.layout.view_same_game_user_item, this);
		}
    	
        // These lookups run against whichever of the two layouts was inflated above.
        iconView = (RoundedImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        signView = (EmojiconTextView) findViewById(R.id.signature);
        gamIconView = (MImageView) findViewById(R.id.game_icon);
        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        distanceView = (TextView) findViewById(R.id.distance);
        loginTime = (TextView) findViewById(R.id.tv_login_time);
        mGameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
        mLine = findViewById(R.id.view_time_line);
        mOfficialSign = (TextView) findViewById(R.id.tv_official);
    }

    /**
     * Unlike NearUserContactItemView, the bean is not stored here.
     */
    public void setData(FriendBean data) {
        setData2UI(data);
    }

    public void setData2UI(FriendBean data) {
        if (data == null)
            return;

        // The avatar is requested at 150 by 150, compared with 100 in the contact row.
        iconView.loadImage(data.getIcon(), "photo",150,150);
        nameView.setText(data.getNickName());
        sexAgeView.setText(CommonUtils2.getAgeText(data.getBirthday()));
        // Sex 0 counts as male, and any other value is shown as female.
        if (data.getSex() == 0) {
            setSexIcon(true);
        } else {
            setSexIcon(false);
        }
        signView.setText(data.getSignMsg());
        // 设置加载游戏信息
        List<String> gameIds = data.getGameIds();
        // Up to five game icons are shown, and ids that do not parse or are not in the game map
        // are skipped. The row is cleared first so that it never keeps the previous user's icons.
        mGameIconLayout.removeAllViews();
        if (gameIds != null && gameIds.size() > 0) {
        	// Only the first five ids are considered, so 8 ids gives 5.
        	int size  = gameIds.size() > 5 ? 5 : gameIds.size();
        	// With a null map, no icons are added and the row stays empty.
        	Map<Integer, GameBean> gameMap = GameManager.getInstance().getGameMap();
			if (gameMap != null) {
				for (int i = 0; i < size; i++) {
					GameBean gameBean;
					try {
						// Each id must parse as an integer key, so "12" looks up key 12 and a
						// non-numeric id is skipped.
						gameBean = gameMap.get(Integer.parseInt(gameIds.get(i)));
					} catch (NumberFormatException e) {
						continue;
					}
					if (gameBean == null) {
						continue;
					}
					// The icon view is created only after a game was found for the id.
					MImageView imageView = new MImageView(mContext);
					imageView.loadCombinedImage(gameBean.getGameIcon(), "game");
					// Each game icon is 20dp square with a 5dp gap on its right.
					int width = CommonUtils2.dpToPx(getContext(), 20);
					LayoutParams layoutParams = new LayoutParams(width, width);
					layoutParams.rightMargin = CommonUtils2.dpToPx(getContext(), 5);
					mGameIconLayout.addView(imageView, layoutParams);
				}
			}
		}
    }

    /**
     * 设置性别图标，同时绘制年龄和性别的背景
     *
     * @param male
     */
    public void setSexIcon(boolean male) {
        Drawable drawable;
        if (male) {
            drawable = getResources().getDrawable(R.drawable.boy);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
        } else {
            drawable = getResources().getDrawable(R.drawable.girl);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sexAgeView.setCompoundDrawables(drawable, null, null, null);
    	sexAgeView.setVisibility(View.VISIBLE);
    }

}
