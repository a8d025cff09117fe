/*
 * Renders one user row in a contact list, showing avatar, name, age with a sex icon and coloured
 * background, signature, and up to five game icons. setData2UI first asks the application for
 * detailed user info by version and id. When that returns a result, its avatar, name and birthday
 * win over the bean's. Game icons come from GameManager's map from integer game id to game, and
 * the bean supplies the ids as strings. The icon row is emptied on every bind.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;
import java.util.Map;

/**
 * 附近的用户条目显示
 */
public class NearUserContactItemView extends LinearLayout {

    private RoundedImageView iconView;
    private MImageView gamIconView;
    private TextView nameView;
    private EmojiconTextView signView;
    private TextView sexAgeView;
    private TextView distanceView;
    private TextView loginTime;
    
    private LinearLayout mGameIconLayout;

    private boolean mOfficial;
    
    private Context mContext;

    public NearUserContactItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NearUserContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearUserContactItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_contact_user_item, this);
        iconView = (RoundedImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        signView = (EmojiconTextView) findViewById(R.id.signature);
        gamIconView = (MImageView) findViewById(R.id.game_icon);
        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        distanceView = (TextView) findViewById(R.id.distance);
        loginTime = (TextView) findViewById(R.id.tv_login_time);
        mGameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
    }

    private FriendBean mData;

    public void setData(FriendBean data) {
        mData = data;
        setData2UI(data);
    }

    public void setData2UI(FriendBean data) {
        if (data == null)
            return;
       
        // The bean's version, id, nickname, icon and birthday are passed in, and a non-null result
        // supplies the avatar, name and birthday shown below.
        UserInfoDetailBean detail = MApplication.getInstance().loadUserDetail(getContext(), data.getVersion(), data.getQdId(), data.getNickName(), data.getIcon(), data.getBirthday(), null);
        String birth = null;
        if (detail != null) {
        	// The avatar is requested at 100 by 100.
        	iconView.loadImage(detail.getUserIconUrl(), "photo",100,100);
        	nameView.setText(detail.getNickName());
        	birth = detail.getBirthday();
        }else {
        	iconView.loadImage(data.getIcon(), "photo",100,100);
        	nameView.setText(data.getNickName());
        	birth = data.getBirthday();
        }
        // 设置准确年龄
        sexAgeView.setText(CommonUtils2.getAgeText(birth));
        // Sex and signature always come from the bean, even when detailed info was found.
        setSexIcon(data.getSex());
        signView.setText(data.getSignMsg());

        // 设置加载游戏信息
        List<String> gameIds = data.getGameIds();
        // The row is cleared before the id check, so a user with no games shows an empty row
        // rather than the previous user's icons.
        mGameIconLayout.removeAllViews();
        if (gameIds != null && gameIds.size() > 0) {
        	// At most the first five ids are tried, so 7 ids gives 5. Skipped ids do not free a
        	// slot, so fewer than five icons may appear.
        	int size  = gameIds.size() > 5 ? 5 : gameIds.size();
        	GameManager.getInstance().getGameMap();
        	Map<Integer, GameBean> gameMap = GameManager.getInstance().getGameMap();
			// With no game map, or no ids, the icon row stays empty.
			if (gameMap != null) {
				for (int i = 0; i < size; i++) {
					MImageView imageView = new MImageView(mContext);
					// Game ids are strings that must parse as integers to key the map. A
					// non-numeric id, or one missing from the map, is skipped.
					GameBean gameBean;
					try {
						gameBean = gameMap.get(Integer.parseInt(gameIds.get(i)));
					} catch (NumberFormatException e) {
						continue;
					}
					if (gameBean == null) {
						continue;
					}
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
     * @param sex
     */
    public void setSexIcon(int sex) {
        Drawable drawable;
        // Only 0 selects the boy icon and man background. Every other value selects the girl icon
        // and woman background.
        if (sex == 0) {
            drawable = getResources().getDrawable(R.drawable.boy);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
        } else {
            drawable = getResources().getDrawable(R.drawable.girl);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sexAgeView.setCompoundDrawables(drawable, null, null, null);
    	sexAgeView.setVisibility(View.VISIBLE);
    }

}
